/*
 * Supplies the MovieService implementation: get() calls provideMovieService, which pulls a
 * Retrofit from the injected provider, lets NetworkModule.createService build the interface proxy,
 * and passes it through Preconditions.checkNotNull.
 */
package com.pribedex.movie.storage.retrofit;

import retrofit2.Retrofit;

import javax.inject.Provider;
import unnamed.InjectableProvider;
import unnamed.Preconditions;

public final class MovieServiceProvider implements InjectableProvider<MovieService> {
    private final NetworkModule networkModule;

    private final Provider<Retrofit> retrofit;

    @Override
    public MovieService get() {
        return provideMovieService();
    }

    public MovieServiceProvider(NetworkModule networkModule, Provider<Retrofit> retrofit) {
        this.networkModule = networkModule;
        this.retrofit = retrofit;
    }

    /**
     * Each call asks the Retrofit provider again and creates a fresh proxy; nothing is cached
     * here.
     */
    public MovieService provideMovieService() {
        return Preconditions.checkNotNull(networkModule.createService(retrofit.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MovieServiceProvider create(NetworkModule networkModule, Provider<Retrofit> retrofit) {
        return new MovieServiceProvider(networkModule, retrofit);
    }
}
