/*
 * Builds a text-node array from strings, added one by one in the collection's iteration order.
 */
package com.bralevo.jmnode.nodes.basic;

import java.util.Collection;

/**
 * Array of text nodes, built from Java strings.
 */
public class JMStringArray extends JMBasicArray<JMText> {

    public JMStringArray(Collection<String> values) {
        for (String value : values) {
            add(value);
        }
    }
}
