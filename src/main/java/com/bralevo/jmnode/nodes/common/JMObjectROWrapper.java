/*
 * Gives a read-only view of an object node by forwarding all lookups, field iteration and size to
 * the wrapped object. Every mutator throws UnsupportedOperationException. The inherited scalar
 * puts route through put(key, T) and so also throw. The inherited fields() iterable draws from
 * fieldsIterator, which here is the wrapped object's, so field listings track later changes to the
 * target.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;

import java.util.Iterator;

public class JMObjectROWrapper<T extends JMNode> extends JMAbstractObject<T> {

    /**
     * Protected so the writable subclass can forward mutations to the same target. It is null
     * until wrap is called.
     */
    protected JMObject<T> real;

    public JMObjectROWrapper() {

    }

    public JMObjectROWrapper(JMObject<T> real) {
        wrap(real);
    }

    /**
     * Keeps the reference itself; nothing is copied.
     */
    public void wrap(JMObject<T> real) {
        this.real = real;
    }

    @Override
    public boolean isValue(String fieldName) {
        return real.isValue(fieldName);
    }

    @Override
    public boolean isArray(String fieldName) {
        return real.isArray(fieldName);
    }

    @Override
    public boolean isObject(String fieldName) {
        return real.isObject(fieldName);
    }

    @Override
    public JMObjectROWrapper<T> copy() {
        // Copies the wrapped object and wraps the copy read-only again, so the result is still
        // unmodifiable.
        return new JMObjectROWrapper<T>(real.copy());
    }

    @Override
    public JMValue getValue(String fieldName, JMValue defaultValue) {
        return real.getValue(fieldName, defaultValue);
    }

    @Override
    public JMValue getValue(String fieldName) {
        return real.getValue(fieldName);
    }

    @Override
    public Iterator<String> fieldsIterator() {
        // Feeds the inherited fields() iterable, so each loop over fields() asks the wrapped
        // object afresh.
        return real.fieldsIterator();
    }

    @Override
    public boolean contains(String fieldName) {
        return real.contains(fieldName);
    }

    @Override
    public <E extends T> E get(String fieldName) {
        return real.get(fieldName);
    }

    @Override
    public void mergeWith(JMObject<T> other) {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void remove(String fieldName) {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void put(String fieldName, T node) {
        // Also reached by the inherited put(String, String), put(String, Boolean) and put(String,
        // Number).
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
        // Because of the getClass check, a read-only wrapper and a JMObjectWrapper around the same
        // object are never equal.
        if (o == null || getClass() != o.getClass()) return false;

        JMObjectROWrapper<?> that = (JMObjectROWrapper<?>) o;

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
