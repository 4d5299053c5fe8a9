/*
 * Transport contract: connect, disconnect, write requests and report one of four connection
 * states, plus access to its type resolver and event manager.
 */
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;

public interface IConnector {
	
	public static enum State {
		CONNECTING, OPEN, CLOSING, CLOSED
	}
	
	void connect();
	
	void disconnect();
	
	<T extends RequestMessage> void write(T request);
	
	ITypeResolver getResolver();
	
	IEventManager getEventManager();
	
	IConnector.State getState();

}
