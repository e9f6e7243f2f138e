package unnamed;

/**
 * Marker that extends the raw Provider type and declares no methods.
 */
public interface InjectableProvider extends Provider {
}
