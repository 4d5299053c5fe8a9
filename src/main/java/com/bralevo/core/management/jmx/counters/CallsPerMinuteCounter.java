/*
 * Sliding one-minute call counter: incrementCall appends the current time, and getCallsPerMinute
 * drops timestamps older than a minute before counting the rest. Both are synchronized on the
 * instance, and the package-private constructor leaves creation to CountersFactory.
 */
package com.bralevo.core.management.jmx.counters;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Counts the calls made during the last minute, named by category, group and counter name.
 */
public class CallsPerMinuteCounter {

    private static final long MINUTE_MS = 60000L;

    private final String name;
    /**
     * Timestamps are kept in append order with the oldest first, so pruning can stop at the first
     * recent entry; entries are removed only when getCallsPerMinute runs.
     */
    private final Deque<Long> calls = new ArrayDeque<Long>();

    CallsPerMinuteCounter(String name) {
        this.name = name;
    }

    public synchronized void incrementCall() {
        calls.addLast(System.currentTimeMillis());
    }

    public synchronized int getCallsPerMinute() {
        long from = System.currentTimeMillis() - MINUTE_MS;
        // The test is strict, so a call exactly 60000 ms old is kept. Example: with calls at 0,
        // 30000 and 70000 and a read at 100000, from is 40000, the first two are removed and 1 is
        // returned.
        while (!calls.isEmpty() && calls.peekFirst() < from) {
            calls.removeFirst();
        }
        return calls.size();
    }

    @Override
    public String toString() {
        return name + " calls/min=" + getCallsPerMinute();
    }
}
