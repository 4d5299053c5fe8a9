/*
 * Configures the offline server so that a game limits request is answered locally from the table
 * configuration. The registered creator builds each response from the configured limits and sets
 * the configured coin sizes on its data. Offline play therefore receives the limits and chip
 * values held in configuration.
 */
package com.bralevo.ngm.games.common.table.net;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;

public class TableCasinoOfflineConfigurator extends CasinoOfflineConfigurator {

    public TableCasinoOfflineConfigurator(GameConfiguration config) {
        super(config);
    }

    @Override
    protected void addGameLimitsResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(
            GameLimitsRequest.class,
            new OfflineServer.SingleResponseCreator<GameLimitsRequest, GameLimitsResponse>() {
                @Override
                public GameLimitsResponse createSingleResponse(GameLimitsRequest request) {
                    // config must be a TableGameConfiguration, or this cast fails when a limits
                    // request arrives.
                    GameLimitsResponse response = new GameLimitsResponse(
                            ((TableGameConfiguration) config).getLimits());
                    ((GameLimitsInfo) response.getData()).setCoinSizes(config.getCoinSizes());
                    return response;
                }
            }
        );
    }
}
