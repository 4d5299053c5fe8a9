/*
 * A number value that can be read as any of four primitive types.
 */
package com.bralevo.utils.binding;

public interface ObservableNumberValue extends ObservableValue<Number> {
    int intValue();

    long longValue();

    float floatValue();

    double doubleValue();
}
