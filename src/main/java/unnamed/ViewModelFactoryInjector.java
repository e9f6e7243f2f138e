/*
 * Writes the context into a ViewModelFactory's field; ViewModelFactoryProvider calls it right
 * after construction.
 */
package unnamed;

import android.content.Context;

public final class ViewModelFactoryInjector {
  public static void injectContext(ViewModelFactory instance, Context context) {
    instance.context = context;
  }
}
