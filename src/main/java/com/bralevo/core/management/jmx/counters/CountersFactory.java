/*
 * Builds both counter kinds under one naming scheme that joins category, group and name with
 * slashes; for example, "a", "b" and "c" give the name "a/b/c".
 */
package com.bralevo.core.management.jmx.counters;

/**
 * Creates the named counters that LatencyUtils keeps per request type.
 */
public class CountersFactory {

    public static LatencyCounter createLatencyCounter(String category, String group, String name) {
        return new LatencyCounter(category + "/" + group + "/" + name);
    }

    public static CallsPerMinuteCounter createCallsPerMinuteCounter(String category, String group, String name) {
        return new CallsPerMinuteCounter(category + "/" + group + "/" + name);
    }
}
