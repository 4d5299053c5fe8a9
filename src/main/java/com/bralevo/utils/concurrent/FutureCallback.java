/*
 * Bridges the Callback interface to a Future: a success sets the future's data and a failure sets
 * its exception, so whoever waits on the future sees the outcome.
 */
package com.bralevo.utils.concurrent;

/**
 * Completes a {@link Future} with the outcome it receives.
 */
public class FutureCallback<T> implements Callback<T> {
    private final Future<T> future;

    public FutureCallback(Future<T> future) {
        this.future = future;
    }

    @Override
    public void onSuccess(T result) {
        future.setData(result);
    }

    @Override
    public void onFailure(Throwable cause) {
        future.setException(cause);
    }
}
