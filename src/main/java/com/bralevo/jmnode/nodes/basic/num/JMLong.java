/*
 * Stores a 64-bit long, converting every input through longValue. Comparison goes through asLong
 * on both sides.
 */
package com.bralevo.jmnode.nodes.basic.num;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumber;

public class JMLong extends JMNumber {

    public JMLong() {

    }

    public JMLong(Long value) {
        super(value);
    }

    @Override
    public void set(Number value) {
        // longValue truncates fractions and keeps the low 64 bits: Double 3.9 gives 3, and a
        // BigInteger of 2^64+5 gives 5.
        this.value = value.longValue();
    }


    @Override
    public void set(JMValue value) {
        set(value.asLong());
    }

    @Override
    public void set(String value) {
        set(Long.parseLong(value));
    }

    @Override
    public void set(Boolean value) {
        set(value ? 1L : 0L);
    }

    @Override
    public int compareTo(JMValue other) {
        return asLong().compareTo(other.asLong());
    }

    @Override
    public Type numType() {
        return Type.LONG;
    }

}
