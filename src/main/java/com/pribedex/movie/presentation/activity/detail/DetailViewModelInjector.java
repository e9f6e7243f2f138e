/*
 * Sets DetailViewModel's package-private repository field. DaggerDetailComponent.injectViewModel
 * calls it from the view model's constructor.
 */
package com.pribedex.movie.presentation.activity.detail;

import com.pribedex.movie.storage.MovieRepository;

public final class DetailViewModelInjector {
    public static void injectRepository(DetailViewModel instance, MovieRepository repository) {
        instance.repository=repository;
    }
}
