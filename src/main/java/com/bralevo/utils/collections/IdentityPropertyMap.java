package com.bralevo.utils.collections;

import java.util.IdentityHashMap;

/**
 * Properties keyed by identity. The static helpers accept a null map, which holds nothing; set
 * creates the map when needed, so callers store the map it returns.
 */
public class IdentityPropertyMap<K, V> extends IdentityHashMap<K, V> {

    @SuppressWarnings("unchecked")
    public static <T> T get(IdentityPropertyMap<?, ?> map, Object key, T defaultValue) {
        if (map == null || !map.containsKey(key)) return defaultValue;
        return (T) map.get(key);
    }

    public static <K, V> IdentityPropertyMap<K, V> set(IdentityPropertyMap<K, V> map, K key, V value) {
        if (map == null) map = new IdentityPropertyMap<K, V>();
        map.put(key, value);
        return map;
    }
}
