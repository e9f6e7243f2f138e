/*
 * Supplies the OkHttpClient: get() calls provideOkHttpClient, which draws a Cache and the read and
 * write timeouts from three injected providers, passes them to NetworkModule.createClient, and
 * checks the result with Preconditions.checkNotNull.
 */
package com.pribedex.movie.storage.retrofit;

import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import unnamed.InjectableProvider;
import unnamed.Preconditions;

public final class OkHttpClientProvider implements InjectableProvider<OkHttpClient> {
    private final NetworkModule networkModule;

    private final Provider<Cache> cache;

    private final Provider<Long> readTimeout;

    private final Provider<Long> writeTimeout;

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient();
    }

    public OkHttpClientProvider(NetworkModule networkModule, Provider<Cache> cache, Provider<Long> readTimeout, Provider<Long> writeTimeout) {
        this.networkModule = networkModule;
        this.cache = cache;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public OkHttpClient provideOkHttpClient() {
        // Java evaluates the arguments left to right, so the providers are queried in the order
        // cache, read timeout, write timeout on every call; unboxing a null Long from a timeout
        // provider would throw NullPointerException.
        return Preconditions.checkNotNull(networkModule.createClient(cache.get(), readTimeout.get(), writeTimeout.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static OkHttpClientProvider create(NetworkModule networkModule, Provider<Cache> cache, Provider<Long> readTimeout, Provider<Long> writeTimeout) {
        return new OkHttpClientProvider(networkModule, cache, readTimeout, writeTimeout);
    }
}
