/*
 * Creates objects without naming their class; Parametrized adds an overload that takes one
 * argument.
 */
package com.bralevo.utils;

/**
 * Creates instances.
 */
public interface Factory<T> {
    T createInstance();

    /**
     * A factory that can also create an instance for a given parameter.
     */
    interface Parametrized<T, P> extends Factory<T> {
        T createInstance(P param);
    }
}
