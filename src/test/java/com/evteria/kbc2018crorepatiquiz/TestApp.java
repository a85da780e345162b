package com.evteria.kbc2018crorepatiquiz;

import android.app.Application;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The Application under Robolectric (robolectric.properties): gives every sound a length, so that
 * MediaPlayer.create returns a player for the app's silent placeholder sounds.
 */
public class TestApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }
}
