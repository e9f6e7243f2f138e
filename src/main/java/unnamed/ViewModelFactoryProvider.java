/*
 * Builds ViewModelFactory instances: each get constructs a new factory and injects the current
 * context into it.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements InjectableProvider<ViewModelFactory> {
  private final Provider<Context> contextProvider;

  public ViewModelFactoryProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ViewModelFactory get() {
    return newInstance();
  }

  public ViewModelFactory newInstance() {
    ViewModelFactory instance = new ViewModelFactory();
    ViewModelFactoryInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * The static create skips injection, so that factory's context stays null until injectContext is
   * called on it.
   */
  public static ViewModelFactory create() {
    return new ViewModelFactory();
  }
}
