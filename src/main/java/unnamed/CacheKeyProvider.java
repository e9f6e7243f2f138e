/*
 * Contract for objects that can hand out a CacheKey on request.
 */
package unnamed;

public interface CacheKeyProvider {
    CacheKey getKey();
}
