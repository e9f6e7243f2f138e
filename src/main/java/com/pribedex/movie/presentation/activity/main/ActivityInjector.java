/*
 * Field setters that a component calls to hand MainActivity its ViewModelFactory and
 * SharedPreferences, writing straight into the activity's package-private fields.
 */
package com.pribedex.movie.presentation.activity.main;

import android.content.SharedPreferences;

import unnamed.ViewModelFactory;

public final class ActivityInjector {
  public static void injectViewModelFactory(MainActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSharedPreferences(MainActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
