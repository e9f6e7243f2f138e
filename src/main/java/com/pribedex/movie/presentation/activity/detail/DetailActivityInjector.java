/*
 * Sets DetailActivity's package-private factory field. DaggerDetailComponent.injectActivity calls
 * it during inject.
 */
package com.pribedex.movie.presentation.activity.detail;

import unnamed.ViewModelFactory;

public final class DetailActivityInjector {
    public static void injectViewModelFactory(DetailActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory=viewModelFactory;
    }
}
