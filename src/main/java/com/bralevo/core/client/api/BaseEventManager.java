/*
 * Keeps event handlers per exact message class in two maps: one for handlers that stay registered,
 * and one for IDisposableEventHandler instances that receive a single event. Dispatch looks up the
 * message's runtime class, so a handler registered for a superclass is not reached by subclass
 * messages. Registration and removal replace a list instead of editing it, so a dispatch already
 * iterating an older list is unaffected.
 */
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.IMessage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BaseEventManager implements IEventManager {
	
	@SuppressWarnings("unchecked")
	protected Map<Class, List<IEventHandler>> persistentHandlers = new HashMap<Class, List<IEventHandler>>();

	@SuppressWarnings("unchecked")
	protected  Map<Class, List<IDisposableEventHandler>> disposableHandlers = new HashMap<Class, List<IDisposableEventHandler>>();

	@Override
	public <R extends IMessage> void dispatchEvent(R message) {
		// Persistent handlers run before disposable ones. For example, with persistent A and
		// disposable B registered for one class, the first dispatch calls A then B, and the second
		// calls only A.
		dispatchToHandlers(message, persistentHandlers.get(message.getClass()));
		// disposable handlers are dropped once they have received an event
		dispatchToHandlers(message, disposableHandlers.remove(message.getClass()));
	}

	/**
	 * A null list means no handler is registered for the class. Handlers run synchronously, in
	 * registration order, on the caller's thread.
	 */
	private <R extends IMessage, H extends IEventHandler> void dispatchToHandlers(R message, @SuppressWarnings("rawtypes") List<H> handlers) {
		if (handlers != null) {
			for (@SuppressWarnings("rawtypes") H h : handlers) {
				h.onEvent(message);
			}
		}
	}

	/**
	 * The map that receives the handler depends only on whether it implements
	 * IDisposableEventHandler. Registering the same handler twice adds it twice, so it is then
	 * called twice per dispatch.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <R extends IMessage> void registerEventHandler(IEventHandler<R> handler, Class<R> event) {
		// lists are copied on change so that a running dispatch is not affected
		if (handler instanceof IDisposableEventHandler) {
			List<IDisposableEventHandler> current = disposableHandlers.get(event);
			List<IDisposableEventHandler> updated;
			if (current != null) {
				updated = new LinkedList<IDisposableEventHandler>(current);
			} else {
				updated = new LinkedList<IDisposableEventHandler>();
			}
			updated.add((IDisposableEventHandler) handler);
			disposableHandlers.put(event, updated);
		} else {
			List<IEventHandler> current = persistentHandlers.get(event);
			List<IEventHandler> updated;
			if (current != null) {
				updated = new LinkedList<IEventHandler>(current);
			} else {
				updated = new LinkedList<IEventHandler>();
			}
			updated.add(handler);
			persistentHandlers.put(event, updated);
		}
	}

	@Override
	public <R extends IMessage> void clearEventHandlers(Class<R> event) {
		persistentHandlers.remove(event);
		disposableHandlers.remove(event);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <R extends IMessage> void clearEventHandler(Class<R> messageClass, IEventHandler<R> handler) {
		// As in registration, the lists are copied on change, so a running dispatch (a handler
		// that removes itself) still reaches every other handler.
		List persistentHandlersList = persistentHandlers.get(messageClass);
		if (persistentHandlersList != null) {
			// List.remove(Object) drops only the first equal entry, so a handler registered twice
			// stays registered once. The copied list is stored back even when it ends up empty.
			List updated = new LinkedList(persistentHandlersList);
			updated.remove(handler);
			persistentHandlers.put(messageClass, updated);
		}
		
		List disposableHandlersList = disposableHandlers.get(messageClass);
		if (disposableHandlersList != null) {
			List updated = new LinkedList(disposableHandlersList);
			updated.remove(handler);
			disposableHandlers.put(messageClass, updated);
		}
	}
}
