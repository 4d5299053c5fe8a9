/*
 * Static checks on maps that may still be null; contains gives false for a null map instead of
 * throwing.
 */
package com.bralevo.utils.collections;

import java.util.Map;

/**
 * Helpers of property maps that are created on the first set, so a null map means no properties.
 */
public final class PropertyMap {
    private PropertyMap() {
    }

    public static boolean contains(Map<?, ?> map, Object key) {
        return map != null && map.containsKey(key);
    }
}
