/*
 * Installs request handlers on an OfflineServer and returns that server.
 */
package com.bralevo.ngm.games.common4.core.net;

public interface IOfflineConfigurator {
    OfflineServer configureServer(OfflineServer server);
}
