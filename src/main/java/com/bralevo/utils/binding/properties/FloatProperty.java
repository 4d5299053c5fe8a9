/*
 * Number property stored as a Float through floatValue, with null read and stored as 0. Comparison
 * is by float value, so setting 2.0 (Double) over 2.0f fires no change.
 */
package com.bralevo.utils.binding.properties;

public class FloatProperty extends NumberProperty {
    public FloatProperty() {
        this(ZERO_FLOAT);
    }

    public FloatProperty(Float value) {
        super(value);
    }

    public FloatProperty(Object bean, String name) {
        super(bean, name, ZERO_FLOAT);
    }

    public FloatProperty(Object bean, String name, Float value) {
        super(bean, name, value);
    }

    public Float getValue() {
        return asFloat(value());
    }

    final protected void updateValue(Number value) {
        // Final, so every store converts. Subclasses can change the float overload instead, which
        // receives 0.0f for null.
        updateValue(value == null ? 0.0f : value.floatValue());
    }

    protected void updateValue(float value) {
        super.updateValue(value);
    }

    @Override
    protected boolean equalsVal(Number oldValue, Number newValue) {
        float old = oldValue == null ? 0 : oldValue.floatValue();
        return newValue == null ? old == 0 : old == newValue.floatValue();
    }

}
