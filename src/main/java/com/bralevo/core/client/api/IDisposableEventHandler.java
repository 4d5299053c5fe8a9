package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.IMessage;

/**
 * A marker to show that an event handler is interested in receiving only one event;
 * the handler is unregistered after its first invocation.
 */
public interface IDisposableEventHandler<T extends IMessage> extends IEventHandler<T> {

}
