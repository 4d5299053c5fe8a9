/*
 * Convenience constructors for an array of number nodes. JMNumber nodes go through the base
 * constructor, while boxed numbers, collections and int or float arrays are added one at a time in
 * their own order.
 */
package com.bralevo.jmnode.nodes.basic;

import java.util.Collection;

/**
 * Array of number nodes, built straight from Java numbers or number arrays.
 */
public class JMNumberArray extends JMBasicArray<JMNumber> {

    public JMNumberArray() {

    }

    public JMNumberArray(JMNumber... values) {
        super(values);
    }

    /**
     * An empty argument list, collection or primitive array leaves the array empty.
     */
    public JMNumberArray(Number... values) {
        for (Number value : values) {
            add(value);
        }
    }

    public JMNumberArray(Collection<? extends Number> values) {
        for (Number value : values) {
            add(value);
        }
    }

    public JMNumberArray(int[] values) {
        for (int value : values) {
            add(value);
        }
    }

    public JMNumberArray(float[] values) {
        for (float value : values) {
            add(value);
        }
    }
}
