/*
 * Stores a double-precision value, narrowing or widening every input through doubleValue. Text
 * output quotes the non-finite values and leaves all others to the inherited formatting.
 */
package com.bralevo.jmnode.nodes.basic.num;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumber;

public class JMDouble extends JMNumber {


    public JMDouble() {

    }

    public JMDouble(Double value) {
        super(value);
    }

    @Override
    public void set(Number value) {
        this.value = value.doubleValue();
    }


    @Override
    public void set(JMValue value) {
        set(value.asDouble());
    }

    @Override
    public void set(String value) {
        set(Double.parseDouble(value));
    }

    @Override
    public void set(Boolean value) {
        set(value ? 1.0d : 0.0d);
    }

    @Override
    public int compareTo(JMValue other) {
        // Double.compareTo orders NaN above positive infinity and -0.0 below 0.0, unlike the
        // primitive operators.
        return asDouble().compareTo(other.asDouble());
    }

    @Override
    public String asText() {
        if (value == null) return null;
        // NaN and the infinities are wrapped in double quotes, giving "NaN" or "Infinity" rather
        // than a bare token.
        if (Double.isInfinite(asDouble()) || Double.isNaN(asDouble())) {
            return "\"" + value + "\"";
        }
        return super.asText();
    }

    @Override
    public Type numType() {
        return Type.DOUBLE;
    }

}
