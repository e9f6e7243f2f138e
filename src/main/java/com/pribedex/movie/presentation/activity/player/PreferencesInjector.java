/*
 * Sets PlayerActivity's preferences field from outside the class; until it runs, that field is
 * null and the activity's first read of it fails.
 */
package com.pribedex.movie.presentation.activity.player;

import android.content.SharedPreferences;

/**
 * Writes the package-private preferences field, which is why that field is not private.
 */
public final class PreferencesInjector {
    public static void injectPreferences(PlayerActivity instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
