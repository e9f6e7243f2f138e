/*
 * Wires MainActivity and MainViewModel from two inputs, an ActivityModule and an AppComponent,
 * which the Builder requires before build() succeeds. The module's activity becomes a Context
 * provider, used to prepare each ViewModelFactory handed to the activity; the AppComponent
 * supplies SharedPreferences for the activity and the MovieRepository for the view model. Each of
 * those AppComponent values is null-checked at injection time.
 */
package com.pribedex.movie.presentation.activity.main;

import android.content.Context;

import unnamed.AppComponent;
import unnamed.ViewModelFactory;
import unnamed.ViewModelFactoryInjector;
import unnamed.ViewModelFactoryProvider;
import javax.inject.Provider;
import unnamed.LazySingleton;
import unnamed.Preconditions;

public final class MainComponentImpl implements MainComponent {
  private AppComponent appComponent;

  private Provider<Context> contextProvider;

  private MainComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a fresh factory and gives it the activity Context, so every
   * inject(MainActivity) gets its own factory.
   */
  private ViewModelFactory getViewModelFactory() {
    return injectFactory(ViewModelFactoryProvider.create());
  }

  private void initialize(final Builder builder) {
    // The Builder is read only here, so later changes to it do not reach this component.
    this.contextProvider = LazySingleton.of(ContextProvider.create(builder.activityModule));
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(MainViewModel mainViewModel) {
    injectMainViewModel(mainViewModel);
  }

  private ViewModelFactory injectFactory(ViewModelFactory instance) {
    ViewModelFactoryInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    ActivityInjector.injectViewModelFactory(instance, getViewModelFactory());
    ActivityInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MainViewModel injectMainViewModel(MainViewModel instance) {
    ViewModelInjector.injectRepository(instance, Preconditions.checkNotNull(appComponent.getMovieRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both inputs are mandatory; a missing one throws IllegalStateException naming the unset type
     * instead of building a half-wired component.
     */
    public MainComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MainComponentImpl(this);
    }

    public Builder setActivityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
