/*
 * Number property stored as an Integer through intValue, which truncates. For example, setting 2.9
 * over a stored 2 stores 2 again and fires nothing. Null reads and stores as 0.
 */
package com.bralevo.utils.binding.properties;

public class IntegerProperty extends NumberProperty {
    public IntegerProperty() {
        this(ZERO_INT);
    }

    public IntegerProperty(Integer value) {
        super(value);
    }

    public IntegerProperty(Object bean, String name) {
        super(bean, name, ZERO_INT);
    }

    public IntegerProperty(Object bean, String name, Integer value) {
        super(bean, name, value);
    }

    public Integer getValue() {
        return asInt(value());
    }

    final protected void updateValue(Number value) {
        // Final, so every store converts. Subclasses can change the int overload instead, which
        // receives 0 for null.
        updateValue(value == null ? 0 : value.intValue());
    }

    protected void updateValue(int value) {
        super.updateValue(value);
    }

    @Override
    protected boolean equalsVal(Number oldValue, Number newValue) {
        int old = oldValue == null ? 0 : oldValue.intValue();
        return newValue == null ? old == 0 : old == newValue.intValue();
    }

}
