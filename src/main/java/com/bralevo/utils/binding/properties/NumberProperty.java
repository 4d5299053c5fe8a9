/*
 * Base for properties holding a Number. Its constructors store the initial value through
 * updateValue, so a subclass's conversion applies from the start without firing events. The
 * primitive accessors read through getValue, which the Double, Float, Integer and Long subclasses
 * override to return zero in place of null. asFloat and asInt give the same null-to-zero mapping
 * and return the value unchanged when it already has the right type. asString yields a
 * PropertyConverter bound to this property, so the text follows every change of the number.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.Formatter;
import com.bralevo.utils.binding.ObservableNumberValue;
import com.bralevo.utils.binding.ObservableValue;

public abstract class NumberProperty extends ObjectProperty<Number> implements ObservableNumberValue {
    /**
     * Shared boxed zeros, used as defaults and as the null substitute.
     */
    protected static final Integer ZERO_INT = 0;
    protected static final Float ZERO_FLOAT = 0.0f;

    public NumberProperty(Number value) {
        this(null, null, value);
    }

    public NumberProperty(Object bean, String name) {
        super(bean, name);
    }

    public NumberProperty(Object bean, String name, Number value) {
        super(bean, name);
        // This call dispatches to the subclass override, which converts to that subclass's number
        // type.
        updateValue(value);
    }

    @Override
    public int intValue() {
        return getValue().intValue();
    }

    @Override
    public long longValue() {
        return getValue().longValue();
    }

    @Override
    public float floatValue() {
        return getValue().floatValue();
    }

    @Override
    public double doubleValue() {
        return getValue().doubleValue();
    }

    protected static Float asFloat(Number value) {
        if (value == null) return ZERO_FLOAT;
        else if (value instanceof Float) return (Float) value;
        else return value.floatValue();
    }

    protected static Integer asInt(Number value) {
        if (value == null) return ZERO_INT;
        else if (value instanceof Integer) return (Integer) value;
        else return value.intValue();
    }

    /**
     * String.valueOf turns a null number into "null".
     */
    public ObservableValue<String> asString() {
        return new PropertyConverter<Number, String>(this) {
            public String convert(Number number) {
                return String.valueOf(number);
            }
        };
    }

    public ObservableValue<String> asString(final String format) {
        return new PropertyConverter<Number, String>(this) {
            public String convert(Number number) {
                // The format and number are passed to the shared Formatter instance on every
                // conversion.
                return Formatter.getInstance().format(format, number);
            }
        };
    }
}
