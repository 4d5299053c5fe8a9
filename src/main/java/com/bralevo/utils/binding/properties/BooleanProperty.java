/*
 * Object property holding a Boolean, whose constructors default the value to false when none is
 * given.
 */
package com.bralevo.utils.binding.properties;

public class BooleanProperty extends ObjectProperty<Boolean> {
    public BooleanProperty() {
        this(false);
    }

    public BooleanProperty(Boolean value) {
        super(value);
    }

    public BooleanProperty(Object bean, String name) {
        super(bean, name, false);
    }

    public BooleanProperty(Object bean, String name, Boolean value) {
        super(bean, name, value);
    }
}
