package com.bralevo.utils.collections;

import java.util.HashMap;

/**
 * A map with string keys.
 */
public class FastStringMap<V> extends HashMap<String, V> {
}
