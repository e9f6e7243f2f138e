/*
 * Wires the detail screen together. The builder takes the activity module and the application
 * component, and build checks that both are set. The component then injects a view-model factory
 * into DetailActivity and a movie repository into DetailViewModel. The factory receives the
 * activity as its Context through a provider created once in initialize.
 * DetailActivity.getComponent builds one instance per activity, and DetailViewModel's constructor
 * calls back into it, so both injections share that component.
 */
package com.pribedex.movie.presentation.activity.detail;

import android.content.Context;

import unnamed.AppComponent;
import unnamed.ViewModelFactory;
import unnamed.ViewModelFactoryInjector;
import unnamed.ViewModelFactoryProvider;
import javax.inject.Provider;
import unnamed.LazySingleton;
import unnamed.Preconditions;

public final class DaggerDetailComponent implements DetailComponent {
    private AppComponent applicationComponent;

    private Provider<Context> contextProvider;

    private DaggerDetailComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A new factory is made on each call, so each activity injection gets its own instance with
     * the activity context set.
     */
    private ViewModelFactory getViewModelFactory() {
        return injectFactory(ViewModelFactoryProvider.create());
    }

    private void initialize(final Builder builder) {

        // The provider is created once here and reused by every later factory injection.
        this.contextProvider =
                LazySingleton.of(ActivityModule_ProvideContextFactory.create(builder.activityModule));
        this.applicationComponent = builder.applicationComponent;
    }

    @Override
    public void inject(DetailActivity detailActivity) {
        injectActivity(detailActivity);
    }

    @Override
    public void inject(DetailViewModel detailViewModel) {
        injectViewModel(detailViewModel);
    }

    private ViewModelFactory injectFactory(ViewModelFactory instance) {
        ViewModelFactoryInjector.injectContext(instance, contextProvider.get());
        return instance;
    }

    private DetailActivity injectActivity(DetailActivity instance) {
        DetailActivityInjector.injectViewModelFactory(instance, getViewModelFactory());
        return instance;
    }

    private DetailViewModel injectViewModel(DetailViewModel instance) {
        // The repository is read from the application component on every call. This injection runs
        // from the view model's constructor.
        DetailViewModelInjector.injectRepository(
                instance,
                Preconditions.checkNotNull(
                        this.applicationComponent.getMovieRepository(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        private ActivityModule activityModule;
        private AppComponent applicationComponent;

        private Builder() {
        }

        /**
         * Both setters must be called before build, in either order. A missing one fails here with
         * that type's name in the message.
         */
        public DetailComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDetailComponent(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
