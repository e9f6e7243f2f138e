/*
 * Immutable key made from a nullable name and a boolean flag. Equality and hashing both use the
 * two fields, so equal keys always hash alike.
 */
package unnamed;

class CacheKey {

    public final String name;
    public final boolean flag;

    CacheKey(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheKey cacheKey = (CacheKey) o;

        if (flag != cacheKey.flag) return false;
        if (name != null ? !name.equals(cacheKey.name) : cacheKey.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // For example, a name hashing to 5 with flag true gives 31 * 5 + 1 = 156; a null name
        // counts as 0.
        result = 31 * result + (flag ? 1 : 0);
        return result;
    }
}
