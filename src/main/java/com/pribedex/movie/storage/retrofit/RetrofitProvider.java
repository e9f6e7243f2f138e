/*
 * Supplies the Retrofit instance: get() calls provideRetrofit, which takes a base URL and an
 * OkHttpClient from the injected providers, lets NetworkModule.createRetrofit assemble them with
 * the RxJava2 call adapter and the converter factory, and checks the result with
 * Preconditions.checkNotNull.
 */
package com.pribedex.movie.storage.retrofit;

import retrofit2.Retrofit;

import javax.inject.Provider;
import okhttp3.OkHttpClient;
import unnamed.InjectableProvider;
import unnamed.Preconditions;

public final class RetrofitProvider implements InjectableProvider<Retrofit> {
    private final NetworkModule networkModule;

    private final Provider<String> baseUrl;

    private final Provider<OkHttpClient> client;

    @Override
    public Retrofit get() {
        return provideRetrofit();
    }

    public RetrofitProvider(NetworkModule networkModule, Provider<String> baseUrl, Provider<OkHttpClient> client) {
        this.networkModule = networkModule;
        this.baseUrl = baseUrl;
        this.client = client;
    }

    /**
     * Nothing is memoized: each call builds a new Retrofit and asks the client provider again,
     * which may hand back a new client.
     */
    public Retrofit provideRetrofit() {
        return Preconditions.checkNotNull(networkModule.createRetrofit(baseUrl.get(), client.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RetrofitProvider create(NetworkModule networkModule, Provider<String> baseUrl, Provider<OkHttpClient> client) {
        return new RetrofitProvider(networkModule, baseUrl, client);
    }
}
