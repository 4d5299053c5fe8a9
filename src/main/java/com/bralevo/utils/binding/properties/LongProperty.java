/*
 * Number property stored as a Long through longValue, which truncates fractions. Null reads and
 * stores as 0. Comparison is by long value, so setting 5.0 over 5L fires no change.
 */
package com.bralevo.utils.binding.properties;

public class LongProperty extends NumberProperty {
    public LongProperty(Object bean, String name, Long value) {
        super(bean, name, value);
    }

    public LongProperty(Long value) {
        super(value);
    }

    public LongProperty(Object bean, String name) {
        super(bean, name, 0L);
    }

    @Override
    public Long getValue() {
        final Number value = value();
        return value == null ? 0 : value.longValue();
    }

    final protected void updateValue(Number value) {
        // Final, so every store converts. Subclasses can change the long overload instead, which
        // receives 0 for null.
        updateValue(value == null ? 0 : value.longValue());
    }

    protected void updateValue(long value) {
        super.updateValue(value);
    }

    @Override
    protected boolean equalsVal(Number oldValue, Number newValue) {
        long old = oldValue == null ? 0 : oldValue.longValue();
        return newValue == null ? old == 0 : newValue.longValue() == old;
    }

}
