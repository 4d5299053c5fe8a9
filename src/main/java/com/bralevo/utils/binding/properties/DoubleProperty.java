/*
 * Number property stored as a Double: each value passes through doubleValue, and null reads and
 * stores as 0.0. Comparison is numeric, so setting Integer 1 over 1.0 fires nothing. NaN never
 * equals itself, so setting NaN over NaN fires again.
 */
package com.bralevo.utils.binding.properties;

public class DoubleProperty extends NumberProperty {

    public DoubleProperty(Double value) {
        super(value);
    }

    public DoubleProperty(Object bean, String name) {
        super(bean, name, 0.0);
    }

    public DoubleProperty(Object bean, String name, Double value) {
        super(bean, name, value);
    }

    @Override
    public Double getValue() {
        final Number value = value();
        return value == null ? 0.0 : value.doubleValue();
    }

    @Override
    final protected void updateValue(Number value) {
        // Final, so every store converts. Subclasses can change the double overload instead, which
        // receives 0.0 for null.
        updateValue(value == null ? 0.0 : value.doubleValue());
    }

    protected void updateValue(double value) {
        super.updateValue(value);
    }

    @Override
    protected boolean equalsVal(Number oldValue, Number newValue) {
        double old = oldValue == null ? 0 : oldValue.doubleValue();
        return newValue == null ? old == 0 : newValue.doubleValue() == old;
    }

}
