/*
 * Answers game-limits requests locally in offline play. The table configuration's limits and its
 * global coin sizes are returned without contacting a server. Only the game-limits creator is
 * replaced here.
 */
package com.bralevo.ngm.games.common4.table.net;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;

public class TableCasinoOfflineConfigurator extends CasinoOfflineConfigurator {

    public TableCasinoOfflineConfigurator(GameConfiguration config) {
        super(config);
    }

    @Override
    protected void addGameLimitsResponseCreator(OfflineServer server) {
        server.addResponseCreator(GameLimitsRequest.class, new OfflineServer.SingleResponseCreator<GameLimitsRequest, GameLimitsResponse>() {
            @Override
            public GameLimitsResponse createSingleResponse(GameLimitsRequest request) {
                // The configuration must be a TableGameConfiguration and the response data a
                // GameLimitsInfo, or these casts throw ClassCastException. Coin sizes are the
                // global list, not a per-currency one.
                GameLimitsResponse response = new GameLimitsResponse(((TableGameConfiguration) config).getLimits());
                ((GameLimitsInfo) response.getData()).setCoinSizes(config.getCoinSizes());
                return response;
            }
        });
    }
}
