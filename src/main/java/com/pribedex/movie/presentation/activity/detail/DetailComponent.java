/*
 * Injects the detail activity and its view model; DaggerDetailComponent implements it.
 */
package com.pribedex.movie.presentation.activity.detail;

public interface DetailComponent {
    void inject(DetailActivity activity);

    void inject(DetailViewModel viewModel);
}
