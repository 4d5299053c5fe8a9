/*
 * Builds numeric properties either unattached with value zero or attached to a bean and name.
 * Callers such as a tracked group can pick a numeric kind by choosing a factory constant, without
 * naming the concrete property class.
 */
package com.bralevo.utils.binding.properties;

public interface PropertyFactory<T> {
    Property<T> create();

    Property<T> create(Object bean, String name);

    Property<T> create(Object bean, String name, T value);

    PropertyFactory<Number> INTEGER = new PropertyFactory<Number>() {
        @Override
        public Property<Number> create() {
            return new IntegerProperty(0);
        }

        @Override
        public Property<Number> create(Object bean, String name) {
            return new IntegerProperty(bean, name);
        }

        @Override
        public Property<Number> create(Object bean, String name, Number initialValue) {
            // The Number is truncated through intValue, so 2.9 becomes 2. A null initial value
            // throws NullPointerException here.
            return new IntegerProperty(bean, name, initialValue.intValue());
        }
    };
    PropertyFactory<Number> FLOAT = new PropertyFactory<Number>() {
        @Override
        public Property<Number> create() {
            return new FloatProperty(0f);
        }

        @Override
        public Property<Number> create(Object bean, String name) {
            return new FloatProperty(bean, name);
        }

        @Override
        public Property<Number> create(Object bean, String name, Number initialValue) {
            // The Number is narrowed through floatValue, so a double such as 0.1 keeps only float
            // precision.
            return new FloatProperty(bean, name, initialValue.floatValue());
        }
    };

}
