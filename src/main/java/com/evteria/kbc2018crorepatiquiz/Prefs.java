package com.evteria.kbc2018crorepatiquiz;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: "sound", "lang", "setLang" and "seenBetaDialog". An unset boolean
 * reads false and an unset int reads 1, so a player who never chose a language gets Hindi.
 */
public class Prefs {

    private final SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 1);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
