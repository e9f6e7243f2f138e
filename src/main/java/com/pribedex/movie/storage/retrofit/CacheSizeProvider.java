/*
 * Supplies the HTTP cache size as a Long by delegating get() to NetworkModule.getCacheSize, whose
 * long result is autoboxed; no null check is applied, since a boxed primitive is never null.
 */
package com.pribedex.movie.storage.retrofit;

import unnamed.InjectableProvider;

public final class CacheSizeProvider implements InjectableProvider<Long> {
    private final NetworkModule networkModule;

    @Override
    public Long get() {
        return provideCacheSize();
    }

    public CacheSizeProvider(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public Long provideCacheSize() {
        return networkModule.getCacheSize();
    }

    public static CacheSizeProvider create(NetworkModule networkModule) {
        return new CacheSizeProvider(networkModule);
    }
}
