package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.IMessage;

public interface IEventManager {
	
	/**
	 * Dispatch event to all respective registered event handlers
	 * @param event
	 */
	<R extends IMessage> void dispatchEvent(R event);
	
	/**
	 * Registering event handler. Type checking is performed in generic method
	 * @param handler event handler ready to consume event
	 * @param event event class
	 */
	<R extends IMessage> void registerEventHandler(IEventHandler<R> handler, Class<R> event);
	
	
	/**
	 * Clear all handlers for provided event
	 * @param event
	 */
	<R extends IMessage> void clearEventHandlers(Class<R> event);
	
	/**
	 * Clear a provided message handler.
	 * @param event
	 * @param handler
	 */
	<R extends IMessage> void clearEventHandler(Class<R> event, IEventHandler<R> handler);

}
