/*
 * Hand-written dependency graph for one movies activity. The builder needs both the activity
 * module and the app component; initialize turns the module into a context provider, and the two
 * inject methods use it to fill a new ViewModelFactory for the activity and the repository and
 * application context for the view model. The activity must be injected first, because the factory
 * it receives builds the view model, whose constructor then asks this same component to inject it.
 */
package com.pribedex.movie.presentation.activity.movies;

import android.content.Context;

import unnamed.Preconditions;
import unnamed.AppComponent;
import unnamed.ViewModelFactory;
import unnamed.ViewModelFactoryInjector;
import unnamed.ViewModelFactoryProvider;
import javax.inject.Provider;
import unnamed.LazySingleton;

public final class MoviesComponentImpl implements MoviesComponent {
  private Provider<Context> contextProvider;

  private AppComponent appComponent;

  private MoviesComponentImpl(Builder builder) {
    initialize(builder);

  }

  public static Builder builder() {
    return new Builder();
  }


  /**
   * A new factory is made on each injectActivity call and gets the activity context before it is
   * handed out.
   */
  private ViewModelFactory createViewModelFactory() {
    return injectViewModelFactory(ViewModelFactoryProvider.create());
  }

  /**
   * The context provider wraps the module's factory in LazySingleton.of; the app component is kept
   * as given for later repository lookups.
   */
  private void initialize(final Builder builder) {
    this.contextProvider =
        LazySingleton.of(
            MoviesContextFactory.create(builder.module));
    this.appComponent = builder.appComponent;
    
  }

  @Override
  public void injectActivity(MoviesBaseActivity target) {
    injectMoviesBaseActivity(target);
    
  }

  @Override
  public void injectViewModel(MoviesViewModel target) {
    injectMoviesViewModel(target);
    
  }

  private ViewModelFactory injectViewModelFactory(ViewModelFactory instance) {
    ViewModelFactoryInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  private MoviesBaseActivity injectMoviesBaseActivity(MoviesBaseActivity instance) {
    MoviesActivityInjector.injectViewModelFactory(instance, createViewModelFactory());
    return instance;
  }

  private MoviesViewModel injectMoviesViewModel(MoviesViewModel instance) {
    // The repository comes from the app component. The context is the application context of the
    // activity the module wraps, since the view model outlives that activity.
    MoviesViewModelInjector.injectRepository(instance, Preconditions.checkNotNull(appComponent.getMovieRepository(), "Cannot return null from a non-@Nullable component method"));
    MoviesViewModelInjector.injectContext(instance, contextProvider.get().getApplicationContext());
    return instance;
  }

  public static final class Builder {
    private MoviesActivityModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the missing part if either setter was never called.
     */
    public MoviesComponent build() {
      if (module == null) {
        throw new IllegalStateException(
            MoviesActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MoviesComponentImpl(this);
    }

    /**
     * Both setters pass their argument through Preconditions.checkNotNull and return the builder
     * so calls can be chained.
     */
    public Builder setModule(MoviesActivityModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
