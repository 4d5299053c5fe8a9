/*
 * Creates service implementations as JDK dynamic proxies whose calls are handled by ServicesProxy
 * over one connector fixed at construction.
 */
package com.bralevo.core.client.services.proxy;

import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.IServiceFactory;

import java.lang.reflect.Proxy;

public class DynamicProxyServiceFactory implements IServiceFactory {
    protected final IConnector connector;
    public DynamicProxyServiceFactory(IConnector connector) {
        this.connector = connector;
    }

    @Override
    public <T extends IService> T getServiceImplementation(Class<T> serviceClass) {
        // Each call builds a new proxy and a new ServicesProxy, which registers the interface's
        // resolver types again; re-registering the same class under the same ID leaves the mapping
        // unchanged.
        return (T) Proxy.newProxyInstance(
                serviceClass.getClassLoader(),
                new Class[]{serviceClass},
                new ServicesProxy(connector, serviceClass)
        );
    }

    @Override
    @Deprecated
    public void setConnector(IConnector connector) {
        // Always throws; the connector cannot be replaced after construction.
        throw new UnsupportedOperationException("This method should only use for HTML version of IServiceFactory");
    }

    @Override
    public IConnector getConnector() {
        return connector;
    }
}
