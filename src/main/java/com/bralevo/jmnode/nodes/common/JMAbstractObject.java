/*
 * Supplies the shared behaviour of object nodes over primitives left to subclasses: get(name),
 * put(key, T), getValue(key), size, and fieldsIterator. Scalar puts wrap their values and route
 * through put(key, T). Typed reads go through getValue(key) and the matching asX(default)
 * conversion. Field-name iteration is exposed as a cached Iterable that asks fieldsIterator for a
 * new iterator each time.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBool;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMText;

import java.util.Iterator;

public abstract class JMAbstractObject<T extends JMNode> implements JMObject<T>  {

    @Override
    public <E extends T> E get(String name, E defaultNode) {
        // The default is used only when get returns null. A present node is returned through an
        // unchecked cast to E, so a node of a different type fails at the caller's assignment
        // rather than here.
        JMNode node = get(name);
        return (node != null) ? (E)node : defaultNode;
    }

    @Override
    public JMNode.Type nodeType() {
        return JMNode.Type.OBJECT;
    }

    /**
     * Built lazily by fields() and reused. It is transient, so it is rebuilt after deserialization
     * instead of being stored.
     */
    private transient Iterable<String> fieldsIterable;

    @Override
    public Iterable<String> fields() {
        if (fieldsIterable == null) {
            // The Iterable holds no snapshot. Each iterator() call asks fieldsIterator() again, so
            // every loop sees the fields present at that moment.
            fieldsIterable = new Iterable<String>() {
                @Override
                public Iterator<String> iterator() {
                    return fieldsIterator();
                }
            };
        }
        return fieldsIterable;
    }

    @Deprecated
    public Iterable<String> keys() {
        return fields();
    }

    @Override
    public void put(String key, String value) {
        // JMText.valueOf builds the node, and the unchecked cast defers any mismatch with T to
        // later reads.
        put(key, (T)JMText.valueOf(value));
    }

    @Override
    public void put(String key, Boolean value) {
        put(key, (T)JMBool.valueOf(value));
    }

    @Override
    public void put(String key, Number value) {
        put(key, (T)JMNumber.valueOf(value));
    }

    @Override
    public String getString(String key, String defaultVal) {
        // getValue(key) supplies the node and asText applies the default, so behaviour for an
        // absent key depends on what getValue returns.
        return getValue(key).asText(defaultVal);
    }

    @Override
    public Boolean getBoolean(String key, Boolean defaultVal) {
        return getValue(key).asBoolean(defaultVal);
    }

    @Override
    public Integer getInt(String key, Integer defaultVal) {
        return getValue(key).asInt(defaultVal);
    }

    @Override
    public Long getLong(String key, Long defaultVal) {
        return getValue(key).asLong(defaultVal);
    }

    @Override
    public Float getFloat(String key, Float defaultVal) {
        return getValue(key).asFloat(defaultVal);
    }

    @Override
    public Double getDouble(String key, Double defaultVal) {
        return getValue(key).asDouble(defaultVal);
    }

    @Override
    public String getString(String key) {
        // A null default means an absent or unconvertible field yields whatever asText(null)
        // gives.
        return getString(key, null);
    }

    @Override
    public Boolean getBoolean(String key) {
        return getBoolean(key, null);
    }

    @Override
    public Integer getInt(String key) {
        return getInt(key, null);
    }

    @Override
    public Long getLong(String key) {
        return getLong(key, null);
    }

    @Override
    public Float getFloat(String key) {
        return getFloat(key, null);
    }

    @Override
    public Double getDouble(String key) {
        return getDouble(key, null);
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Abstract here so each concrete object type must define its own text, hashing and equality.
     */
    @Override
    public abstract String toString();

    @Override
    public abstract int hashCode();

    @Override
    public abstract boolean equals(Object obj);

}
