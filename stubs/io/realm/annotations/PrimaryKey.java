/*
 * Stand-in for Realm (io.realm:realm-android-library), whose native store cannot run off a device:
 * a small in-memory store with only the members this project calls.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the field that keys the rows of a class: copyToRealmOrUpdate replaces the row with the same key. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
