/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.utils;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CollectionDSL {
    public static <K, V> Map.Entry<K, V> e(K key, V value) {
        return new AbstractMap.SimpleEntry<>(key, value);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> map(Map.Entry<K, V>... entries) {
        Map<K, V> ret = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : entries) {
            ret.put(entry.getKey(), entry.getValue());
        }
        return ret;
    }
}
