package unnamed;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Represents a generic type {@code T}. Clients create a subclass of this
 * class, which enables retrieval of the type information at runtime.
 *
 * <p>For example, to create a type literal for {@code List<String>}, you can
 * create an empty anonymous inner class:
 *
 * <p>{@code
 * CapturedType<List<String>> type = new CapturedType<List<String>>() {};}
 */
public class CapturedType<T> {

    /**
     * Constructs a new type literal. Derives represented class from type
     * parameter.
     *
     * <p>Clients create an empty anonymous subclass. Doing so embeds the type
     * parameter in the anonymous class's type hierarchy so we can reconstitute it
     * at runtime despite erasure.
     */
    @SuppressWarnings("unchecked")
    protected CapturedType() {
        // getClass() is the concrete subclass, so its generic superclass is CapturedType<X> and X
        // is recoverable. Creating the class without a subclass body reaches the "Missing type
        // parameter." failure instead.
        this.type = getSuperclassTypeArgument(getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        // type is final, so its hash is computed once and hashCode never recomputes it.
        this.cachedHash = type.hashCode();
    }

    /**
     * Constructs a type literal manually.
     */
    @SuppressWarnings("unchecked")
    CapturedType(Type type) {
        // Null is rejected before use. Canonicalizing here matches the subclass path, so both
        // routes give equal objects for the same type.
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    /**
     * Returns the canonical form of the first type argument of the given
     * class's generic superclass.
     */
    static Type getSuperclassTypeArgument(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A subclass that names no type argument has a plain Class as its superclass, so it cannot
        // be cast to ParameterizedType.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // CapturedType declares one type parameter, so index 0 is the only argument.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    final Class<? super T> rawType;
    final Type type;
    final int cachedHash;

    /**
     * Returns the raw (non-generic) type for this type.
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /**
     * Gets underlying {@code Type} instance.
     */
    public final Type getType() {
        return type;
    }

    /**
     * Gets hash code
     */
    @Override
    public final int hashCode() {
        return this.cachedHash;
    }

    /**
     * Check if this type is equal to another.
     */
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof CapturedType<?>)) {
            return false;
        }
        CapturedType<?> other = (CapturedType<?>) o;
        // Equality depends only on the canonical Type. An anonymous subclass and an of(...) result
        // for the same type are equal.
        return $Gson$Types.equals(type, other.type);
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }

    /**
     * Gets type literal from specified {@code Type}.
     */
    public static CapturedType<?> of(Type type) {
        // The type argument is unknown at compile time, so the result is typed with a wildcard.
        return new CapturedType<Object>(type);
    }

    /**
     * Returns type literal for {@code type}.
     */
    public static <T> CapturedType<T> of(Class<T> type) {
        // For a Class argument the raw type is that class itself; for example, of(String.class)
        // has raw type String.
        return new CapturedType<T>(type);
    }
}
