/*
 * Sets the package-private viewModelFactory field of a movies activity; MoviesComponentImpl calls
 * it during injectActivity.
 */
package com.pribedex.movie.presentation.activity.movies;

import unnamed.ViewModelFactory;

public final class MoviesActivityInjector {
  public static void injectViewModelFactory(
      MoviesBaseActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
