/*
 * Wraps a Provider so the first result of its get is stored and returned on later calls.
 * Double-checked locking reads the volatile value without the lock, checks it again inside the
 * lock, and then drops the wrapped provider.
 */
package unnamed;

import javax.inject.Provider;

public final class LazySingleton<T> implements Provider<T> {

    private static final Object UNINITIALIZED = new Object();

    // released once the value has been obtained
    private volatile Provider<T> provider;

    // value is volatile to guarantee proper publication
    private volatile Object value = UNINITIALIZED;

    private LazySingleton(Provider<T> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public T get() {
        Object result = value;
        // Fast path: once a value is stored, callers return it without taking the lock.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // A reentrant call made from inside provider.get on the same thread may
                    // already have stored a value. An identical result is accepted, and a
                    // different one is rejected.
                    Object currentValue = value;
                    if (currentValue != UNINITIALIZED && currentValue != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively "
                                + "returning different results: " + currentValue + " & " + result + ". "
                                + "This is likely due to a circular dependency.");
                    }
                    value = result;
                    // Clearing the provider lets it be garbage collected; later calls never reach
                    // it because value is no longer UNINITIALIZED.
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    public static <P extends Provider<T>, T> Provider<T> of(P provider) {
        Preconditions.checkNotNull(provider);
        // A provider that is already a LazySingleton is returned as is, so of never nests one
        // wrapper inside another.
        if (provider instanceof LazySingleton) {
            // Avoid subsequent laziness and associated overhead.
            return provider;
        }

        return new LazySingleton<T>(provider);
    }
}
