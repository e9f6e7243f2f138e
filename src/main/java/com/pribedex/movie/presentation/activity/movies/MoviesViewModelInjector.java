/*
 * Writes the package-private repository and context fields of a MoviesViewModel;
 * MoviesComponentImpl calls both while the view model's constructor runs.
 */
package com.pribedex.movie.presentation.activity.movies;

import android.content.Context;

import com.pribedex.movie.storage.MovieRepository;

public final class MoviesViewModelInjector {
  public static void injectRepository(
      MoviesViewModel instance, MovieRepository repository) {
    instance.repository = repository;
  }

  public static void injectContext(MoviesViewModel instance, Context context) {
    instance.context = context;
  }
}
