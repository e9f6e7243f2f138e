/*
 * Wires the app's object graph. initialize builds one provider per dependency from AppModule and
 * NetworkModule, wraps each with LazySingleton.of, and passes earlier providers into later ones;
 * the getters and inject methods then read from these fields. A getMovieRepository call pulls in
 * the context, database, movie service and user prefs, and the service in turn needs Retrofit, the
 * OkHttp client, its cache and the two timeouts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribedex.movie.AndroidApp;
import com.pribedex.movie.presentation.activity.player.PlayerActivity;
import com.pribedex.movie.presentation.activity.player.PreferencesInjector;
import com.pribedex.movie.storage.MovieRepository;
import com.pribedex.movie.storage.local.AppDatabase;
import com.pribedex.movie.storage.local.UserPrefs;
import com.pribedex.movie.storage.local.UserPrefsFactory;
import com.pribedex.movie.storage.retrofit.BaseUrlProvider;
import com.pribedex.movie.storage.retrofit.CacheProvider;
import com.pribedex.movie.storage.retrofit.CacheSizeProvider;
import com.pribedex.movie.storage.retrofit.MovieService;
import com.pribedex.movie.storage.retrofit.MovieServiceProvider;
import com.pribedex.movie.storage.retrofit.NetworkModule;
import com.pribedex.movie.storage.retrofit.OkHttpClientProvider;
import com.pribedex.movie.storage.retrofit.ReadTimeoutProvider;
import com.pribedex.movie.storage.retrofit.RetrofitProvider;
import com.pribedex.movie.storage.retrofit.WriteTimeoutProvider;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<AppDatabase> databaseProvider;

  private Provider<UserPrefs> localDataSourceProvider;

  private Provider<String> baseUrlProvider;

  private Provider<Long> cacheSizeProvider;

  private Provider<Cache> cacheProvider;

  private Provider<Long> writeTimeoutProvider;

  private Provider<Long> readTimeoutProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<retrofit2.Retrofit> retrofitProvider;

  private Provider<MovieService> serviceProvider;

  private Provider<MovieRepository> movieRepositoryProvider;

  /**
   * Private so that instances come only from Builder.build, which has already checked the modules.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.contextProvider =
        LazySingleton.of(ContextProvider.create(builder.appModule));

    this.sharedPreferencesProvider =
        LazySingleton.of(
            SharedPreferencesProvider.create(builder.appModule, contextProvider));

    this.databaseProvider =
        LazySingleton.of(
            DatabaseProvider.create(builder.appModule, contextProvider));

    // Base URL, cache size and both timeouts depend only on the network module, not on other
    // providers.
    this.baseUrlProvider = LazySingleton.of(BaseUrlProvider.create(builder.retrofitModule));

    this.cacheSizeProvider = LazySingleton.of(CacheSizeProvider.create(builder.retrofitModule));

    // The HTTP cache takes the context as well as the cache size provider assigned just above.
    this.cacheProvider =
        LazySingleton.of(
            CacheProvider.create(
                builder.retrofitModule, 
                contextProvider, 
                cacheSizeProvider));

    this.writeTimeoutProvider = LazySingleton.of(WriteTimeoutProvider.create(builder.retrofitModule));

    this.readTimeoutProvider = LazySingleton.of(ReadTimeoutProvider.create(builder.retrofitModule));

    // Argument order here is read timeout, then write timeout, the reverse of how the fields were
    // assigned.
    this.okHttpClientProvider =
        LazySingleton.of(
            OkHttpClientProvider.create(
                builder.retrofitModule,
                cacheProvider,
                readTimeoutProvider,
                writeTimeoutProvider));

    this.retrofitProvider =
        LazySingleton.of(
            RetrofitProvider.create(
                builder.retrofitModule, baseUrlProvider, okHttpClientProvider));

    this.serviceProvider =
        LazySingleton.of(MovieServiceProvider.create(builder.retrofitModule, retrofitProvider));

    // Built from the same sharedPreferencesProvider that the player activity receives, so both
    // work on the same preferences file.
    this.localDataSourceProvider =
        LazySingleton.of(UserPrefsFactory.create(sharedPreferencesProvider));

    // Assigned last because it consumes four providers set above.
    this.movieRepositoryProvider =
        LazySingleton.of(
            MovieRepositoryProvider.create(
                builder.appModule,
                contextProvider,
                databaseProvider,
                serviceProvider,
                localDataSourceProvider));
  }

  @Override
  public void inject(AndroidApp app) {
  }

  @Override
  public void inject(PlayerActivity activity) {
    // The activity's only injected dependency is SharedPreferences, set through
    // PreferencesInjector.
    injectPlayerActivity(activity);
  }

  @Override
  public MovieRepository getMovieRepository() {
    return movieRepositoryProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return sharedPreferencesProvider.get();
  }

  private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
    PreferencesInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule retrofitModule;

    private Builder() {
      
    }

    public AppComponent build() {
      // A missing AppModule fails at build time with an IllegalStateException naming the class.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Builder has no setter for this module, so build always supplies a new NetworkModule.
      if (retrofitModule == null) {
        this.retrofitModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Checked with Preconditions.checkNotNull when set, before build runs.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
