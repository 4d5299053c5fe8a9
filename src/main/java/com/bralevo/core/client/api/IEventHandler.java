/*
 * Callback that BaseEventManager invokes synchronously with each dispatched message of the class
 * it was registered for.
 */
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.IMessage;

public interface IEventHandler<T extends IMessage> {

	void onEvent(T event);
	
}
