package unnamed;

import android.content.Context;

/**
 * Returns the cached value if one is present. Otherwise obtains the value from the delegate,
 * or from the factory when there is no delegate, and caches it.
 */
public abstract class CacheProvider<T> implements ContextProvider2<T> {

    private final ContextProvider2<T> delegate;

    public CacheProvider(ContextProvider2<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final synchronized T provide(Context c, ContextFactory<T> factory) {
        T value = loadValue(c);
        if (value == null) {
            value = delegate != null
                    ? delegate.provide(c, factory)
                    : factory.create(c);
            cacheValue(c, value);
        }
        return value;
    }

    private void cacheValue(Context c, T value) {
        // A null from the delegate or factory is never saved, so a null loadValue means nothing is
        // cached.
        if (value == null) {
            throw new NullPointerException();
        }
        saveValue(c, value);
    }

    protected abstract void saveValue(Context c, T value);

    protected abstract T loadValue(Context c);
}
