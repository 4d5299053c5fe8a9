/*
 * Mutable boolean value node over a nullable Boolean; null means no value, and every typed read
 * then returns the caller's default. The setters convert inward: text through Boolean.valueOf
 * after trimming, numbers by comparing with zero, and other nodes through their asBoolean.
 * Equality needs the same class and an equal Boolean, with two nulls counting as equal.
 */
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.common.JMAbstractValue;

/**
 * Boolean value; as a number it reads as 1 or 0.
 */
public class JMBool extends JMAbstractValue {

    protected Boolean value;

    public JMBool() {

    }

    public JMBool(Boolean value) {
        this.value = value;
    }

    /**
     * A new node each call, since nodes are mutable; null gives null.
     */
    public static JMBool valueOf(Boolean value) {
        return value == null ? null : new JMBool(value);
    }

    @Override
    public JMValue.Type valueType() {
        return JMValue.Type.BOOL;
    }

    @Override
    public Boolean asBoolean(Boolean defaultValue) {
        return value == null ? defaultValue : value;
    }

    @Override
    public String asText(String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    @Override
    public Integer asInt(Integer defaultValue) {
        // Example: true reads as 1, false as 0, and a null value as defaultValue. The long, float,
        // double and short reads follow the same pattern.
        return value == null ? defaultValue : (value ? 1 : 0);
    }

    @Override
    public Long asLong(Long defaultValue) {
        return value == null ? defaultValue : (value ? 1L : 0L);
    }

    @Override
    public Float asFloat(Float defaultValue) {
        return value == null ? defaultValue : (value ? 1f : 0f);
    }

    @Override
    public Double asDouble(Double defaultValue) {
        return value == null ? defaultValue : (value ? 1d : 0d);
    }

    @Override
    public Short asShort(Short defaultValue) {
        return value == null ? defaultValue : (short) (value ? 1 : 0);
    }

    @Override
    public void set(JMValue value) {
        this.value = value.asBoolean();
    }

    /**
     * Text other than "true" (in any case) sets false, as Boolean.valueOf does.
     */
    @Override
    public void set(String value) {
        // Because of the trim, " TRUE " sets true, while "yes" and "1" set false.
        this.value = value == null ? null : Boolean.valueOf(value.trim());
    }

    @Override
    public void set(Number value) {
        // Example: 0.5 and -3 set true; 0 and 0.0 set false.
        this.value = value == null ? null : value.doubleValue() != 0;
    }

    @Override
    public void set(Boolean value) {
        this.value = value;
    }

    @Override
    public JMBool copy() {
        // Boolean is immutable, so the new node can share it and still stay independent.
        return new JMBool(value);
    }

    @Override
    public int compareTo(JMValue other) {
        // This uses Boolean.compareTo, so false sorts before true.
        return asBoolean().compareTo(other.asBoolean());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JMBool other = (JMBool) o;
        return value != null ? value.equals(other.value) : other.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
