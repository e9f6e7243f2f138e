/*
 * Injection provider that builds a UserPrefs and fills its preferences field from the wrapped
 * Provider.
 */
package com.pribedex.movie.storage.local;

import android.content.SharedPreferences;

import unnamed.InjectableProvider;
import javax.inject.Provider;

public final class UserPrefsFactory implements InjectableProvider<UserPrefs> {
  private final Provider<SharedPreferences> preferencesProvider;

  public UserPrefsFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserPrefs get() {
    // Each get builds a new UserPrefs and fetches preferences from the Provider again, so
    // instances are shared only if a caller keeps one.
    return newUserPrefs();
  }

  public UserPrefs newUserPrefs() {
    UserPrefs instance = new UserPrefs();
    UserPrefsInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static UserPrefsFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new UserPrefsFactory(preferencesProvider);
  }
}
