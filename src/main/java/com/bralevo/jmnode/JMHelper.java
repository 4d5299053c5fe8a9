/*
 * Static helpers for testing and casting nodes that treat both Java null and the JMNull.NULL
 * singleton as missing, plus shared empty iterators that JMNull hands out for its fields and
 * elements. The asX methods check with the matching isX method and otherwise fall back to a
 * default, which is NULL itself in the one-argument forms. Those forms therefore never return Java
 * null.
 */
package com.bralevo.jmnode;

import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class JMHelper {
    /**
     * Each iterator() call returns the same stateless empty iterator, so one shared Iterable is
     * enough.
     */
    private static Iterable<String> noStringsIterable = new Iterable<String>() {
        @Override
        public Iterator<String> iterator() {
            return noStringsIterator();
        }
    };

    private JMHelper() {
    }

    /**
     * Compares by identity with JMNull.NULL; it does not look at nodeType.
     */
    public static boolean isNull(JMNode node) {
        return node == null || node == JMNull.NULL;
    }

    public static boolean isNotNull(JMNode node) {
        return !isNull(node);
    }

    public static boolean isValue(JMNode node) {
        // The isNotNull check is needed because JMNull itself implements JMValue, JMArray and
        // JMObject, so instanceof alone would accept NULL.
        return isNotNull(node) && node instanceof JMValue;
    }

    public static boolean isArray(JMNode node) {
        return isNotNull(node) && node instanceof JMArray;
    }

    public static boolean isObject(JMNode node) {
        return isNotNull(node) && node instanceof JMObject;
    }

    public static JMValue asValue(JMNode node, JMValue defaultValue) {
        return isValue(node) ? (JMValue) node : defaultValue;
    }

    public static JMArray asArray(JMNode node, JMArray defaultValue) {
        return isArray(node) ? (JMArray) node : defaultValue;
    }

    public static JMObject asObject(JMNode node, JMObject defaultValue) {
        return isObject(node) ? (JMObject) node : defaultValue;
    }

    /**
     * The NULL fallback fits every shape because JMNull is a value, an array and an object at
     * once. For example, asArray on a text value yields NULL, whose size() is 0.
     */
    public static JMValue asValue(JMNode node) {
        return asValue(node, JMNull.NULL);
    }

    public static JMArray asArray(JMNode node) {
        return asArray(node, JMNull.NULL);
    }

    public static <T extends JMObject> T asObject(JMNode node) {
        // The caller picks T and the cast is unchecked, so nothing here verifies the node against
        // T.
        return (T) asObject(node, JMNull.NULL);
    }

    public static Iterator<JMNode> noNodesIterator() {
        return NoNodesIterator.instance();
    }

    public static Iterator<String> noStringsIterator() {
        return NoStringsIterator.instance();
    }

    public static Iterable<String> noStringsIterable() {
        return noStringsIterable;
    }

    /**
     * Stateless singleton: hasNext is false, next throws NoSuchElementException and remove throws
     * IllegalStateException, the exception Iterator specifies when next was never called.
     */
    private static class NoNodesIterator implements Iterator<JMNode> {
        static final NoNodesIterator instance = new NoNodesIterator();

        public static NoNodesIterator instance() {
            return instance;
        }

        public JMNode next() {
            throw new NoSuchElementException();
        }

        public void remove() {
            throw new IllegalStateException();
        }

        public boolean hasNext() {
            return false;
        }
    }

    private static class NoStringsIterator implements Iterator<String> {
        static final NoStringsIterator instance = new NoStringsIterator();

        public static NoStringsIterator instance() {
            return instance;
        }

        public String next() {
            throw new NoSuchElementException();
        }

        public void remove() {
            throw new IllegalStateException();
        }

        public boolean hasNext() {
            return false;
        }
    }

}
