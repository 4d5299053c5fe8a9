/*
 * A name-addressed map of child nodes that mirrors JMArray, with typed getters with and without
 * fallbacks, put overloads for nodes and plain data, and iteration over field names. JSONFormatter
 * walks it through fields(), get(name) and size(). JMNull implements it with no fields and rejects
 * every write.
 */
package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.common.JMObjectROWrapper;

import java.util.Iterator;

public interface JMObject<T extends JMNode> extends JMNode, Iterable<T> {

    /**
     * A shared read-only empty object, made by wrapping a fresh JMBasicObject in
     * JMObjectROWrapper.
     */
    public static final JMObject<JMNode> EMPTY = new JMObjectROWrapper(new JMBasicObject());

    boolean isEmpty();

    JMObject<T> copy();

    boolean isObject(String name);

    boolean isArray(String name);

    boolean isValue(String name);

    <E extends T> E get(String name);

    JMValue getValue(String name);

    String getString(String name);

    String getString(String name, String def);

    Integer getInt(String name);

    Integer getInt(String name, Integer def);

    Long getLong(String name);

    Long getLong(String name, Long def);

    Float getFloat(String name);

    Float getFloat(String name, Float def);

    Double getDouble(String name);

    Double getDouble(String name, Double def);

    Boolean getBoolean(String name);

    Boolean getBoolean(String name, Boolean def);

    JMValue getValue(String name, JMValue defaultValue);

    <E extends T> E get(String name, E defaultValue);

    void put(String name, T node);

    void put(String name, String data);

    void put(String name, Boolean data);

    void put(String name, Number data);

    void remove(String name);

    void clear();

    Iterable<String> fields();

    Iterator<String> fieldsIterator();

    /**
     * JSONFormatter places commas by counting fields against this value, so it must equal the
     * number of names fields() yields.
     */
    int size();

    void mergeWith(JMObject<T> other);

    Iterator<T> iterator();

    boolean contains(String name);

}
