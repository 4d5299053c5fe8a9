/*
 * Stand-in for Realm (io.realm:realm-android-library), whose native store cannot run off a device:
 * a small in-memory store with only the members this project calls.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** The fields of one class of a schema, and its primary key. */
public class RealmObjectSchema {
    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        fields.put(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException(className + " has no field " + fieldName);
        }
        // A second call replaces the key here; Realm throws when one is already set.
        primaryKey = fieldName;
        return this;
    }
}
