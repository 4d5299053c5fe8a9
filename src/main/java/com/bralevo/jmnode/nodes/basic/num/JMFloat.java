/*
 * Stores a single-precision value, converting every input through floatValue. Text output quotes
 * the non-finite values and otherwise uses the inherited formatting.
 */
package com.bralevo.jmnode.nodes.basic.num;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumber;

public class JMFloat extends JMNumber {


    public JMFloat() {

    }

    public JMFloat(Float value) {
        super(value);
    }

    @Override
    public void set(Number value) {
        // Narrowing can overflow. A Double of 1e40 becomes Float infinity, which asText then
        // writes in quotes.
        this.value = value.floatValue();
    }


    @Override
    public void set(JMValue value) {
        set(value.asFloat());
    }

    @Override
    public void set(String value) {
        set(Float.parseFloat(value));
    }

    @Override
    public void set(Boolean value) {
        set(value ? 1.0f : 0.0f);
    }

    @Override
    public int compareTo(JMValue other) {
        // Float.compareTo places NaN above positive infinity and -0.0f below 0.0f.
        return asFloat().compareTo(other.asFloat());
    }

    @Override
    public String asText() {
        if (value == null) return null;
        Float fValue = asFloat();
        if (fValue.isInfinite() || fValue.isNaN()) {
            // Quotes NaN and the infinities, for example "Infinity", and sends finite floats to
            // the parent formatting.
            return "\"" + fValue + "\"";
        }
        return super.asText();
    }

    @Override
    public Type numType() {
        return Type.FLOAT;
    }
}
