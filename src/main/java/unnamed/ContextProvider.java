/*
 * Supplies the application context to the graph: get and getContext both call
 * AppModule.provideContext on every call and pass the result through Preconditions.checkNotNull
 * before returning it.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements InjectableProvider<Context> {
  private final AppModule module;

  public ContextProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return getContext();
  }

  public Context getContext() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContextProvider create(AppModule module) {
    return new ContextProvider(module);
  }
}
