/*
 * An index-addressed list of child nodes. It has typed readers that convert the element at a
 * position, each with a variant taking a fallback, and writers for nodes or for plain strings,
 * booleans and numbers. JMNull implements it too: it answers reads with NULL or the fallback and
 * refuses every write.
 */
package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.common.JMArrayROWrapper;

import java.util.Collection;

public interface JMArray<T extends JMNode> extends JMNode, Iterable<T> {

    /**
     * A shared read-only empty array, made by wrapping a fresh JMBasicArray in JMArrayROWrapper.
     */
    public static final JMArray<?> EMPTY = new JMArrayROWrapper(new JMBasicArray());

    boolean isEmpty();

    JMArray<T> copy();

    boolean isObject(int position);

    boolean isArray(int position);

    boolean isValue(int position);

    <E extends T> E get(int position);

    JMValue getValue(int position);

    String getString(int position);

    String getString(int position, String def);

    Integer getInt(int position);

    Integer getInt(int position, Integer def);

    Long getLong(int position);

    Long getLong(int position, Long def);

    Float getFloat(int position);

    Float getFloat(int position, Float def);

    Double getDouble(int position);

    Double getDouble(int position, Double def);

    Boolean getBoolean(int position);

    Boolean getBoolean(int position, Boolean def);

    JMValue getValue(int position, JMValue defaultValue);

    void set(int index, T value);

    void add(T value);

    void add(int index, T value);

    /**
     * Suppresses the unchecked warning raised by a generic varargs parameter.
     */
    void addAll(@SuppressWarnings("unchecked") T... values);

    void addAll(Collection<T> values);

    void add(String value);

    void add(Boolean value);

    void add(Number value);

    void remove(int position);

    void clear();

    int size();

    void mergeWith(JMArray<T> other);

}
