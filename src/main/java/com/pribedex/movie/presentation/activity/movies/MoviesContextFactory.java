/*
 * Provider that returns the module's activity as a Context on each get, going through
 * provideContext, which passes that value through Preconditions.checkNotNull with a message for
 * the null case.
 */
package com.pribedex.movie.presentation.activity.movies;

import android.content.Context;

import unnamed.Preconditions;
import javax.inject.Provider;

public final class MoviesContextFactory implements Provider<Context> {
  private final MoviesActivityModule module;

  public MoviesContextFactory(MoviesActivityModule module) {
    this.module = module;

  }

  @Override
  public Context get() {
    return provideContext();
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(module.provideActivityContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoviesContextFactory create(MoviesActivityModule module) {
    return new MoviesContextFactory(module);
  }
}
