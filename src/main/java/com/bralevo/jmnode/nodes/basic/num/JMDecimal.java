/*
 * Stores an arbitrary-precision decimal, turning every input into a BigDecimal. A JMDecimal source
 * is copied exactly. Any other JMValue passes through asDouble, so its precision is limited to a
 * double's.
 */
package com.bralevo.jmnode.nodes.basic.num;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMNumber;

import java.math.BigDecimal;

public class JMDecimal extends JMNumber {

    public JMDecimal() {

    }

    public JMDecimal(BigDecimal value) {
        super(value);
    }

    public BigDecimal asDecimal() {
        return (BigDecimal)value;
    }

    @Override
    public void set(Number value) {
        // new BigDecimal(double) keeps the exact binary value: 0.1 is stored as
        // 0.1000000000000000055511151231257827021181583404541015625. Equal-looking inputs can
        // therefore differ from those made by BigDecimal.valueOf in compareTo.
        this.value = (value instanceof BigDecimal) ?
            value :
            new BigDecimal(value.doubleValue());

    }


    @Override
    public void set(JMValue value) {
        if (value instanceof JMDecimal) {
            set(((JMDecimal) value).asDecimal());
        } else {
            set(value.asDouble());
        }
    }

    @Override
    public void set(String value) {
        set(new BigDecimal(value));
    }

    @Override
    public void set(Boolean value) {
        set(value ? BigDecimal.ONE : BigDecimal.ZERO);
    }

    @Override
    public int compareTo(JMValue other) {
        // BigDecimal.valueOf goes through the double's shortest string, so 0.1 stays 0.1.
        // BigDecimal.compareTo ignores scale, so 2.0 and 2.00 compare as equal.
        BigDecimal sec = (other instanceof JMDecimal) ? ((JMDecimal) other).asDecimal() :
            BigDecimal.valueOf(other.asDouble());
        return asDecimal().compareTo(sec);
    }

    @Override
    public Type numType() {
        return Type.DECIMAL;
    }
}
