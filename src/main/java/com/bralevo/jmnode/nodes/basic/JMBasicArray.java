/*
 * Mutable JSON-style array node over a private list. Every write path (set and both add methods)
 * stores JMNull.NULL for a null node, and no other code can reach the list, so it never holds null
 * and copy, mergeWith and equals call element methods without checks. Reads by position never
 * throw for a bad index, since get returns null there. Set, remove and add at an index follow
 * ArrayList and throw IndexOutOfBoundsException. Equality and hash come from the list, so element
 * order matters.
 */
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.formatters.JSONFormatter;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.common.JMAbstractArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Array node over an ArrayList. get returns null past the end; getValue returns JMNull.NULL
 * there, so typed reads fall back to their defaults.
 */
public class JMBasicArray<T extends JMNode> extends JMAbstractArray<T> {

    private final List<T> elements = new ArrayList<T>();

    public JMBasicArray() {

    }

    public JMBasicArray(T... elements) {
        addAll(elements);
    }

    @Override
    public boolean isObject(int position) {
        return JMHelper.isObject(get(position));
    }

    @Override
    public boolean isArray(int position) {
        return JMHelper.isArray(get(position));
    }

    @Override
    public boolean isValue(int position) {
        return JMHelper.isValue(get(position));
    }

    @Override
    public <E extends T> E get(int position) {
        // Example: with three elements, get(2) is the last, while get(3) and get(-1) give null.
        // The cast to E is unchecked, so asking for the wrong subtype fails only where the caller
        // uses the result.
        return position >= 0 && position < elements.size() ? (E) elements.get(position) : null;
    }

    @Override
    public JMValue getValue(int position) {
        return JMHelper.asValue(get(position));
    }

    @Override
    public JMValue getValue(int position, JMValue defaultValue) {
        return JMHelper.asValue(get(position), defaultValue);
    }

    /**
     * A null node is stored as JMNull.NULL, here and in both add methods.
     */
    @Override
    public void set(int index, T value) {
        elements.set(index, value == null ? (T) JMNull.NULL : value);
    }

    @Override
    public void add(T value) {
        elements.add(value == null ? (T) JMNull.NULL : value);
    }

    @Override
    public void add(int index, T value) {
        elements.add(index, value == null ? (T) JMNull.NULL : value);
    }

    @Override
    public void remove(int position) {
        // This is the int overload of List.remove, so later elements shift left by one.
        elements.remove(position);
    }

    @Override
    public void clear() {
        elements.clear();
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public Iterator<T> iterator() {
        // This is the list's own iterator, so its remove changes this array. Changing the array by
        // other means mid-loop makes the next step throw ConcurrentModificationException.
        return elements.iterator();
    }

    /**
     * Deep copy: every element is copied.
     */
    @Override
    public JMBasicArray<T> copy() {
        JMBasicArray<T> copy = new JMBasicArray<T>();
        for (T element : elements) {
            // Copies go straight into the new list in the same order, skipping add.
            copy.elements.add((T) element.copy());
        }
        return copy;
    }

    /**
     * Merges by position: an object into the object at the same index, an array into the array;
     * any other element replaces this one's, and elements past the end are appended, as copies.
     */
    @Override
    public void mergeWith(JMArray<T> other) {
        // other.size() is read on each pass, while this array's size() grows with each append.
        // Example: this [1, 2] merged with [x, y, z] gives copies of x and y at 0 and 1, then a
        // copy of z appended at 2.
        for (int i = 0; i < other.size(); i++) {
            T node = other.get(i);
            T own = get(i);
            // Matching containers merge in place, so this array keeps its own nested nodes. An
            // object against an array or a value falls through to replacement or append.
            if (JMHelper.isObject(own) && JMHelper.isObject(node)) {
                ((JMObject<JMNode>) own).mergeWith((JMObject<JMNode>) node);
            } else if (JMHelper.isArray(own) && JMHelper.isArray(node)) {
                ((JMArray<JMNode>) own).mergeWith((JMArray<JMNode>) node);
            } else if (i < size()) {
                set(i, (T) node.copy());
            } else {
                add((T) node.copy());
            }
        }
    }

    /**
     * The JSON text of this array, as JSONFormatter writes it.
     */
    @Override
    public String toString() {
        return new JSONFormatter().format(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so a JMNumberArray never equals a plain
        // JMBasicArray holding the same elements.
        if (o == null || getClass() != o.getClass()) return false;

        return elements.equals(((JMBasicArray<?>) o).elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
