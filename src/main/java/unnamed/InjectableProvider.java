package unnamed;

/**
 * Marker that extends Provider and declares no methods.
 */
public interface InjectableProvider<T> extends javax.inject.Provider<T> {
}
