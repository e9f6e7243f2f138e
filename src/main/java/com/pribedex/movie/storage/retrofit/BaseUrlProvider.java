/*
 * Supplies the base URL string for injection by asking NetworkModule on each get() call;
 * provideBaseUrl passes the module's value through Preconditions.checkNotNull with the @Provides
 * message, and create() is a static factory around the constructor.
 */
package com.pribedex.movie.storage.retrofit;

import unnamed.InjectableProvider;
import unnamed.Preconditions;

public final class BaseUrlProvider implements InjectableProvider<String> {
    private final NetworkModule networkModule;

    @Override
    public String get() {
        return provideBaseUrl();
    }

    public BaseUrlProvider(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public String provideBaseUrl() {
        return Preconditions.checkNotNull(networkModule.getBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BaseUrlProvider create(NetworkModule networkModule) {
        return new BaseUrlProvider(networkModule);
    }
}
