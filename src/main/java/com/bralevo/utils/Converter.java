/*
 * A single-method interface; ToString is a ready implementation that renders any input as text.
 */
package com.bralevo.utils;

/**
 * Turns a value of one type into a value of another.
 */
public interface Converter<I, O> {
    O convert(I input);

    /**
     * Converts with String.valueOf, so null gives "null".
     */
    class ToString<I> implements Converter<I, String> {
        @Override
        public String convert(I input) {
            // A null input yields a string and never throws.
            return String.valueOf(input);
        }
    }
}
