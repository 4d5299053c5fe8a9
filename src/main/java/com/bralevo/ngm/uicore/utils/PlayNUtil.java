/*
 * Adapts an engine callback to PlayN's callback interface, so that engine code can receive the
 * result of PlayN's asynchronous calls. The adapter holds nothing but the wrapped callback and
 * passes each result or failure through unchanged.
 */
package com.bralevo.ngm.uicore.utils;

import com.bralevo.utils.concurrent.Callback;

/** Bridges between the engine's types and PlayN's. */
public final class PlayNUtil {

    private PlayNUtil() {
    }

    /** A PlayN callback that hands its result or failure on to the engine callback. */
    public static <T> playn.core.util.Callback<T> callback(final Callback<? super T> callback) {
        return new playn.core.util.Callback<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable cause) {
                callback.onFailure(cause);
            }
        };
    }
}
