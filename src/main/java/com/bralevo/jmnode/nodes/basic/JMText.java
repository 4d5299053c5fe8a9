/*
 * Mutable text value node over a nullable String, read in many types. Numeric reads parse the
 * trimmed text with the boxed type's valueOf, the boolean read accepts only true and false, and a
 * null text gives the default in every read. Setters convert inward through toString or the other
 * node's asText. compareTo orders by text, and equality needs the same class and an equal string.
 */
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.common.JMAbstractValue;

/**
 * Text value. asText gives the raw text; toString gives it as a quoted JSON string, which is what
 * the formatters write.
 */
public class JMText extends JMAbstractValue {

    protected String value;

    public JMText() {

    }

    public JMText(String value) {
        this.value = value;
    }

    /**
     * Takes any object through String.valueOf; null gives null.
     */
    public static JMText valueOf(Object value) {
        return value == null ? null : new JMText(String.valueOf(value));
    }

    @Override
    public JMValue.Type valueType() {
        return JMValue.Type.TEXT;
    }

    @Override
    public String asText(String defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * The numeric reads parse the trimmed text; text that does not parse gives the default.
     */
    @Override
    public Integer asInt(Integer defaultValue) {
        try {
            // A null text lands in the catch too, since trim throws NullPointerException. Example:
            // " 42 " gives 42, while "42.0" and "4e1" give the default, because Integer.valueOf
            // accepts neither a decimal point nor an exponent.
            return Integer.valueOf(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public Long asLong(Long defaultValue) {
        try {
            return Long.valueOf(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public Float asFloat(Float defaultValue) {
        try {
            // Float and Double parsing accept decimals and exponents, so "1e3" gives 1000.0.
            return Float.valueOf(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public Double asDouble(Double defaultValue) {
        try {
            return Double.valueOf(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public Short asShort(Short defaultValue) {
        try {
            // An out-of-range number also gives the default: "40000" exceeds a short, so
            // Short.valueOf throws.
            return Short.valueOf(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * Only "true" and "false", in any case, are booleans; other text gives the default.
     */
    @Override
    public Boolean asBoolean(Boolean defaultValue) {
        if (value != null) {
            String text = value.trim();
            // Example: " TRUE " gives true, while "1" and "yes" give the default.
            if ("true".equalsIgnoreCase(text)) {
                return Boolean.TRUE;
            } else if ("false".equalsIgnoreCase(text)) {
                return Boolean.FALSE;
            }
        }
        return defaultValue;
    }

    @Override
    public void set(JMValue value) {
        this.value = value.asText();
    }

    @Override
    public void set(String value) {
        this.value = value;
    }

    @Override
    public void set(Number value) {
        // Example: a Double 2.50 becomes "2.5".
        this.value = value == null ? null : value.toString();
    }

    @Override
    public void set(Boolean value) {
        this.value = value == null ? null : value.toString();
    }

    @Override
    public JMText copy() {
        return new JMText(value);
    }

    /**
     * Compares as text; a missing text sorts first.
     */
    @Override
    public int compareTo(JMValue other) {
        String sec = other.asText();
        if (value == null || sec == null) {
            // Example: null against "a" gives -1, "a" against null gives 1, and two nulls give 0.
            // Otherwise String.compareTo decides, which is case-sensitive, so "B" sorts before
            // "a".
            return value == null ? (sec == null ? 0 : -1) : 1;
        }
        return value.compareTo(sec);
    }

    @Override
    public String toString() {
        if (value == null) {
            // A missing text is written as the bare literal null, unquoted, so it stays distinct
            // from the text "null".
            return "null";
        }
        // The builder starts with room for the text and its two quotes.
        StringBuilder sb = new StringBuilder(value.length() + 2);
        appendQuoted(sb, value);
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JMText other = (JMText) o;
        return value != null ? value.equals(other.value) : other.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
