/*
 * Game factory base. Each createGame overload first has the network manager load the service
 * implementations the subclass lists, then hands off to the subclass's getGame to build the PlayN
 * Game. Both createGame methods are final, so no subclass can build a game without that network
 * step running first.
 */
package com.bralevo.nativeclient.game;

import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.platform.GameClient;

import playn.core.Game;

/**
 * Main entry point for game code.
 */

public abstract class IGameCore extends IBaseGameCore {

    /**
     * Initialize custom network factories and register it in NetworkManager.
     * Create instance of IGame class.
     */
    public final Game createGame(GameClient gameClient,
                                 IMessenger<String> messenger,
                                 IRemoteMessenger<String> remoteMessenger,
                                 INetworkManager networkManager) {
        // Runs before getGame so the game's services are already resolved by networkManager when
        // the game is constructed.
        loadNetworkClasses(networkManager);
        return getGame(gameClient, messenger, remoteMessenger);
    }

    public final Game createGame(GameClient gameClient,
                                 IMessenger<String> messenger,
                                 IRemoteMessenger<String> remoteMessenger,
                                 INetworkManager networkManager,
                                 Boolean isFrozenFirstSession) {
        loadNetworkClasses(networkManager);
        // The flag is passed through unchanged to the four-argument getGame.
        return getGame(gameClient, messenger, remoteMessenger, isFrozenFirstSession);
    }

    public abstract Game getGame(GameClient gameClient,
                                 IMessenger<String> messenger,
                                 IRemoteMessenger<String> remoteMessenger);

    /**
     * Reached from outside the package only through the final createGame overload, after the
     * network step.
     */
    protected abstract Game getGame(GameClient gameClient,
                                    IMessenger<String> messenger,
                                    IRemoteMessenger<String> remoteMessenger,
                                    Boolean isFrozenFirstSession);
}
