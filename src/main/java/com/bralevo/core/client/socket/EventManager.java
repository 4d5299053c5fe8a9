/*
 * Event manager that backs the base class's persistent and disposable handler tables with
 * ConcurrentHashMap instances.
 */
package com.bralevo.core.client.socket;

import com.bralevo.core.client.api.BaseEventManager;

import java.util.concurrent.ConcurrentHashMap;

public class EventManager extends BaseEventManager {
    public EventManager() {
        persistentHandlers = new ConcurrentHashMap<>();
        disposableHandlers = new ConcurrentHashMap<>();
    }
}
