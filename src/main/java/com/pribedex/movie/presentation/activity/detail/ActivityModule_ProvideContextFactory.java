/*
 * Wraps ActivityModule as a Provider of Context. Both get and provideContext return the module's
 * activity after a null check.
 */
package com.pribedex.movie.presentation.activity.detail;

import android.content.Context;

import javax.inject.Provider;
import unnamed.Preconditions;

public final class ActivityModule_ProvideContextFactory implements Provider<Context> {
    private final ActivityModule module;

    public ActivityModule_ProvideContextFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext() {
        // The check carries a message about null returns from a non-nullable method. getContext
        // returns the activity given to the module.
        return Preconditions.checkNotNull(this.module.getContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ActivityModule_ProvideContextFactory create(ActivityModule module) {
        return new ActivityModule_ProvideContextFactory(module);
    }
}
