/*
 * Sets the repository that MainViewModel fetches all its section rows through.
 */
package com.pribedex.movie.presentation.activity.main;

import com.pribedex.movie.storage.MovieRepository;

public final class ViewModelInjector {
  public static void injectRepository(MainViewModel instance, MovieRepository repository) {
    instance.movieRepository = repository;
  }
}
