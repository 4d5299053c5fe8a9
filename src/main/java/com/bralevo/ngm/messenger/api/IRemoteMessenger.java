/*
 * Sends a message under a message code, with the reply delivered to a callback.
 */
package com.bralevo.ngm.messenger.api;

public interface IRemoteMessenger<T> {
    void sendRequest(String messageCode, T message, IMessageCallback<T> callback);
}
