/*
 * Supplies the shared behaviour of array nodes on top of a few primitives left to subclasses:
 * add(T), size, and getValue(int). Bulk adds and scalar adds all end in add(T), so a subclass that
 * blocks add(T) blocks every insertion path. Typed reads go through getValue(idx) followed by the
 * matching asX(default) conversion. Subclasses must also supply their own toString, hashCode and
 * equals.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.basic.JMBool;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMText;

import java.util.Collection;

public abstract class JMAbstractArray<T extends JMNode> implements JMArray<T> {

    @Override
    public JMNode.Type nodeType() {
        return JMNode.Type.ARRAY;
    }

    @Override
    public void addAll(T... nodes) {
        // Elements are added one at a time in argument order, so a failure partway leaves the
        // earlier ones already added.
        for (T node : nodes) {
            add(node);
        }
    }

    @Override
    public void addAll(Collection<T> nodes) {
        for (T node : nodes) {
            add(node);
        }
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public void add(String value) {
        // Wraps the raw value with JMText.valueOf and hands it to add(T) through an unchecked
        // cast. An array whose T excludes text nodes only fails later, when an element is read as
        // T.
        add((T) JMText.valueOf(value));
    }

    @Override
    public void add(Boolean value) {
        add((T) JMBool.valueOf(value));
    }

    @Override
    public void add(Number value) {
        add((T) JMNumber.valueOf(value));
    }

    @Override
    public String getString(int idx, String defaultVal) {
        // Conversion and the default are left entirely to the JMValue that getValue returns for
        // this index.
        return getValue(idx).asText(defaultVal);
    }

    @Override
    public Boolean getBoolean(int idx, Boolean defaultVal) {
        return getValue(idx).asBoolean(defaultVal);
    }

    @Override
    public Integer getInt(int idx, Integer defaultVal) {
        return getValue(idx).asInt(defaultVal);
    }

    @Override
    public Long getLong(int idx, Long defaultVal) {
        return getValue(idx).asLong(defaultVal);
    }

    @Override
    public Float getFloat(int idx, Float defaultVal) {
        return getValue(idx).asFloat(defaultVal);
    }

    @Override
    public Double getDouble(int idx, Double defaultVal) {
        return getValue(idx).asDouble(defaultVal);
    }

    @Override
    public String getString(int idx) {
        // Passes null as the default, so a missing or unconvertible entry reads as whatever
        // asText(null) returns.
        return getString(idx, null);
    }

    @Override
    public Boolean getBoolean(int idx) {
        return getBoolean(idx, null);
    }

    @Override
    public Integer getInt(int idx) {
        return getInt(idx, null);
    }

    @Override
    public Long getLong(int idx) {
        return getLong(idx, null);
    }

    @Override
    public Float getFloat(int idx) {
        return getFloat(idx, null);
    }

    @Override
    public Double getDouble(int idx) {
        return getDouble(idx, null);
    }

    /**
     * Re-declared abstract so each concrete array must supply its own text form instead of
     * inheriting Object's.
     */
    @Override
    public abstract String toString();

    @Override
    public abstract int hashCode();

    @Override
    public abstract boolean equals(Object obj);
}
