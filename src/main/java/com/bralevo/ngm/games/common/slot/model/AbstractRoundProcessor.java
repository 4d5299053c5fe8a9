/*
 * Drives one slot round. playRound resets the win processor when not in free spins or a re-spin,
 * debits the total bet through the platform messenger for a paid spin, then spin() sends one
 * queued cheat and asks the subclass for reel stops. On success, createSpinResult feeds the stops
 * to an optional handler, updates the display, has the engine calculate wins, prices each RoundWin
 * and credits the rounded total to the engine balance. On failure, the bet is credited back before
 * the callback hears of the error. Engine and state are read from SlotGame once, when the instance
 * is built.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractRoundProcessor implements IRoundProcessor {

    protected SlotEngine slotEngine = SlotGame.engine();
    protected IBaseGameState gameState = SlotGame.state();
    /**
     * Cheat strings queued by addCheat; each spin takes at most one, from the head, in the order
     * they were added.
     */
    protected List<String> cheats = new LinkedList<>();
    /**
     * Optional observer of raw reel stops; when it is null, processReelStops does nothing.
     */
    protected Handler<List<Integer>> reelStopsHandler;

    @Override
    public void addCheat(List<String> cheats) {
        this.cheats.addAll(cheats);
    }

    @Override
    public void playRound(final Callback<ISpinResult> spinCallback) {
        // Only a spin outside free spins and re-spins clears the accumulated win and, in FOR_FUN
        // mode, sets the configured demo maximum. Free spins and re-spins keep adding to the
        // running win.
        if (!gameState.isFreeSpins() && !gameState.isReSpin()) {
            SlotGame.winProcessor().clearWin();
            if (GameContext.user().getGameMode() == GameMode.FOR_FUN) {
                SlotGame.winProcessor().setMaxWin(GameContext.config().getDemoMaxWin());
            }
        }
        if (isNeedToChangeBalance()) {
            // The platform debit is requested before any stops are fetched. The engine balance is
            // reduced only after the platform answers true, so a refusal fails the callback
            // without touching the engine balance or spinning.
            GameContext.cp().changeBalance(-getBet(), new Handler<Boolean>() {
                @Override
                public void handle(Boolean value) {
                    if (value) {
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

    protected void spin(final Callback<ISpinResult> spinCallback) {
        // At most one cheat is sent per spin, ahead of the reel stops request.
        if (!cheats.isEmpty()) {
            String cheat = cheats.remove(0);
            sendCheatRequest(cheat);
        }

        fetchReelStops(new Callback<List<?>>() {
            @Override
            public void onSuccess(List<?> reelStops) {
                spinCallback.onSuccess(createSpinResult(reelStops));
            }

            @Override
            public void onFailure(Throwable exception) {
                // Undoes the engine debit made in updateBalance; returnBet acts only when this
                // spin is a paid one.
                returnBet();
                spinCallback.onFailure(exception);
            }
        });
    }

    /**
     * Paid spins are those outside free spins, re-spins and the free-spins bonus. Only paid spins
     * debit and refund the bet and depend on checkBalance.
     */
    protected boolean isNeedToChangeBalance() {
        return !gameState.isFreeSpins() && !gameState.isReSpin() && !gameState.isFSBonus();
    }

    /**
     * Works out to (free spins or re-spin) and not a free-spins bonus. Paid spins and bonus spins
     * are therefore never fatal.
     */
    protected boolean isFatalError() {
        return !isNeedToChangeBalance() && !gameState.isFSBonus();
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
            long bet = getBet();
            slotEngine.getBalance().add(bet);
            Events.fire(new UpdateBalanceEvent());
        }
    }

    @Override
    public boolean isCanPlay() {
        // Unpaid spins can always proceed; a paid spin depends on the engine's balance check.
        return !isNeedToChangeBalance() || (slotEngine.checkBalance());
    }

    @Override
    public void setReelStopsHandler(Handler<List<Integer>> reelStopsHandler) {
        this.reelStopsHandler = reelStopsHandler;
    }

    /**
     * The order matters. The display must hold the new stops and the applied freezing symbols
     * before calculate() reads it, and winnings are priced and credited before the result is
     * built.
     */
    protected ISpinResult createSpinResult(List<?> reelStops) {
        processReelStops(reelStops);
        updateDisplay(reelStops);

        List<RoundWin> wins = slotEngine.calculate();
        long totalWin = applyWinnings(wins);

        return new SpinResult(slotEngine, totalWin, wins);
    }

    protected abstract void fetchReelStops(Callback<List<?>> callback);

    protected abstract void sendCheatRequest(String cheat);

    protected void processReelStops(List<?> reelStops) {
        if (reelStopsHandler != null) {
            // The stops must be Integer values; the cast is unchecked, so their type is not
            // verified at this point.
            reelStopsHandler.handle((List<Integer>) reelStops);
        }
    }

    protected void updateDisplay(List<?> reelStops) {
        slotEngine.getDisplay().update((List<Integer>) reelStops);
        slotEngine.getDisplay().applyFreezingSymbols();
    }

    /**
     * Prices each win, then hands the summed amount to the win processor. Its return value, not
     * the raw sum, is what gets credited to the engine balance and returned.
     */
    protected long applyWinnings(List<RoundWin> wins) {
        prepareWinnings(wins);

        long roundWin = SlotGame.winProcessor().addWin(getTotalWin(wins));
        slotEngine.getBalance().add(roundWin);

        return roundWin;
    }

    protected void prepareWinnings(List<RoundWin> wins) {
        for (RoundWin roundWin : wins) {
            long betByType = roundWin.getPayout().getType() == IPayout.Type.LINE_BET ? slotEngine.getBet().getBetPerLine() : slotEngine.getBet().getTotalBet();
            long currentBet = betByType * getWinMultiplier();
            if (roundWin.getType() == RoundWin.Type.LINE) {
                // Line numbers are 1-based, hence the -1 when indexing the paylines list.
                Payline payline = SlotGame.config().getPaylines().get(roundWin.getLineNumber() - 1);
                currentBet *= payline.getMultiplier();
            }
            double totalWin = currentBet * roundWin.getPayout().getMultiplier();
            roundWin.setWin(totalWin);
        }
    }

    protected long getTotalWin(List<RoundWin> wins) {
        double totalWin = 0;
        for (RoundWin roundWin : wins) {
            totalWin += roundWin.getWin();
        }
        // Per-win values are summed as doubles and rounded once through MathUtils.round, so
        // fractional parts combine before any rounding.
        return MathUtils.round(totalWin);
    }

    protected int getWinMultiplier() {
        // The multiplier applies only while a free-spins mode exists and is active; otherwise 1
        // leaves stakes unchanged.
        if (gameState.getFreeSpinsMode() != null && gameState.getFreeSpinsMode().isActive()) {
            return gameState.getFreeSpinsMode().getMultiplier();
        }
        return 1;
    }

}
