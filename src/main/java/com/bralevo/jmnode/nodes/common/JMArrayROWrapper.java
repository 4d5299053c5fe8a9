/*
 * Presents an existing array as read-only by forwarding every query to the wrapped array and
 * throwing UnsupportedOperationException from every mutator. The inherited addAll and scalar add
 * methods all end in add(T), so they throw as well. No elements are copied: changes made through
 * the wrapped array remain visible here.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMValue;

import java.util.Iterator;

public class JMArrayROWrapper<T extends JMNode> extends JMAbstractArray<T> {

    /**
     * Stays null after the no-argument constructor until wrap is called. Every forwarding method
     * dereferences it.
     */
    protected JMArray<T> real;

    public JMArrayROWrapper() {

    }

    public JMArrayROWrapper(JMArray<T> real) {
        wrap(real);
    }

    /**
     * Replaces the target without copying, so one wrapper can be pointed at different arrays over
     * time.
     */
    public void wrap(JMArray<T> real) {
        this.real = real;
    }

    @Override
    public boolean isValue(int index) {
        return real.isValue(index);
    }

    @Override
    public boolean isArray(int index) {
        return real.isArray(index);
    }

    @Override
    public boolean isObject(int index) {
        return real.isObject(index);
    }

    @Override
    public JMArrayROWrapper<T> copy() {
        // Copies the wrapped array and returns a new read-only wrapper around that copy, so the
        // result stays unmodifiable.
        return new JMArrayROWrapper<T>(real.copy());
    }

    @Override
    public JMValue getValue(int index, JMValue defaultValue) {
        return real.getValue(index, defaultValue);
    }

    @Override
    public JMValue getValue(int index) {
        return real.getValue(index);
    }

    @Override
    public <E extends T> E get(int index) {
        return real.get(index);
    }

    @Override
    public void set(int index, T node) {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void mergeWith(JMArray<T> other) {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void remove(int index) {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void add(T node) {
        // Also reached by the inherited addAll, add(String), add(Boolean) and add(Number).
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void add(int index, T node) {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public int size() {
        return real.size();
    }

    @Override
    public Iterator<T> iterator() {
        return real.iterator();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof. A read-only wrapper therefore never equals a
        // writable wrapper, or the bare array, even when both hold the same array.
        if (o == null || getClass() != o.getClass()) return false;

        JMArrayROWrapper<?> that = (JMArrayROWrapper<?>) o;

        // Two wrappers are equal when both targets are null or the targets are equal by their own
        // equals.
        if (real != null ? !real.equals(that.real) : that.real != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
