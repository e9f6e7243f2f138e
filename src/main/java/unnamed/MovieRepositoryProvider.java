/*
 * Supplies the movie repository: each get fetches the context, database, movie service and user
 * prefs from their providers, in that order, hands them to AppModule.provideMovieRepository and
 * null-checks the result. The providers are called only inside get, so constructing this object
 * builds none of its dependencies.
 */
package unnamed;

import android.content.Context;

import com.pribedex.movie.storage.MovieRepository;
import com.pribedex.movie.storage.local.AppDatabase;
import com.pribedex.movie.storage.local.UserPrefs;
import com.pribedex.movie.storage.retrofit.MovieService;

import javax.inject.Provider;

public final class MovieRepositoryProvider implements InjectableProvider<MovieRepository> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<MovieService> serviceProvider;

  private final Provider<UserPrefs> localDataSourceProvider;

  public MovieRepositoryProvider(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<AppDatabase> databaseProvider,
      Provider<MovieService> serviceProvider,
      Provider<UserPrefs> localDataSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.serviceProvider = serviceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public MovieRepository get() {
    return getMovieRepository();
  }

  public MovieRepository getMovieRepository() {
    // Each call here makes a new repository, because provideMovieRepository constructs one every
    // time; whether the app shares one depends on the wrapper DaggerAppComponent puts around this
    // provider.
    return Preconditions.checkNotNull(
        module.provideMovieRepository(
            contextProvider.get(),
            databaseProvider.get(),
            serviceProvider.get(),
            localDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory matching the constructor argument for argument, used by DaggerAppComponent.
   */
  public static MovieRepositoryProvider create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<AppDatabase> databaseProvider,
      Provider<MovieService> serviceProvider,
      Provider<UserPrefs> localDataSourceProvider) {
    return new MovieRepositoryProvider(
        module, contextProvider, databaseProvider, serviceProvider, localDataSourceProvider);
  }
}
