/*
 * Contract of the blackjack network proxy: configure supplies the handler run when a round
 * finishes, bet, deal and input requests report through callbacks, sendCheat sends a text command,
 * and reset detaches the round handler and pending reply handling.
 */
package com.bralevo.ngm.games.common4.table.card.net.proxy;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.table.card.model.player.CardModel;
import com.bralevo.utils.concurrent.Callback;

import java.util.List;

public interface IBjProxy {

    void configure(DelayedHandler roundHandler);

    void reset();

    /**
     * The callback receives the player and dealer cards already in dealing order.
     */
    void sendDealRequest(Callback<List<CardModel>> dealCallback);

    <I extends DataResponseMessage> void sendInput(int actionId, Callback<I> callback);

    <I extends DataResponseMessage> void sendInput(int actionId, Callback<I> callback, boolean gcUsed,
                                                   GoldenChipsRequestData gcList);

    void sendBet(List<Long> singleBet, List<GoldenChipsRequestData> goldenChips, Callback<Void> sendBetCallback);

    void sendCheat(String command);

}
