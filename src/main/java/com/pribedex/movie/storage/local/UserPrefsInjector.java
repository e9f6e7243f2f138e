/*
 * Sets the package-private preferences field of a UserPrefs; UserPrefsFactory calls it right after
 * construction.
 */
package com.pribedex.movie.storage.local;

import android.content.SharedPreferences;

public final class UserPrefsInjector {
  public static void injectPreferences(UserPrefs instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
