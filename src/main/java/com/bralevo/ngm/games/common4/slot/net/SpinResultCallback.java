/*
 * Wraps a spin callback so that its success fires only after both the spin result and a round
 * notification of type R arrive, in either order. A counter starts at two, and each arrival
 * decrements it through a shared runnable; reaching zero passes the stored result on. The
 * notification path is deferred through Project.runLater, and a failure marks the wrapper canceled
 * so later notifications are ignored. Wrapping happens only for regular spins in real or
 * game-bonus mode with jackpot tickers available; otherwise the original callback is returned
 * unchanged.
 */
package com.bralevo.ngm.games.common4.slot.net;

import com.bralevo.casino.gateway.game.messages.MarvelFinishRoundNotification;
import com.bralevo.casino.gateway.game.messages.common.SportinLegendsJackpotNotification;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.utils.CallbackProxy;
import com.bralevo.ngm.games.common4.slot.model.CasinoRoundProcessor;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;

public class SpinResultCallback<T, R extends ResponseMessage> extends CallbackProxy<T> {

    private SpinResultCallback(Callback<T> spinCb, Class<R> respClass) {
        super(spinCb);
        responseHandler = new Runnable() {
            @Override
            public void run() {
                // For example, if the notification comes first, pending goes from 2 to 1 and
                // nothing fires. onSuccess then stores the result, and 1 to 0 fires it.
                if (--pending == 0) {
                    fire(result);
                }
            }
        };
        Network.getManager().registerEventHandler(new IDisposableEventHandler<R>() {
            @Override
            public void onEvent(R e) {
                if (!canceled) {
                    Project.runLater(new Runnable() {
                        @Override
                        public void run() {
                            responseHandler.run();
                        }
                    });
                }
            }
        }, respClass);
    }

    private boolean canceled;
    /**
     * Field initializers run before the constructor body, so pending is already 2 when the handler
     * is built.
     */
    private int pending = 2;

    @Override
    public void onSuccess(T result) {
        // onSuccess stores the result, which fires once the notification has also arrived.
        this.result = result;
        responseHandler.run();
    }

    @Override
    public void onFailure(Throwable err) {
        // The flag only stops notification arrivals from counting; onSuccess is not checked
        // against it.
        canceled = true;
        super.onFailure(err);
    }

    T result;
    private Runnable responseHandler;

    private static boolean isCallbackAllowed() {
        GameMode gameMode = SlotGame.user().getGameMode();
        boolean realGameMode = gameMode == GameMode.REAL || gameMode == GameMode.GAME_BONUS;
        return realGameMode && SlotGame.regulations().isJackpotTickersAvailable();
    }

    private static <T, R extends ResponseMessage> Callback<T> create(Callback<T> spinCb, String spinType, Class<R> respClass) {
        // The spin type must equal REGULAR's name lowercased with the root locale, that is
        // "regular". Any other type skips the wrapper.
        return isCallbackAllowed() && spinType.equals(CasinoRoundProcessor.SpinType.REGULAR.name().toLowerCase(java.util.Locale.ROOT))
                ? new SpinResultCallback<>(spinCb, respClass)
                : spinCb;
    }

    public static <T> Callback<T> createMarvel(Callback<T> spinCb, String spinType) {
        return create(spinCb, spinType, MarvelFinishRoundNotification.class);
    }

    public static <T> Callback<T> createSportingLegends(Callback<T> spinCb, String spinType) {
        return create(spinCb, spinType, SportinLegendsJackpotNotification.class);
    }
}
