/*
 * Receives a reply message through done once the other side has answered.
 */
package com.bralevo.ngm.messenger.api;

public interface IMessageCallback<T> {
    void done(T message);
}
