/*
 * Interface with one method for each outcome; an implementation receives either the result or the
 * failure cause.
 */
package com.bralevo.utils.concurrent;

/**
 * Receives the outcome of an asynchronous call: its result or the failure.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Throwable cause);
}
