/*
 * Object property restricted to String values. Each constructor forwards its arguments to the
 * matching ObjectProperty constructor.
 */
package com.bralevo.utils.binding.properties;

public class StringProperty extends ObjectProperty<String> {
    public StringProperty() {
    }

    public StringProperty(String initialValue) {
        super(initialValue);
    }

    public StringProperty(Object bean, String name) {
        super(bean, name);
    }

    public StringProperty(Object bean, String name, String initialValue) {
        super(bean, name, initialValue);
    }
}
