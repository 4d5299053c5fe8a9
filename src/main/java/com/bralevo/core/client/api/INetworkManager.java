package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.IMessage;

public interface INetworkManager {

	<T extends IService> T getServiceImplementation(Class<T> service);

	<T extends IMessage> void registerEventHandler(IEventHandler<T> handler, Class<T> type);
	
	<T extends IMessage> void clearMessageHandlers(Class<T> type);
	
	<T extends IMessage> void dispatchEvent(T event);
	
	void connect();

	void disconnect();
	
	IConnector.State getState();

	/**
	 * Check if connector is running in offline mode, ie no real connection is done to server
	 * @return <code>true</code> if data communication is done offline
	 */
	boolean isOffline();
	/**
	 * Switch connector to offline data processing mode.<br>
	 * <b>Implementors must guarantee that on every write(RequestMessage) there is a dispatchEvent(ResponseMessage) call</b>
	 * @param offline <code>true</code> to enable offline support
	 */
	void setOffline(boolean offline);

	/**
	 * Set offline server to emulate.
	 * @param offlineServer offline server implementation to use for offline mode
	 */
	void setOfflineServer(IOfflineServer offlineServer);
}
