/*
 * Supplies the wrapped activity as a Context for injection: get() delegates to provideContext(),
 * which passes the module's value through Preconditions.checkNotNull so a null result is rejected
 * rather than handed on.
 */
package com.pribedex.movie.presentation.activity.main;

import android.content.Context;

import javax.inject.Provider;
import unnamed.Preconditions;

public final class ContextProvider implements Provider<Context> {
  private final ActivityModule module;

  @Override
  public Context get() {
    return provideContext();
  }

  public ContextProvider(ActivityModule module) {
    this.module = module;
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContextProvider create(ActivityModule module) {
    return new ContextProvider(module);
  }
}
