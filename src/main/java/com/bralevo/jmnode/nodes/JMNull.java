/*
 * Represents a missing node with one shared instance, NULL, which is an object, an array and a
 * value at once, so lookups and cast helpers can return it where Java null would otherwise appear.
 * Reads answer NULL, empty, false, Java null or the caller's fallback, and every mutating method
 * throws UnsupportedOperationException. Iteration uses JMHelper's empty iterators. Typed getters
 * go through getValue, which returns NULL, and its asX(default) returns the default, so reads on a
 * missing branch end in the caller's fallback without an exception.
 */
package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;

import java.util.Collection;
import java.util.Iterator;

/**
 * The raw JMArray and JMObject types let one class satisfy both the index-based and the name-based
 * signatures, with JMNode as the element type.
 */
public class JMNull implements JMNode, JMArray, JMObject, JMValue {

    /**
     * The private constructor keeps other code from creating instances, and JMHelper.isNull tests
     * for this instance by identity.
     */
    public static final JMNull NULL = new JMNull();

    private JMNull() {
    }

    @Override
    public JMNode.Type nodeType() {
        return JMNode.Type.NULL;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to NULL itself, which matches the constant hashCode below.
        return o == NULL;
    }

    @Override
    public void add(JMNode node) {
        // This and every other mutator throw UnsupportedOperationException, so a NULL used as a
        // placeholder can be read but never filled. The messages include the rejected node or
        // data.
        throw new UnsupportedOperationException("Try add element to NULL node. Node:\n" + node);
    }

    @Override
    public void add(int index, JMNode node) {
        throw new UnsupportedOperationException("Try add element to NULL node. Node:\n" + node);
    }

    @Override
    public void addAll(JMNode... elements) {
        throw new UnsupportedOperationException("Try to operate with NULL node.");
    }

    @Override
    public void addAll(Collection collection) {
        throw new UnsupportedOperationException("Try to operate with NULL node.");
    }

    @Override
    public void remove(int key) {
        throw new UnsupportedOperationException("Try to operate with NULL node.");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Try to operate with NULL node.");
    }

    @Override
    public void mergeWith(JMArray node) {
        throw new UnsupportedOperationException("Try to operate with NULL node.");
    }

    @Override
    public void mergeWith(JMObject node) {
        throw new UnsupportedOperationException("Try to operate with NULL node.");
    }

    @Override
    public void set(int index, JMNode node) {
        throw new UnsupportedOperationException("Try to operate with NULL node.");
    }

    @Override
    public JMNode get(int index) {
        // Returns NULL for any index with no bounds check, so a read on a missing branch yields
        // NULL again rather than an exception.
        return NULL;
    }

    @Override
    public JMValue getValue(int index) {
        return NULL;
    }

    @Override
    public void add(String value) {
        throw new UnsupportedOperationException("Try to operate with NULL node.");
    }

    @Override
    public void add(Boolean value) {
        throw new UnsupportedOperationException("Try to operate with NULL node.");
    }

    @Override
    public void add(Number value) {
        throw new UnsupportedOperationException("Try to operate with NULL node.");
    }

    @Override
    public int size() {
        // A size of 0 and isEmpty true mean loops over NULL run zero times.
        return 0;
    }

    @Override
    public String getString(int index, String def) {
        // The chain is getValue, which gives NULL, then asText(def), which gives def. Likewise
        // getInt(3, 7) gives 7 and getInt(3) gives null.
        return getValue(index).asText(def);
    }

    @Override
    public Boolean getBoolean(int index, Boolean def) {
        return getValue(index).asBoolean(def);
    }

    @Override
    public Integer getInt(int index, Integer def) {
        return getValue(index).asInt(def);
    }

    @Override
    public Long getLong(int index, Long def) {
        return getValue(index).asLong(def);
    }

    @Override
    public Float getFloat(int index, Float def) {
        return getValue(index).asFloat(def);
    }

    @Override
    public Double getDouble(int index, Double def) {
        return getValue(index).asDouble(def);
    }

    @Override
    public String getString(int index) {
        return getString(index, null);
    }

    @Override
    public Boolean getBoolean(int index) {
        return getBoolean(index, null);
    }

    @Override
    public Integer getInt(int index) {
        return getInt(index, null);
    }

    @Override
    public Long getLong(int index) {
        return getLong(index, null);
    }

    @Override
    public Float getFloat(int index) {
        return getFloat(index, null);
    }

    @Override
    public Double getDouble(int index) {
        return getDouble(index, null);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public JMNull copy() {
        // NULL has no state, so copying returns the same instance and identity checks still hold.
        return this;
    }

    @Override
    public JMNode get(String name) {
        return NULL;
    }

    @Override
    public JMNode get(String name, JMNode defaultValue) {
        // Returns defaultValue, like getValue(name, default), which returns the
        // default.
        return defaultValue;
    }

    @Override
    public JMValue getValue(String name) {
        return NULL;
    }

    @Override
    public String getString(String name, String def) {
        // Same chain as the index getters: getString("k", "x") gives "x".
        return getValue(name).asText(def);
    }

    @Override
    public Boolean getBoolean(String name, Boolean def) {
        return getValue(name).asBoolean(def);
    }

    @Override
    public Integer getInt(String name, Integer def) {
        return getValue(name).asInt(def);
    }

    @Override
    public Long getLong(String name, Long def) {
        return getValue(name).asLong(def);
    }

    @Override
    public Float getFloat(String name, Float def) {
        return getValue(name).asFloat(def);
    }

    @Override
    public Double getDouble(String name, Double def) {
        return getValue(name).asDouble(def);
    }

    @Override
    public String getString(String name) {
        return getString(name, null);
    }

    @Override
    public Boolean getBoolean(String name) {
        return getBoolean(name, null);
    }

    @Override
    public Integer getInt(String name) {
        return getInt(name, null);
    }

    @Override
    public Long getLong(String name) {
        return getLong(name, null);
    }

    @Override
    public Float getFloat(String name) {
        return getFloat(name, null);
    }

    @Override
    public Double getDouble(String name) {
        return getDouble(name, null);
    }

    @Override
    public void put(String name, String data) {
        throw new UnsupportedOperationException("Try add element to NULL node. Field:" + name + ", data:\n" + data);
    }

    @Override
    public void put(String name, Boolean data) {
        throw new UnsupportedOperationException("Try add element to NULL node. Field:" + name + ", data:\n" + data);
    }

    @Override
    public void put(String name, Number data) {
        throw new UnsupportedOperationException("Try add element to NULL node. Field:" + name + ", data:\n" + data);
    }

    @Override
    public void put(String name, JMNode data) {
        throw new UnsupportedOperationException("Try add element to NULL node. Field:" + name + ", node:\n" + data);
    }

    @Override
    public void remove(String name) {
        throw new UnsupportedOperationException("Try to remove field from NULL node. Field:" + name);
    }

    @Override
    public boolean contains(String name) {
        // Reports no field, matching the empty fields() below.
        return false;
    }

    @Override
    public Iterator<String> fieldsIterator() {
        // Shared empty iterators from JMHelper; calling next() on them throws
        // NoSuchElementException.
        return JMHelper.noStringsIterator();
    }

    @Override
    public Iterable<String> fields() {
        return JMHelper.noStringsIterable();
    }

    @Override
    public Iterator iterator() {
        return JMHelper.noNodesIterator();
    }

    @Override
    public void set(JMValue value) {
        throw new UnsupportedOperationException("Try to set value to NULL node, value: " + value);

    }

    @Override
    public void set(String value) {
        throw new UnsupportedOperationException("Try to set value to NULL node, value: " + value);
    }

    @Override
    public void set(Number value) {
        throw new UnsupportedOperationException("Try to set value to NULL node, value: " + value);

    }

    @Override
    public void set(Boolean value) {
        throw new UnsupportedOperationException("Try to set value to NULL node, value: " + value);

    }

    @Override
    public int compareTo(JMValue other) {
        // Throws instead of ordering, so sorting values that include NULL fails at the first
        // comparison involving it.
        throw new UnsupportedOperationException("JMNull can't be compared");

    }

    @Override
    public JMValue.Type valueType() {
        // Pairs with nodeType: both enums report NULL for this instance.
        return JMValue.Type.NULL;
    }

    @Override
    public Boolean asBoolean() {
        // The no-argument asX forms return Java null and the forms taking a default return that
        // default.
        return null;
    }

    @Override
    public Boolean asBoolean(Boolean defaultValue) {
        return defaultValue;
    }

    @Override
    public Double asDouble() {
        return null;
    }

    @Override
    public Double asDouble(Double defaultValue) {
        return defaultValue;
    }

    @Override
    public Float asFloat() {
        return null;
    }

    @Override
    public Float asFloat(Float defaultValue) {
        return defaultValue;
    }

    @Override
    public Integer asInt() {
        return null;
    }

    @Override
    public Integer asInt(Integer defaultValue) {
        return defaultValue;
    }

    @Override
    public Long asLong() {
        return null;
    }

    @Override
    public Long asLong(Long defaultValue) {
        return defaultValue;
    }

    @Override
    public Short asShort(Short defaultValue) {
        // JMValue offers asShort only in the form with a default.
        return defaultValue;
    }

    @Override
    public String asText() {
        return null;
    }

    @Override
    public String asText(String defaultValue) {
        return defaultValue;
    }

    @Override
    public JMValue getValue(int position, JMValue defaultValue) {
        // Unlike getValue(position), which returns NULL, these overloads return the caller's
        // default.
        return defaultValue;
    }

    @Override
    public JMValue getValue(String name, JMValue defaultValue) {
        return defaultValue;
    }

    @Override
    public int hashCode() {
        // A constant is consistent with equals, because only NULL equals NULL.
        return 1237;
    }

    @Override
    public boolean isArray(int position) {
        // Every isArray, isObject and isValue check answers false, so a missing element never
        // sends code into an object, array or value branch.
        return false;
    }

    @Override
    public boolean isArray(String name) {
        return false;
    }

    @Override
    public boolean isNull() {
        // JMValue's null test, the only one that answers true here.
        return true;
    }

    @Override
    public boolean isObject(int position) {
        return false;
    }

    @Override
    public boolean isObject(String name) {
        return false;
    }

    @Override
    public boolean isValue(int position) {
        return false;
    }

    @Override
    public boolean isValue(String name) {
        return false;
    }

    @Override
    public String toString() {
        // Returns Java null rather than a string; string concatenation then renders "null", and so
        // does StringBuilder when formatValue appends the result.
        return null;
    }

}
