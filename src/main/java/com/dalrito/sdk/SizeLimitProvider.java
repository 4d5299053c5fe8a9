/*
 * The getter returns Object, so each caller casts it to the type it expects.
 */
package com.dalrito.sdk;

/**
 * A long setting (bytes or milliseconds) read at the time of use.
 */
public interface SizeLimitProvider {

    Object get();
}
