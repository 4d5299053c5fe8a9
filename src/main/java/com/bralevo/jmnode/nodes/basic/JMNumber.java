/*
 * Abstract number node: value holds a java.lang.Number and may be null, in which case every typed
 * read returns the default given. valueOf maps a Number's runtime type through typeOf to a Type,
 * builds an empty subclass node with create, then passes the value to that node's set. copy reuses
 * create with numType. Reads convert through the standard Number narrowing methods, and equality
 * needs the same subclass and an equal stored value.
 */
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.num.JMBigInt;
import com.bralevo.jmnode.nodes.basic.num.JMDecimal;
import com.bralevo.jmnode.nodes.basic.num.JMDouble;
import com.bralevo.jmnode.nodes.basic.num.JMFloat;
import com.bralevo.jmnode.nodes.basic.num.JMInt;
import com.bralevo.jmnode.nodes.basic.num.JMLong;
import com.bralevo.jmnode.nodes.common.JMAbstractValue;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Base of the number nodes: each subclass stores value as its own Java type, and asText is the
 * JSON form of that number.
 */
public abstract class JMNumber extends JMAbstractValue {

    protected Number value;

    public JMNumber() {

    }

    public JMNumber(Number value) {
        this.value = value;
    }

    /**
     * Picks the node class from the runtime type of value, so an Integer gives JMInt and a Double
     * gives JMDouble; null gives null.
     */
    public static JMNumber valueOf(Number value) {
        if (value == null) {
            return null;
        }
        JMNumber node = create(typeOf(value));
        node.set(value);
        return node;
    }

    private static Type typeOf(Number value) {
        // Short and Byte share INT, so valueOf((short) 5) builds a JMInt. A Number of any type not
        // listed, such as AtomicInteger, falls through to DOUBLE.
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return Type.INT;
        } else if (value instanceof Long) {
            return Type.LONG;
        } else if (value instanceof Float) {
            return Type.FLOAT;
        } else if (value instanceof BigInteger) {
            return Type.BIGINT;
        } else if (value instanceof BigDecimal) {
            return Type.DECIMAL;
        }
        return Type.DOUBLE;
    }

    private static JMNumber create(Type type) {
        // The default branch returns JMDouble for DOUBLE and for any constant without its own
        // case.
        switch (type) {
            case INT:
                return new JMInt();
            case LONG:
                return new JMLong();
            case FLOAT:
                return new JMFloat();
            case BIGINT:
                return new JMBigInt();
            case DECIMAL:
                return new JMDecimal();
            default:
                return new JMDouble();
        }
    }

    public abstract Type numType();

    /**
     * The Java type a number node stores its value as. Declared here, so the simple name Type in
     * the number subclasses means this enum rather than the inherited JMValue.Type.
     */
    public enum Type {
        INT, LONG, FLOAT, DOUBLE, BIGINT, DECIMAL
    }

    public Number asNumber() {
        return value;
    }

    @Override
    public JMValue.Type valueType() {
        return JMValue.Type.NUMBER;
    }

    @Override
    public String asText(String defaultValue) {
        // Number.toString decides the text: an Integer 1 gives "1", and a Double 1.0 gives "1.0".
        return value == null ? defaultValue : value.toString();
    }

    @Override
    public Integer asInt(Integer defaultValue) {
        // Narrowing follows Number: a Double 3.9 gives 3, and a Long above Integer.MAX_VALUE keeps
        // only its low 32 bits. The other reads narrow or widen the same way.
        return value == null ? defaultValue : value.intValue();
    }

    @Override
    public Long asLong(Long defaultValue) {
        return value == null ? defaultValue : value.longValue();
    }

    @Override
    public Float asFloat(Float defaultValue) {
        return value == null ? defaultValue : value.floatValue();
    }

    @Override
    public Double asDouble(Double defaultValue) {
        return value == null ? defaultValue : value.doubleValue();
    }

    @Override
    public Short asShort(Short defaultValue) {
        return value == null ? defaultValue : value.shortValue();
    }

    /**
     * Any number other than zero reads as true.
     */
    @Override
    public Boolean asBoolean(Boolean defaultValue) {
        // Example: 0, 0.0 and a BigDecimal of 0.00 read false; 0.001 reads true.
        return value == null ? defaultValue : value.doubleValue() != 0;
    }

    /**
     * The copy has the same class; the stored Number is immutable, so it is shared.
     */
    @Override
    public JMNumber copy() {
        // create builds the class that numType names. The value is assigned directly rather than
        // through set, so no conversion runs.
        JMNumber copy = create(numType());
        copy.value = value;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so JMInt 1 and JMLong 1 are unequal before the values
        // are even compared.
        if (o == null || getClass() != o.getClass()) return false;

        JMNumber other = (JMNumber) o;
        return value != null ? value.equals(other.value) : other.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
