/*
 * Supplies the read timeout as a Long by delegating get() to NetworkModule.getReadTimeout, which
 * returns 20, and createClient treats that as seconds; the value is autoboxed and not
 * null-checked.
 */
package com.pribedex.movie.storage.retrofit;

import unnamed.InjectableProvider;

public final class ReadTimeoutProvider implements InjectableProvider<Long> {
    private final NetworkModule networkModule;

    @Override
    public Long get() {
        return provideReadTimeout();
    }

    public ReadTimeoutProvider(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public Long provideReadTimeout() {
        return networkModule.getReadTimeout();
    }

    public static ReadTimeoutProvider create(NetworkModule networkModule) {
        return new ReadTimeoutProvider(networkModule);
    }
}
