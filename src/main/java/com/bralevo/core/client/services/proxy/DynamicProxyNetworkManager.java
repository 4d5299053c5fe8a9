/*
 * Network manager whose service factory hands out dynamic-proxy implementations of service
 * interfaces, all backed by the connector given at construction.
 */
package com.bralevo.core.client.services.proxy;

import com.bralevo.core.client.api.AbstractNetworkManager;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IServiceFactory;

public class DynamicProxyNetworkManager extends AbstractNetworkManager {
    public DynamicProxyNetworkManager(IConnector connector) {
        super(connector);
    }

    @Override
    protected IServiceFactory createServiceFactory(IConnector connector) {
        return new DynamicProxyServiceFactory(connector);
    }
}
