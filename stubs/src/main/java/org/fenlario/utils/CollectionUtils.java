/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.utils;

import java.util.Collection;
import java.util.function.Function;

public class CollectionUtils {
    /** The first non-null result of the function over the collection, or null. */
    public static <K, V> K find(Collection<V> from, Function<V, K> func) {
        for (V v : from) {
            K k = func.apply(v);
            if (k != null) {
                return k;
            }
        }
        return null;
    }
}
