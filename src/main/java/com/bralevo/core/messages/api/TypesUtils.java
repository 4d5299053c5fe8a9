/*
 * Reads a static ID field declared directly on the given class and returns it as text, or an empty
 * string when it is missing or unreadable.
 */
package com.bralevo.core.messages.api;

import java.lang.reflect.Field;

/**
 * Types util class
 * 
 *
 */
public class TypesUtils {
    
    public static String extractClassId(Class<? extends Message> clazz) {
        Object ID = "";
        try {
            Field idField = clazz.getDeclaredField("ID");
            idField.setAccessible(true);
            ID = idField.get(clazz);
        } catch (Exception e) {
            /* do nothing */
        }

        return ID.toString();
    }
}
