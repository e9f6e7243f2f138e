/*
 * Supplies the Room database: each get asks contextProvider for the context, passes it to
 * AppModule.provideDatabase and null-checks the result. Each direct call here builds a new
 * database object, since provideDatabase runs the Room builder every time.
 */
package unnamed;

import android.content.Context;

import com.pribedex.movie.storage.local.AppDatabase;

import javax.inject.Provider;

public final class DatabaseProvider implements InjectableProvider<AppDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public DatabaseProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return getDatabase();
  }

  public AppDatabase getDatabase() {
    return Preconditions.checkNotNull(
        module.provideDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseProvider create(AppModule module, Provider<Context> contextProvider) {
    return new DatabaseProvider(module, contextProvider);
  }
}
