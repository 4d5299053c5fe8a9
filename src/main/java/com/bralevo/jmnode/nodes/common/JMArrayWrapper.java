/*
 * Wraps another array and forwards every read and write to it unchanged, so the wrapper and the
 * wrapped array always show the same contents. The inherited bulk and scalar adds reach the target
 * through add(T). Equality and hashing follow the wrapped array, but only between wrappers of this
 * exact class.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMValue;

import java.util.Iterator;

public class JMArrayWrapper<T extends JMNode> extends JMAbstractArray<T> {

    /**
     * Null until wrap is called. Every forwarding method uses it without a check.
     */
    protected JMArray<T> real;

    public JMArrayWrapper() {

    }

    public JMArrayWrapper(JMArray<T> real) {
        wrap(real);
    }

    public void wrap(JMArray<T> real) {
        // Stores the reference itself, so later edits through either object are seen by the other.
        this.real = real;
    }

    @Override
    public JMArray<T> copy() {
        // The copy is whatever real.copy() produces, wrapped again, so it stays writable and is
        // independent of the original only as far as that copy is.
        return new JMArrayWrapper<T>(real.copy());
    }

    @Override
    public void mergeWith(JMArray<T> other) {
        real.mergeWith(other);
    }

    @Override
    public void add(T node) {
        // Called by the inherited addAll and the scalar add overloads, so all of them modify the
        // wrapped array directly.
        real.add(node);
    }

    @Override
    public void add(int index, T node) {
        real.add(index, node);
    }

    @Override
    public void remove(int index) {
        real.remove(index);
    }

    @Override
    public void clear() {
        real.clear();
    }

    @Override
    public <E extends T> E get(int index) {
        return real.get(index);
    }

    @Override
    public void set(int index, T node) {
        real.set(index, node);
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
    public JMValue getValue(int index, JMValue defaultValue) {
        return real.getValue(index, defaultValue);
    }

    @Override
    public JMValue getValue(int index) {
        return real.getValue(index);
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
    public String toString() {
        return real.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means a JMArrayWrapper never equals a JMArrayROWrapper or the raw
        // array it wraps, even if the contents match.
        if (o == null || getClass() != o.getClass()) return false;

        JMArrayWrapper<?> that = (JMArrayWrapper<?>) o;

        if (real != null ? !real.equals(that.real) : that.real != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the wrapped array directly, which keeps it consistent with equals for two
        // wrappers around equal arrays.
        return real.hashCode();
    }
}
