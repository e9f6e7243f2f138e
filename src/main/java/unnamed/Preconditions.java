/*
 * Null checks that return their argument so they can be used inline; the second overload puts the
 * given message on the NullPointerException.
 */
package unnamed;

public final class Preconditions {
    public static <T> T checkNotNull(T instance) {
        if (instance == null) throw new NullPointerException();
        return instance;
    }

    public static <T> T checkNotNull(T instance, String message) {
        if (instance == null) throw new NullPointerException(message);
        return instance;
    }
}
