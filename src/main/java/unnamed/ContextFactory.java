package unnamed;

import android.content.Context;

/**
 * CacheProvider calls create directly only when it has no delegate; a null result throws.
 */
public interface ContextFactory<T> {
    /**
     * Creates a new instance for the given context.
     */
    T create(Context c);
}
