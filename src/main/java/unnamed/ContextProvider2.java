package unnamed;

import android.content.Context;

/**
 * Supplies a value for the given context, using the factory when the value has to be created.
 */
public interface ContextProvider2<T> {
    /**
     * CacheProvider implementations never return null here; they throw instead.
     */
    T provide(Context c, ContextFactory<T> factory);
}
