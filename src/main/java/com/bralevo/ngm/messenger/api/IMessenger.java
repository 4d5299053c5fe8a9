/*
 * Sends requests whose replies reach a callback, and installs the handler for incoming messages.
 */
package com.bralevo.ngm.messenger.api;

public interface IMessenger<T> {
    void request(T message, IMessageCallback<T> callback);
    void initHandler(IMessageHandler<T> handler);
}
