/*
 * Supplies BaseEventManager's persistent and disposable handler maps as ConcurrentHashMaps, and
 * adds removal of a single handler through the base class's clearEventHandler.
 */
package com.bralevo.unified.network;

import com.bralevo.core.client.api.BaseEventManager;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.IMessage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The lobby connector's event manager: handlers are kept per message class in concurrent maps,
 * since they are registered from the UI while the connector dispatches on its own thread.
 */
public class NCEventManagerImpl extends BaseEventManager {

    public NCEventManagerImpl() {
        persistentHandlers = new ConcurrentHashMap<>();
        disposableHandlers = new ConcurrentHashMap<>();
    }

    /** Removes one handler of a message class and leaves the others. */
    public <R extends IMessage> void removeEventHandler(IEventHandler<R> handler, Class<R> messageClass) {
        // The base method takes the message class first and the handler second, the reverse of
        // this method's parameters.
        clearEventHandler(messageClass, handler);
    }
}
