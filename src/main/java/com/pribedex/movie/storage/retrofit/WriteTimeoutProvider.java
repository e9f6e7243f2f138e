/*
 * Supplies the write timeout as a Long by delegating get() to NetworkModule.getWriteTimeout, which
 * returns 20, and createClient treats that as seconds; the value is autoboxed and not
 * null-checked.
 */
package com.pribedex.movie.storage.retrofit;

import unnamed.InjectableProvider;

public final class WriteTimeoutProvider implements InjectableProvider<Long> {
    private final NetworkModule networkModule;

    @Override
    public Long get() {
        return provideWriteTimeout();
    }

    public WriteTimeoutProvider(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public Long provideWriteTimeout() {
        return networkModule.getWriteTimeout();
    }

    public static WriteTimeoutProvider create(NetworkModule networkModule) {
        return new WriteTimeoutProvider(networkModule);
    }
}
