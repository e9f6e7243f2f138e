/*
 * In-memory CacheProvider that keeps one value in a plain field and ignores the context. Without a
 * delegate, the factory fills the field on the first provide, and that value is then reused.
 */
package unnamed;

import android.content.Context;

public class ValueCache<T> extends CacheProvider<T> {

    private T value;

    public ValueCache() {
        this(null);
    }

    public ValueCache(ContextProvider2<T> delegate) {
        super(delegate);
    }

    @Override
    protected T loadValue(Context c) {
        return value;
    }

    @Override
    protected void saveValue(Context c, T value) {
        this.value = value;
    }
}
