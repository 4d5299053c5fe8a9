/*
 * Contract for registering reply creators on an OfflineServer and returning that server.
 */
package com.bralevo.ngm.games.common.core.net;

public interface IOfflineConfigurator {
    OfflineServer configureServer(OfflineServer server);
}
