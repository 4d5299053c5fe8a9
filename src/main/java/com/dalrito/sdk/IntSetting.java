/*
 * Read access to a setting's current value, returned as Object.
 */
package com.dalrito.sdk;

public interface IntSetting {

    Object get();
}
