/*
 * A yes-or-no test on values, with ACCEPT as one shared pass-all instance that any element type
 * can use.
 */
package com.bralevo.utils;

/**
 * Decides whether a value is taken.
 */
public interface Filter<T> {
    /**
     * Takes every value.
     */
    Filter ACCEPT = new Filter<Object>() {
        @Override
        public boolean accept(Object value) {
            return true;
        }
    };

    boolean accept(T value);
}
