package com.bralevo.nativeclient.game;

import com.bralevo.core.client.api.INetworkManager;

/**
 * Main entry point for game code.
 */
public abstract class IBaseGameCore {

    /**
     * Initialize custom network factories and register it in NetworkManager.
     */
    protected void loadNetworkClasses(INetworkManager networkManager) {
        // Requesting each implementation makes the manager create and register it; the returned
        // instance is discarded.
        Class[] gameServiceClasses = getGameServiceClasses();
        for (int i = 0; i < gameServiceClasses.length; i++) {
            Class gameServiceClass = gameServiceClasses[i];
            networkManager.getServiceImplementation(gameServiceClass);
        }
    }

    /**
     * Each class returned here is passed to the network manager once per loadNetworkClasses call;
     * an empty array registers nothing.
     */
    protected abstract Class[] getGameServiceClasses();

    public abstract void clearState();
}
