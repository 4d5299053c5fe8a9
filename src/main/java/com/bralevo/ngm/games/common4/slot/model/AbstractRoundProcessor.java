/*
 * Runs one slot round. It clears the round's accumulated win when a new round begins and deducts
 * the bet through the platform for paid spins. It then passes reel stops from a subclass's
 * fetchReelStops to the engine and display to build an ISpinResult. A paid spin changes the
 * balance twice: once remotely via changeBalance and once on the engine's local balance. A failed
 * fetch refunds only the local part. Whether a spin is paid or free is read from the current
 * SlotMode's ReelsSpinFeature each time it is needed, never stored.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.model.state.GameState;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractRoundProcessor implements IRoundProcessor {

    protected SlotEngine slotEngine;

    protected GameState gameState;
    /**
     * Queued cheat symbols, consumed one per spin from the front in insertion order.
     */
    protected List<String> cheats;

    /**
     * Optional observer given the raw reel stops before the display is updated; null means none.
     */
    protected Handler<List<Integer>> reelStopsHandler;

    public AbstractRoundProcessor() {
        this.slotEngine = SlotGame.engine();
        this.gameState = SlotGame.state();
        cheats = new LinkedList<>();
    }

    public void addCheat(List<String> symbols) {
        cheats.addAll(symbols);
    }

    @Override
    public void playRound(Callback<ISpinResult> spinCallback) {
        SlotMode slotMode = (SlotMode) gameState.getCurrentMode();
        // The win carries across the spins of a single-game feature mode, so only entering any
        // other mode starts a new accumulation. The demo cap is set after clearWin because
        // clearWin also zeroes the cap.
        if (!(slotMode instanceof ReelsSpinFeatureMode) || !((ReelsSpinFeatureMode) slotMode).getFeature().isSingleGameFeature()) {
            // a new round starts: reset the accumulated win
            SlotGame.winProcessor().clearWin();
            if (GameContext.user().getGameMode() == GameMode.FOR_FUN) {
                SlotGame.winProcessor().setMaxWin(GameContext.config().getDemoMaxWin());
            }
        }

        // Free spins skip the deduction and spin at once. A refusal from the platform fails the
        // round without touching the local balance.
        if (isNeedToChangeBalance()) {
            GameContext.cp().changeBalance(-getBet(), new Handler<Boolean>() {
                @Override
                public void handle(final Boolean allowed) {
                    if (allowed) {
                        updateBalance();
                        spin(spinCallback);
                    } else {
                        spinCallback.onFailure(new Exception("Loss limits exceeded"));
                    }
                }
            });
        } else {
            spin(spinCallback);
        }
    }

    protected void spin(final Callback<ISpinResult> callback) {
        if (!cheats.isEmpty()) {
            sendCheatRequest(cheats.remove(0));
        }

        fetchReelStops(new Callback<List<?>>() {
            @Override
            public void onSuccess(List<?> reelStops) {
                callback.onSuccess(createSpinResult(reelStops));
            }

            @Override
            public void onFailure(Throwable e) {
                // The refund applies only when the current mode is still paid at the moment of
                // failure.
                returnBet();
                callback.onFailure(e);
            }
        });
    }

    protected abstract void sendCheatRequest(String symbol);

    protected abstract void fetchReelStops(Callback<List<?>> callback);

    protected boolean isNeedToChangeBalance() {
        return !((ReelsSpinFeature) ((SlotMode) gameState.getCurrentMode()).getFeature()).isFree();
    }

    protected boolean isFatalError() {
        // An error during a free auto-spin is reported as fatal; paid spins and manual free spins
        // are not.
        return !isNeedToChangeBalance() && ((ReelsSpinFeature) ((SlotMode) gameState.getCurrentMode()).getFeature()).isAutoSpin();
    }

    protected long getBet() {
        return slotEngine.getBet().getTotalBet();
    }

    protected void updateBalance() {
        slotEngine.getBalance().add(-getBet());
        Events.fire(new UpdateBalanceEvent());
    }

    protected void returnBet() {
        if (isNeedToChangeBalance()) {
            long roundBet = getBet();
            slotEngine.getBalance().add(roundBet);
            Events.fire(new UpdateBalanceEvent());
        }
    }

    public boolean isCanPlay() {
        // Free spins are always playable; paid ones depend on the engine's balance check.
        return !isNeedToChangeBalance() || slotEngine.checkBalance();
    }

    public void setReelStopsHandler(Handler<List<Integer>> reelStopsHandler) {
        this.reelStopsHandler = reelStopsHandler;
    }

    protected ISpinResult createSpinResult(List<?> reelStops) {
        // Order matters. The handler sees the stops first, then the display is updated and frozen
        // symbols are laid over it, and only then are wins calculated and applied.
        processReelStops(reelStops);
        updateDisplay(reelStops);

        List<RoundWin> wins = slotEngine.calculate();
        long grossWin = slotEngine.applyWinnings(wins);

        return new SpinResult(slotEngine, grossWin, wins);
    }

    protected void processReelStops(List<?> reelStops) {
        if (reelStopsHandler != null) {
            reelStopsHandler.handle((List<Integer>) reelStops);
        }
    }

    protected void updateDisplay(List<?> reelStops) {
        slotEngine.getDisplay().update((List<Integer>) reelStops);
        slotEngine.getDisplay().applyFreezingSymbols();
    }
}
