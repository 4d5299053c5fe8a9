/*
 * Wraps the supplied connector in an OfflineSupportConnector and routes every call through that
 * wrapper. Connection calls and state go to the wrapped connector, event registration and dispatch
 * go to its event manager, and services come from a factory built around the wrapper. Subclasses
 * supply only the factory.
 */
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.IMessage;

public abstract class AbstractNetworkManager implements INetworkManager {	
	
	private final IServiceFactory serviceFactory;
	private final OfflineSupportConnector connector;
	
	public AbstractNetworkManager(IConnector connector) {
		// The wrapper, not the raw connector, is handed to the factory, so requests written by
		// services pass through the offline check in OfflineSupportConnector.write.
		this.connector = new OfflineSupportConnector(connector);
		// This abstract call runs inside the base constructor, before the subclass's field
		// initializers and constructor body, so an implementation must not depend on subclass
		// state.
		this.serviceFactory = createServiceFactory(this.connector);
	}
	
	/**
	 * Service factory creation method. Must be implemented by subclass.
	 * @param connector connector the created services will use
	 * @return the service factory
	 */
	protected abstract IServiceFactory createServiceFactory(IConnector connector);

	@Override
	public <T extends IService> T getServiceImplementation(Class<T> service) {
		return serviceFactory.getServiceImplementation(service);
	}

	@Override
	public <T extends IMessage> void registerEventHandler(IEventHandler<T> handler, Class<T> type) {
		connector.getEventManager().registerEventHandler(handler, type);
	}

	@Override
	public <T extends IMessage> void clearMessageHandlers(Class<T> type) {
		connector.getEventManager().clearEventHandlers(type);
	}

	@Override
	public <T extends IMessage> void dispatchEvent(T event) {
		connector.getEventManager().dispatchEvent(event);
	}

	@Override
	public void connect() {
		connector.connect();
	}

	@Override
	public void disconnect() {
		connector.disconnect();
	}

	@Override
	public IConnector.State getState() {
		return connector.getState();
	}

	@Override
	public boolean isOffline() {
		return connector.isOffline();
	}

	@Override
	public void setOffline(boolean offline) {
		connector.setOffline(offline);
	}

	@Override
	public void setOfflineServer(IOfflineServer offlineServer) {
		connector.setOfflineServer(offlineServer);
	}

}
