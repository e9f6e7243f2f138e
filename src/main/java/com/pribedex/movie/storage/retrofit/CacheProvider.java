/*
 * Builds the OkHttp Cache for injection: get() calls provideCache, which pulls a Context and a
 * size from the two injected providers, hands them to NetworkModule.createCache, then passes the
 * result through Preconditions.checkNotNull.
 */
package com.pribedex.movie.storage.retrofit;

import android.content.Context;

import javax.inject.Provider;
import okhttp3.Cache;
import unnamed.InjectableProvider;
import unnamed.Preconditions;

public final class CacheProvider implements InjectableProvider<Cache> {
    private final NetworkModule networkModule;

    /**
     * Supplies the Context whose cache directory holds the HttpCache folder.
     */
    private final Provider<Context> context;

    /**
     * Supplies the maximum cache size in bytes that the OkHttp Cache constructor receives.
     */
    private final Provider<Long> cacheSize;

    @Override
    public Cache get() {
        return provideCache();
    }

    public CacheProvider(NetworkModule networkModule, Provider<Context> context, Provider<Long> cacheSize) {
        this.networkModule = networkModule;
        this.context = context;
        this.cacheSize = cacheSize;
    }

    /**
     * Context and size come from their providers on every call, and each call makes a new
     * Cache over the same directory.
     */
    public Cache provideCache() {
        return Preconditions.checkNotNull(networkModule.createCache(context.get(), cacheSize.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CacheProvider create(NetworkModule networkModule, Provider<Context> context, Provider<Long> cacheSize) {
        return new CacheProvider(networkModule, context, cacheSize);
    }
}
