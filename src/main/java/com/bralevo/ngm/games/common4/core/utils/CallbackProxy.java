/*
 * Wraps a callback that may be null, forwarding success and failure only when one was given.
 * Subclasses can override onSuccess to hold a result back and pass it on later with fire.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.utils.concurrent.Callback;

public class CallbackProxy<T> implements Callback<T> {

    private Callback<T> callback;

    public CallbackProxy(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T result) {
        // A null callback makes the proxy silently drop the result.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    /**
     * Hands a result held back by a subclass on to the wrapped callback.
     */
    protected void fire(T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
