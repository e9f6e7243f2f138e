package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Builds preferences through the module from the provided context on each get().
 */
public final class SharedPreferencesProvider implements DependencyFactory<SharedPreferences> {
  private final AppModule module;

  private final DependencyProvider<Context> contextProvider;

  public SharedPreferencesProvider(AppModule module, DependencyProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return getSharedPreferences();
  }

  public SharedPreferences getSharedPreferences() {
    // A null from provideSharedPreferences fails here with this message.
    return ProvisionChecks.checkNotNull(
        module.provideSharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedPreferencesProvider create(
      AppModule module, DependencyProvider<Context> contextProvider) {
    // Static factory used by DaggerAppComponent when wiring providers.
    return new SharedPreferencesProvider(module, contextProvider);
  }
}
