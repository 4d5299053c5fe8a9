/*
 * Implementers receive their whole configuration in one setup call.
 */
package com.bralevo.utils;

/**
 * Set up from a configuration node.
 */
public interface Configurable<T> {
    void setup(T config);
}
