/*
 * Callback taking one value; Future passes itself on completion.
 */
package com.bralevo.utils.concurrent;

public interface Handler<T> {
    void handle( T data );
}
