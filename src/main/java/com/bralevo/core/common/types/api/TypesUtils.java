/*
 * Static helper that gives toString implementations a short class name, with a null guard so a
 * missing class prints as "null" rather than throwing.
 */
package com.bralevo.core.common.types.api;

/**
 * Helpers for the toString of the types and messages.
 */
public class TypesUtils {

    /**
     * @return the simple name of the class, or "null" for no class
     */
    public static String getClassName(Class<?> clazz) {
        return clazz == null ? "null" : clazz.getSimpleName();
    }
}
