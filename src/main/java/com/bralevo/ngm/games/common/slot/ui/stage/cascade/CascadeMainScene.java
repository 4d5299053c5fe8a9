/*
 * Runs the cascade flow of a slot spin on the main scene. When the reels stop, the symbols on
 * screen are read back into the engine display, wins are calculated and passed to
 * processNextWave(wins), which here goes straight to the final wave. The final wave adds the final
 * wins, rebuilds spinResult and registers the total with the win processor. After the controller's
 * finish delay it runs the deferred base round preparation, credits the balance and enables the
 * controller again; subclasses replace processNextWave(wins) to use blowUp and nextWave.
 */
package com.bralevo.ngm.games.common.slot.ui.stage.cascade;

import com.bralevo.ngm.games.common.slot.model.CascadeRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.common.CascadeSpinResult;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common.slot.ui.stage.SlotMainScene;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CascadeMainScene<T extends IBaseMainView> extends SlotMainScene<T> {

    /**
     * Clears any symbol provider left from a single-list reels set; the controller is disabled
     * only if the base class actually started the spin, and it stays so until processFinalWave or
     * cancelSpin.
     */
    @Override
    protected boolean startSpin() {
        ((CascadeReelsController)ui.getReelsController()).setSymbolProvider(null);
        boolean startSpin = super.startSpin();
        ui.getReelsController().setDisabled(startSpin);
        return startSpin;
    }

    @Override
    protected void prepareNextRound() {
        // The base prepareNextRound is not called here; it is deferred to processFinalWave so it
        // runs only after every wave is settled.
        soundResolver.calcReelStopSounds(slotEngine.getDisplay(), anticipation);
        processReelsSet(((CascadeSpinResult)spinResult).getReelsSet());
        ui.getReelsController().stopReels(null);
    }

    /**
     * A single list becomes the symbol provider for every reel and each reel gets an empty
     * sequence, while one list per reel is applied by index. With 5 reels, 5 lists give reel i
     * list i, but 3 lists only log an error and change nothing; the size-1 check comes first, so a
     * one-reel view always takes the provider path.
     */
    protected void processReelsSet(List<List<Integer>> reelsSet){
        if (reelsSet == null || reelsSet.isEmpty()) {
            Logger.error("[CascadeMainScene] Invalid reels set received");
            return;
        }
        List<AbstractReel> reels = view().reels();
        if (reelsSet.size() == 1) { // no drop
            ((CascadeReelsController)ui.getReelsController()).setSymbolProvider(reelsSet.get(0).iterator());
            for (AbstractReel reel : reels) {
                reel.setSequence(new ArrayList<>());
            }
        } else if (reelsSet.size() == reels.size()) { // some drop
            ((CascadeReelsController)ui.getReelsController()).setSymbolProvider(null);
            for (int i = 0; i < reels.size(); i++) {
                reels.get(i).setSequence(reelsSet.get(i));
            }
        } else {
            Logger.error("[CascadeMainScene] Size of reels set is incorrect");
        }
    }

    @Override
    protected Handler<ReelsController.ReelsStopEvent> createReelsStopHandler() {
        return new Handler<ReelsController.ReelsStopEvent>() {
            @Override
            public void handle(ReelsController.ReelsStopEvent event) {
                processNextWave();
            }
        };
    }

    /**
     * Process next wave of spin. This wave will contain provided symbols.
     */
    protected void processNextWave(){
        // The display is rebuilt from the widgets first, so wins are calculated on the symbols
        // actually shown after drops rather than on the original spin.
        updateDisplay();
        List<RoundWin> wins = slotEngine.calculate(false);
        ((CascadeRoundProcessor)roundProcessor).prepareWinnings(wins);
        processNextWave(wins);
    }

    /**
     * Process next wave with passed winnings
     */
    protected void processNextWave(List<RoundWin> wins){
        processFinalWave(wins);
    }

    /**
     * Calculate subwins on revealed random symbols and collect all winnings to display summary.
     */
    protected void processFinalWave(List<RoundWin> wins){
        // The final wins are appended to the passed list, which is changed in place, and the new
        // SpinResult starts at zero before its total is set from the win processor's return value.
        List<RoundWin> finalWins = slotEngine.calculate(true);
        ((CascadeRoundProcessor)roundProcessor).prepareWinnings(finalWins);
        wins.addAll(finalWins);
        spinResult = new SpinResult(slotEngine, 0L, wins);
        long addWin = SlotGame.winProcessor().addWin(((CascadeRoundProcessor)roundProcessor).getTotalWin(wins));
        ((SpinResult)spinResult).setTotalWin(addWin);
        Project.runAfter(((CascadeReelsController)ui.getReelsController()).getFinishDelay(), new Runnable() {
            @Override
            public void run() {
                CascadeMainScene.this.processFinalWave();
            }
        });
    }

    protected void processFinalWave(){
        // Runs the base round preparation skipped in prepareNextRound, then credits the balance
        // with the total set in processFinalWave(wins).
        super.prepareNextRound();
        slotEngine.getBalance().add(spinResult.getTotalWin());
        reelsStopped();
        ui.getReelsController().setDisabled(false);
    }

    protected void blowUp(List<Slot> slots){
        ((CascadeReelsController)ui.getReelsController()).blowUp(slots);
        nextWave();
    }

    protected void nextWave(){
        ((CascadeReelsController)ui.getReelsController()).nextWave();
    }

    /**
     * Update display with currently displayed reels.
     */
    protected void updateDisplay(){
        List<AbstractReel> reels = view().reels();
        List<Reel> displayReels = new ArrayList<>();
        for (AbstractReel reel : reels) {
            // Each reel must be a CascadeReel holding CascadeSymbol entries, or the casts fail; a
            // reel showing 3 symbols yields a Reel of 3 ids in display order.
            CascadeReel cascadeReel = ((CascadeReel) reel);
            int[] symbolIds = new int[cascadeReel.getDisplayedSymbols().size()];
            for (int i = 0; i < cascadeReel.getDisplayedSymbols().size(); i++) {
                symbolIds[i] = ((CascadeReel.CascadeSymbol) cascadeReel.getDisplayedSymbols().get(i)).getSymbolId();
            }
            displayReels.add(new Reel(symbolIds));
        }
        slotEngine.getDisplay().setReels(displayReels);
    }

    protected List<Slot> getWinningSlots(List<RoundWin> wins){
        List<Slot> winningSlots = new ArrayList<>();
        for (RoundWin win : wins) {
            for (Slot slot : win.getWinningSlots()) {
                // Duplicates are dropped by Slot equality and first-seen order is kept, so two
                // wins sharing slot (1, 2) list it once.
                if (!winningSlots.contains(slot)){
                    winningSlots.add(slot);
                }
            }
        }
        return winningSlots;
    }

    @Override
    protected void autoplayStopped() {
        // While the controller is disabled, as during a cascade, the base autoplay stop handling
        // is skipped.
        if (!ui.getReelsController().isDisabled()) {
            super.autoplayStopped();
        }
    }

    @Override
    protected void cancelSpin() {
        super.cancelSpin();
        // After a cancel the reels stay disabled only when the game state is before a feature.
        ui.getReelsController().setDisabled(gameState.isBeforeFeature());
    }
}
