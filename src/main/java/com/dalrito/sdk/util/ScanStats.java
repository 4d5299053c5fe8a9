/*
 * Sums counts per name in insertion order. add starts an absent counter at zero, so add("x", 2)
 * then add("x", 3) leaves x at 5.
 */
package com.dalrito.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named counters of one scan run, stored as a summary row.
 */
public final class ScanStats {

    private final Map counts = new LinkedHashMap();

    public void add(String name, long n) {
        Long old = (Long) counts.get(name);
        counts.put(name, Long.valueOf((old == null ? 0 : old.longValue()) + n));
    }

    /**
     * The JSON keys keep the order in which counters were first added.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject(counts);
    }
}
