/*
 * Adds an offline switch to another connector. Connection, state, resolver and event manager all
 * pass straight through, while write either forwards the request or asks an IOfflineServer for
 * replies and dispatches them locally. Offline mode is off until setOffline(true) is called.
 */
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

public class OfflineSupportConnector implements IConnector {

    private final IConnector connector;
    private boolean offline;
    private IOfflineServer offlineServer;

    public OfflineSupportConnector(IConnector connector) {
        this.connector = connector;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setOfflineServer(IOfflineServer offlineServer) {
        this.offlineServer = offlineServer;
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
    public <T extends RequestMessage> void write(T request) {
        // the request itself is dispatched to local listeners before it is sent
        connector.getEventManager().dispatchEvent(request);
        if (!offline) {
            connector.write(request);
        } else {
            // While offline, an offline server must have been set first. Each returned response is
            // dispatched in list order on the caller's thread, so the whole exchange finishes
            // before write returns.
            for (ResponseMessage message : offlineServer.onRequest(request)) {
                connector.getEventManager().dispatchEvent(message);
            }
        }
    }

    @Override
    public ITypeResolver getResolver() {
        return connector.getResolver();
    }

    @Override
    public IEventManager getEventManager() {
        return connector.getEventManager();
    }

    @Override
    public IConnector.State getState() {
        return connector.getState();
    }

}
