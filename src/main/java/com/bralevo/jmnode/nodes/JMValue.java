/*
 * A scalar node that converts its content to text, numbers or a boolean on request. Each asX comes
 * in a form taking a fallback, and set replaces the value in place.
 */
package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMNode;

public interface JMValue extends JMNode, Comparable<JMValue> {

    boolean isNull();

    Type valueType();

    String asText();

    String asText(String defaultValue);

    Integer asInt();

    Integer asInt(Integer defaultValue);

    Long asLong();

    Long asLong(Long defaultValue);

    Float asFloat();

    Float asFloat(Float defaultValue);

    Double asDouble();

    Double asDouble(Double defaultValue);

    Short asShort(Short defaultValue);

    Boolean asBoolean();

    Boolean asBoolean(Boolean defaultValue);

    void set(JMValue value);

    void set(String value);

    void set(Number value);

    void set(Boolean value);

    JMValue copy();

    public enum Type {
        /**
         * The kind of scalar held; JMNull answers NULL.
         */
        TEXT, NUMBER, BOOL, EXPRESSION, CUSTOM, NULL
    }
}
