/*
 * Mutable JSON-style object node keyed by field name. put stores JMNull.NULL for a null node, so a
 * stored field is never null: get returns null only for a missing name, and contains tells a
 * missing field from one set to null. Names and nodes iterate in first-insertion order, while
 * equality ignores that order. copy and mergeWith walk the fields and copy every node they take
 * from elsewhere.
 */
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.formatters.JSONFormatter;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.common.JMAbstractObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Object node over a LinkedHashMap, so fields keep the order they were put in. get returns null
 * for a missing field; getValue returns JMNull.NULL, so typed reads fall back to their defaults.
 */
public class JMBasicObject<T extends JMNode> extends JMAbstractObject<T> {

    private final Map<String, T> fields = new LinkedHashMap<String, T>();

    public JMBasicObject() {

    }

    public JMBasicObject(String name, T node) {
        put(name, node);
    }

    @Override
    public boolean isObject(String name) {
        return JMHelper.isObject(get(name));
    }

    @Override
    public boolean isArray(String name) {
        return JMHelper.isArray(get(name));
    }

    @Override
    public boolean isValue(String name) {
        return JMHelper.isValue(get(name));
    }

    @Override
    public <E extends T> E get(String name) {
        // A field put as null comes back as JMNull.NULL, not null. The cast to E is unchecked.
        return (E) fields.get(name);
    }

    @Override
    public JMValue getValue(String name) {
        return JMHelper.asValue(get(name));
    }

    @Override
    public JMValue getValue(String name, JMValue defaultValue) {
        return JMHelper.asValue(get(name), defaultValue);
    }

    /**
     * A null node is stored as JMNull.NULL, so the field exists and formats as null.
     */
    @Override
    public void put(String name, T node) {
        // Putting an existing name again replaces its node but keeps its place, because
        // LinkedHashMap keeps first-insertion order; remove followed by put moves the field to the
        // end.
        fields.put(name, node == null ? (T) JMNull.NULL : node);
    }

    @Override
    public void remove(String name) {
        fields.remove(name);
    }

    @Override
    public void clear() {
        fields.clear();
    }

    @Override
    public Iterator<String> fieldsIterator() {
        // This is the live key set's iterator, so its remove deletes the field from this object.
        return fields.keySet().iterator();
    }

    @Override
    public int size() {
        return fields.size();
    }

    /**
     * Iterates the field nodes, in field order.
     */
    @Override
    public Iterator<T> iterator() {
        return fields.values().iterator();
    }

    @Override
    public boolean contains(String name) {
        return fields.containsKey(name);
    }

    /**
     * Deep copy: every field node is copied.
     */
    @Override
    public JMBasicObject<T> copy() {
        JMBasicObject<T> copy = new JMBasicObject<T>();
        for (Map.Entry<String, T> field : fields.entrySet()) {
            // Entries go straight into the new map in the same order. Stored nodes are never null,
            // so copy() is called without a check.
            copy.fields.put(field.getKey(), (T) field.getValue().copy());
        }
        return copy;
    }

    /**
     * Deep merge: an object field merges into an object field of the same name, and an array into
     * an array; any other field of other replaces this one's, as a copy.
     */
    @Override
    public void mergeWith(JMObject<T> other) {
        // Example: this {a: {x: 1}, b: 2} merged with {a: {y: 3}, b: [4], c: 5} gives a: {x: 1, y:
        // 3} merged in place, b: a copy of [4] in b's old place, and c: a copy of 5 added last.
        for (String name : other.fields()) {
            T node = other.get(name);
            T own = get(name);
            if (JMHelper.isObject(own) && JMHelper.isObject(node)) {
                ((JMObject<JMNode>) own).mergeWith((JMObject<JMNode>) node);
            } else if (JMHelper.isArray(own) && JMHelper.isArray(node)) {
                ((JMArray<JMNode>) own).mergeWith((JMArray<JMNode>) node);
            } else {
                put(name, (T) node.copy());
            }
        }
    }

    /**
     * The JSON text of this object, as JSONFormatter writes it.
     */
    @Override
    public String toString() {
        return new JSONFormatter().format(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Map equality ignores entry order, so an object with fields a then b equals one with b
        // then a. hashCode is a sum over entries, so it agrees.
        return fields.equals(((JMBasicObject<?>) o).fields);
    }

    @Override
    public int hashCode() {
        return fields.hashCode();
    }
}
