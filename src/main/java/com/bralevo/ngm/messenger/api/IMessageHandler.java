/*
 * Handles an incoming message and reports its reply through the given callback.
 */
package com.bralevo.ngm.messenger.api;

public interface IMessageHandler<T> {
    void onMessage(T message, IMessageCallback<T> callback);
}
