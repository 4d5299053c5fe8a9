/*
 * Keeps a count and a sum of latencies under the instance lock and computes the average only when
 * it is read.
 */
package com.bralevo.core.management.jmx.counters;

/**
 * Running average of the latencies added to it, named by category, group and counter name.
 */
public class LatencyCounter {

    private final String name;
    private long count;
    private long total;

    LatencyCounter(String name) {
        this.name = name;
    }

    public synchronized void incrementAvg(long latency) {
        count++;
        total += latency;
    }

    /**
     * @return the average latency, 0 before the first one is added
     */
    public synchronized long getAverage() {
        // Long division truncates: latencies 3 and 4 give 7 / 2 = 3.
        return count == 0 ? 0 : total / count;
    }

    @Override
    public String toString() {
        return name + " avg=" + getAverage();
    }
}
