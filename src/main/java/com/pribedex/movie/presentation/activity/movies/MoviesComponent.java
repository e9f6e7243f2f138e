/*
 * Injection entry points for a movies activity and its view model, both implemented by
 * MoviesComponentImpl.
 */
package com.pribedex.movie.presentation.activity.movies;

public interface MoviesComponent {
    void injectActivity(MoviesBaseActivity moviesActivity);
    void injectViewModel(MoviesViewModel moviesViewModel);
}
