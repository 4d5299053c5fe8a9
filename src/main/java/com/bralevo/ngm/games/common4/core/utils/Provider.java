/*
 * Supplies a value of type T on demand through a no-argument get.
 */
package com.bralevo.ngm.games.common4.core.utils;

public interface Provider<T> {
    T get();
}
