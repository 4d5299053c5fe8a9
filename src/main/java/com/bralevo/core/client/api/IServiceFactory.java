/*
 * Returns a service implementation for a requested class and holds the connector its services use.
 */
package com.bralevo.core.client.api;

public interface IServiceFactory {

	<T extends IService> T getServiceImplementation(Class<T> service);
	
	void setConnector(IConnector connector);
	
	IConnector getConnector();
}
