/*
 * Static front for the network manager and the server timeout. setManager must run first, because
 * each delegating method calls straight through getManager. The timeout holder and the
 * disconnected flag are kept apart from the manager.
 */
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.net.ServerTimeout;

public class Network {

    private static INetworkManager manager;
    /**
     * Read and changed by the autotest timeout handlers through getTimeout.
     */
    private static ServerTimeout timeout;

    /**
     * A flag set only through setDisconnected; it is not derived from getState or from the
     * manager.
     */
    private static boolean disconnected;

    public static void setManager(INetworkManager networkManager) {
        manager = networkManager;
    }

    public static void setTimeout(ServerTimeout serverTimeout) {
        timeout = serverTimeout;
    }

    public static INetworkManager getManager() {
        return manager;
    }

    public static ServerTimeout getTimeout() {
        return timeout;
    }

    /**
     * Passes the class straight to the manager, the same call IBaseGameCore makes when it loads
     * the game's service classes.
     */
    public static <T extends IService> T getServiceImplementation(Class<T> serviceType) {
        return getManager().getServiceImplementation(serviceType);
    }

    public static void connect() {
        getManager().connect();
    }

    public static void disconnect() {
        getManager().disconnect();
    }

    public static IConnector.State getState() {
        return getManager().getState();
    }

    public static <T extends ResponseMessage> void registerEventHandler(IEventHandler<T> handler, Class<T> eventClass) {
        getManager().registerEventHandler(handler, eventClass);
    }

    public static <T extends ResponseMessage> void clearMessageHandlers(Class<T> responseClass) {
        getManager().clearMessageHandlers(responseClass);
    }

    /**
     * Offline mode and the offline server are held by the manager, not in this class.
     */
    public static boolean isOffline() {
        return getManager().isOffline();
    }

    public static void setOffline(boolean mode) {
        getManager().setOffline(mode);
    }

    public static void setOfflineServer(IOfflineServer server) {
        getManager().setOfflineServer(server);
    }

    public static void setDisconnected(boolean disconnected) {
        Network.disconnected = disconnected;
    }

    public static boolean isDisconnected() {
        return disconnected;
    }
}
