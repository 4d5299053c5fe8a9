/*
 * Handles the slot-specific login. Before login it asks the server for game limits, offering the
 * coin last stored for this user and game. The limits response then sets the default coin index
 * and may store an override coin. Finally the slot login is sent with the bet limits and the
 * chosen coin size. The stored coin is kept in client storage as a parsed object under a per-user,
 * per-game key. getSavedCoin reads it and setSavedCoin writes it, and neither does anything when
 * the login has no user name.
 */
package com.bralevo.ngm.games.common4.slot.net;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.common.limits.SmartGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SlotGameLoginRequest;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.net.CasinoLoginHelper;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.serializer.SlotEngineSerializer;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SlotCasinoLoginHelper<T extends ResponseMessage> extends CasinoLoginHelper<T> {

    public SlotCasinoLoginHelper(Class<T> respClass) {
        super(respClass);
    }

    @Override
    protected void addHandlers() {
        // This handler is registered ahead of the handlers that super.addHandlers() adds.
        networkManager.registerEventHandler(new IEventHandler<GameLimitsResponse>() {

            @Override
            public void onEvent(GameLimitsResponse e) {
                // Only the first login sets the coin index and override coin, so later limits
                // responses leave the player's coin choice alone.
                if (isFirstLogin()) {
                    List<Long> coinSizes = ((GameLimitsInfo) e.getData()).getCoinSizes();
                    // When the server sends no coin sizes, the configured list is used instead.
                    if (coinSizes == null || coinSizes.isEmpty()) {
                        coinSizes = config.getCoinSizes();
                    }
                    // Copying keeps the sort off the list held by the response or the config. The
                    // first entry in the server's order is taken as the default coin before
                    // sorting, and its place in the ascending list becomes the coin index. For
                    // example, [20, 5, 10] gives c = 20, sorted [5, 10, 20], index 2.
                    List<Long> list = new ArrayList<>(coinSizes);
                    long c = list.get(0);
                    Collections.sort(list);
                    config.setCoinIndex(list.indexOf(c));

                    Long savedCoin = e.getData().getOverrideCoin();
                    // The override coin is stored only if it is one of the known sizes, so the
                    // next limits request offers a valid coin.
                    if (savedCoin != null && list.contains(savedCoin)) {
                        setSavedCoin(savedCoin);
                    }
                }
            }
        }, GameLimitsResponse.class);

        super.addHandlers();
    }

    @Override
    protected void performLogin() {
        // The timeout is started for SlotGameLoginRequest before the call is sent. Bet and
        // position limits come from SlotGame.limits(), and the coin size is whatever config holds
        // after the limits handler ran.
        final GameLimits gl = SlotGame.limits();
        // calling the relevant login call
        timeout.start(SlotGameLoginRequest.class);
        gameService.slotGameLogin(
                null, userContext.getGameData().getGameCode(),
                config.getGameTechnology(),
                gl.getMinBet(), gl.getMaxBet(),
                gl.get().getMinPosBet().longValue(), gl.get().getMaxPosBet().longValue(),
                userContext.getGameData().getGameVersion(),
                config.getCoinSize().longValue()
        );
    }

    @Override
    protected Long getSavedCoin() {
        // Without a user name nothing is stored, so null is returned.
        if (userContext.getLoginData().getUserName() != null) {
            String data = GameContext.cp().getStorage().getItem(getSEKey());
            if (data != null) {
                JMObject slotData = JMM.parse(data);
                return slotData.getLong(SlotEngineSerializer.Key.coinNominal.toString());
            }
        }
        return null;
    }

    /**
     * Read-modify-write: any other keys already stored under the same key are kept, and only
     * coinNominal is replaced.
     */
    protected void setSavedCoin(Long coin) {
        if (userContext.getLoginData().getUserName() != null) {
            JMObject slotData;
            String data = GameContext.cp().getStorage().getItem(getSEKey());
            if (data == null) {
                slotData = new JMBasicObject<>();
            } else {
                slotData = JMM.parse(data);
            }
            slotData.put(SlotEngineSerializer.Key.coinNominal.toString(), coin);
            GameContext.cp().getStorage().setItem(getSEKey(), slotData.toString());
        }
    }

    /**
     * Builds the storage key from user name and game code through GameContext.user(), not
     * userContext. For example, "u1" and "g1" give "u1_g1_slot_engine".
     */
    protected String getSEKey() {
        return GameContext.user().getLoginData().getUserName() + "_" + GameContext.user().getGameData().getGameCode() + "_slot_engine";
    }

    @Override
    protected void sendLimitsRequest() {
        // The list holds at most one coin, the saved one, and is empty when nothing was saved.
        List<Long> availableCoins = new ArrayList<>();
        Long saved = getSavedCoin();
        if (saved != null) {
            availableCoins.add(saved);
        }
        timeout.start(SmartGameLimitsRequest.class);
        gameService.smartGameLimits(userContext.getGameData().getGameCode(), availableCoins);
    }
}
