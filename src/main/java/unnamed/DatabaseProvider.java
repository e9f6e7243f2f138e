package unnamed;

import android.content.Context;

import com.pribedex.movie.storage.local.AppDatabase;

/**
 * Calls the module on every get(). Callers wanting one shared database wrap this provider, as
 * DaggerAppComponent does.
 */
public final class DatabaseProvider implements DependencyFactory<AppDatabase> {
  private final AppModule module;

  private final DependencyProvider<Context> contextProvider;

  public DatabaseProvider(AppModule module, DependencyProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return getDatabase();
  }

  public AppDatabase getDatabase() {
    // A null from the module fails here with this message instead of at first use.
    return ProvisionChecks.checkNotNull(
        module.provideDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseProvider create(AppModule module, DependencyProvider<Context> contextProvider) {
    return new DatabaseProvider(module, contextProvider);
  }
}
