/*
 * A single-method interface for anything that exposes one value as a plain Object.
 */
package com.dalrito.common;

public interface ValueHolder {

    Object getValue();
}
