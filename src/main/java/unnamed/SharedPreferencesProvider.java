/*
 * Supplies the app's private SharedPreferences: each get takes the context from contextProvider,
 * passes it to AppModule.provideSharedPreferences and null-checks the result. DaggerAppComponent
 * feeds this provider both to the player activity injection and to the user prefs factory.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

public final class SharedPreferencesProvider implements InjectableProvider<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public SharedPreferencesProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return getSharedPreferences();
  }

  public SharedPreferences getSharedPreferences() {
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static SharedPreferencesProvider create(
      AppModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesProvider(module, contextProvider);
  }
}
