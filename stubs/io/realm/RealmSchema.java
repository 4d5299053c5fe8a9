/*
 * Stand-in for Realm (io.realm:realm-android-library), whose native store cannot run off a device:
 * a small in-memory store with only the members this project calls.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** The classes of a schema by name. */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema(className);
        // A name already present is replaced here; Realm throws instead.
        classes.put(className, schema);
        return schema;
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }
}
