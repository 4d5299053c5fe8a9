/*
 * Yields a value each time get() is called.
 */
package com.bralevo.utils;

public interface Supplier<T> {
    T get();
}
