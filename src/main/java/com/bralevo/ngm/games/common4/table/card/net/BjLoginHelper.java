/*
 * Adds a no-argument updateCoinSizes that takes the current user's game limits and hands them to
 * the inherited overload. It does nothing when the user context, its game data or the limits are
 * missing.
 */
package com.bralevo.ngm.games.common4.table.card.net;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.table.net.TableCasinoLoginHelper;

public class BjLoginHelper<T extends ResponseMessage> extends TableCasinoLoginHelper<T> {

    public BjLoginHelper(Class<T> responseClass) {
        super(responseClass);
    }

    public void updateCoinSizes() {
        if (userContext != null && userContext.getGameData() != null) {
            // The limits must be SelectableGameLimits; any other type throws ClassCastException
            // here.
            SelectableGameLimits limits = (SelectableGameLimits) userContext.getGameData().getLimits();
            if (limits != null) {
                updateCoinSizes(limits);
            }
        }
    }
}
