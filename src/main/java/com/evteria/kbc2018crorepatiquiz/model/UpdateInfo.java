package com.evteria.kbc2018crorepatiquiz.model;

/**
 * The "UpdateEng" database node: the newest version, where to get it and what to tell the player.
 */
public class UpdateInfo {

    public String version;
    public String url;
    public String message;

    public UpdateInfo() {
    }
}
