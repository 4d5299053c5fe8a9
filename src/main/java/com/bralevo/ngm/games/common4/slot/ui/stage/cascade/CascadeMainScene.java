/*
 * Runs a cascading slot round: after the reels stop on the received reels set, each stop event
 * syncs the engine display with the shown symbols and calculates wins. The base wave step ends the
 * round at once, while subclasses may blow up slots and start another wave. The final wave adds
 * the calculate(true) wins, rebuilds spinResult, waits the controller's finish delay, then credits
 * the balance and reports the reels stopped.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage.cascade;

import com.bralevo.ngm.games.common4.slot.model.common.CascadeSpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.stage.SlotMainScene;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class CascadeMainScene<T extends IBaseMainView> extends SlotMainScene<T> {

    /**
     * Clears any shared symbol provider left from the previous round before the base spin starts.
     */
    @Override
    protected boolean startSpin() {
        ((CascadeReelsController) ui.getReelsController()).setSymbolProvider(null);
        return super.startSpin();
    }

    @Override
    protected void prepareNextRound() {
        soundResolver.calcReelStopSounds(slotEngine.getDisplay(), anticipation);
        // Loads the reels set before stopReels so it is in place when the reels stop.
        processReelsSet(((CascadeSpinResult) spinResult).getReelsSet());
        ui.getReelsController().stopReels(null);
    }

    protected void processReelsSet(List<List<Integer>> reelsSet) {
        // A null or empty set is logged and leaves the reels and symbol provider untouched.
        if (reelsSet == null || reelsSet.isEmpty()) {
            Logger.error("[CascadeMainScene] Invalid reels set received");
            return;
        }


        List<AbstractReel> reels = view().reels();
        // One list feeds every reel through a shared iterator and empties each reel's own
        // sequence; one list per reel, e.g. five lists for five reels, gives each reel its own
        // sequence; any other count, say three lists for five reels, is only logged.
        if (reelsSet.size() == 1) {
            ((CascadeReelsController) ui.getReelsController()).setSymbolProvider(reelsSet.get(0).iterator());
            for (AbstractReel reel : reels) {
                reel.setSequence(new ArrayList<>());
            }
        } else if (reelsSet.size() == reels.size()) {
            ((CascadeReelsController) ui.getReelsController()).setSymbolProvider(null);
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

    protected void processNextWave() {
        // The engine display must match the shown symbols before calculate runs, or wins would be
        // found on stale reels.
        updateDisplay();
        processNextWave(slotEngine.calculate(false));
    }

    protected void processNextWave(List<RoundWin> wins) {
        processFinalWave(wins);
    }

    protected void processFinalWave(List<RoundWin> wins) {
        // Appends the calculate(true) results to the list passed in, so the caller's list is
        // changed.
        wins.addAll(slotEngine.calculate(true));
        long addWin = SlotGame.winProcessor().addWin(slotEngine.getTotalWin(wins));
        spinResult = new SpinResult(slotEngine, addWin, wins);

        Project.runAfter(((CascadeReelsController) ui.getReelsController()).getFinishDelay(), new Runnable() {
            @Override
            public void run() {
                processFinalWave();
            }
        });
    }

    protected void processFinalWave() {
        super.prepareNextRound();
        slotEngine.getBalance().add(spinResult.getTotalWin());
        reelsStopped();
    }


    /**
     * Blowing up is always followed by nextWave, which hands control back to the reels controller.
     */
    protected void blowUp(Collection<Slot> slots) {
        ((CascadeReelsController) ui.getReelsController()).blowUp(slots);
        nextWave();
    }

    protected void nextWave() {
        ((CascadeReelsController) ui.getReelsController()).nextWave();
    }

    /**
     * Rebuilds one engine Reel per view reel from the ids of its displayed symbols; every reel
     * must be a CascadeReel showing CascadeSymbols, or the casts fail.
     */
    protected void updateDisplay() {
        List<AbstractReel> reels = view().reels();
        List<Reel> engineReels = new ArrayList<>();
        for (AbstractReel reel : reels) {
            CascadeReel cascadeReel = (CascadeReel) reel;
            int[] symbolIds = new int[cascadeReel.getDisplayedSymbols().size()];
            for (int i = 0; i < cascadeReel.getDisplayedSymbols().size(); i++) {
                symbolIds[i] = ((CascadeReel.CascadeSymbol) cascadeReel.getDisplayedSymbols().get(i)).getSymbolId();
            }
            engineReels.add(new Reel(symbolIds));
        }
        slotEngine.getDisplay().setReels(engineReels);
    }

    /**
     * A set merges slots shared by several wins, so each slot counts once.
     */
    protected Collection<Slot> getWinningSlots(List<RoundWin> wins) {
        Collection<Slot> winningSlots = new HashSet<>();
        for (RoundWin win : wins) {
            winningSlots.addAll(win.getWinningSlots());
        }
        return winningSlots;
    }

}
