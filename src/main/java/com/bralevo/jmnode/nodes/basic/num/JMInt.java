/*
 * Stores a 32-bit int, converting every input through intValue. Comparison goes through asInt on
 * both sides.
 */
package com.bralevo.jmnode.nodes.basic.num;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumber;

public class JMInt extends JMNumber {

    public JMInt() {

    }

    public JMInt(Integer value) {
        super(value);
    }

    @Override
    public void set(Number value) {
        // intValue truncates and keeps only the low 32 bits: Double 3.9 gives 3, and Long
        // 4294967297 gives 1.
        this.value = value.intValue();
    }


    @Override
    public void set(JMValue value) {
        set(value.asInt());
    }

    @Override
    public void set(String value) {
        set(Integer.parseInt(value));
    }

    @Override
    public void set(Boolean value) {
        set(value ? 1 : 0);
    }

    @Override
    public int compareTo(JMValue other) {
        return asInt().compareTo(other.asInt());
    }

    @Override
    public Type numType() {
        return Type.INT;
    }
}
