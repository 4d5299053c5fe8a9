/*
 * Stores an arbitrary-precision integer, turning every input into a BigInteger before keeping it.
 * A JMBigInt source is copied exactly. Any other JMValue passes through asLong, both when setting
 * and when comparing, so its value is limited to what a long can hold.
 */
package com.bralevo.jmnode.nodes.basic.num;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumber;

import java.math.BigInteger;

public class JMBigInt extends JMNumber {

    public JMBigInt() {

    }

    public JMBigInt(BigInteger value) {
        super(value);
    }

    public BigInteger asBigInt() {
        return (BigInteger)value;
    }

    @Override
    public void set(Number value) {
        // Other Number types are rebuilt from their toString text. Integer 42 becomes 42, but
        // Double 2.5 gives "2.5", which the BigInteger constructor rejects with
        // NumberFormatException.
        this.value = (value instanceof BigInteger) ?
            value :
            new BigInteger(value.toString());

    }


    @Override
    public void set(JMValue value) {
        if (value instanceof JMBigInt) {
            set(((JMBigInt) value).asBigInt());
        } else {
            set(value.asLong());
        }
    }

    @Override
    public void set(String value) {
        set(new BigInteger(value));
    }

    @Override
    public void set(Boolean value) {
        set(value ? BigInteger.ONE : BigInteger.ZERO);
    }

    @Override
    public int compareTo(JMValue other) {
        // A non-BigInt operand is compared as a long, so a value of 3.7 is compared as whatever
        // its asLong returns.
        BigInteger sec = (other instanceof JMBigInt) ? ((JMBigInt) other).asBigInt() :
            BigInteger.valueOf(other.asLong());
        return asBigInt().compareTo(sec);
    }

    @Override
    public Type numType() {
        return Type.BIGINT;
    }
}
