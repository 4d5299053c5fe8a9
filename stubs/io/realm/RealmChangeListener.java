/*
 * Stand-in for Realm (io.realm:realm-android-library), whose native store cannot run off a device:
 * a small in-memory store with only the members this project calls.
 */
package io.realm;

/** Told of the new state of live results after each committed transaction. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
