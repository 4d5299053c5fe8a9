/*
 * Login helper for roulette that can refresh coin sizes from the user's current game limits on
 * demand.
 */
package com.bralevo.ngm.games.common4.table.roulette;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.table.net.TableCasinoLoginHelper;

public class RouletteLoginHelper<T extends ResponseMessage> extends TableCasinoLoginHelper<T> {

    public RouletteLoginHelper(Class<T> brokenData) {
        super(brokenData);
    }

    /**
     * Does nothing unless user context, game data and limits are all present; the limits are cast
     * to SelectableGameLimits before being passed on.
     */
    public void updateCoinSizes() {
        if (userContext != null && userContext.getGameData() != null) {
            SelectableGameLimits limits = (SelectableGameLimits) userContext.getGameData().getLimits();
            if (limits != null) {
                updateCoinSizes(limits);
            }
        }
    }
}
