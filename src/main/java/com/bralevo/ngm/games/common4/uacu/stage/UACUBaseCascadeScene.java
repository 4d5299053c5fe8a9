/*
 * Drives the cascade round for this game family. Each wave puts a temporary "cumulative-spin"
 * feature mode on the mode stack and recalculates wins. It then either animates and blows up the
 * winning slots to start another wave, or removes the spin mode and lets the round end. When
 * features play inside the round, entering a feature saves the reel states and scatter wins per
 * mode. Leaving the feature restores those reel states, and the feature's win is banked so the
 * next result adds it to its total. Collapsing behavior also reverses reel sequences and syncs the
 * collapse reels controller after spins.
 */
package com.bralevo.ngm.games.common4.uacu.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.events.ui.FeatureFinished;
import com.bralevo.ngm.games.common4.slot.model.common.CascadeSpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.state.BonusMode;
import com.bralevo.ngm.games.common4.slot.model.state.IFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common4.slot.ui.stage.cascade.CascadeMainScene;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.uacu.events.ui.CascadeReelsStopped;
import com.bralevo.ngm.games.common4.uacu.model.ICascadeAnticipation;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.model.state.IReelState;
import com.bralevo.ngm.games.common4.uacu.model.state.IReelsState;
import com.bralevo.ngm.games.common4.uacu.model.state.ReelsState;
import com.bralevo.ngm.games.common4.uacu.ui.controller.CollapseReelsController;
import com.bralevo.ngm.games.common4.uacu.ui.controller.UACUCascadeReelsController;
import com.bralevo.ngm.games.common4.uacu.ui.view.UAUIView;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.UACUCascadeReel;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UACUBaseCascadeScene<T extends IBaseMainView> extends CascadeMainScene<T> {

    /**
     * Serves as both the mode name and the feature key for the temporary spin mode.
     */
    public static final String SPIN_MODE = "cumulative-spin";

    /**
     * Stays null unless createCascadeAnticipation is overridden; prepareWin skips it when null.
     */
    protected ICascadeAnticipation cascadeAnticipation;
    /**
     * Set while the cumulative spin mode is on the mode stack; restoreSpinMode clears it once a
     * wave has no winning slots.
     */
    protected ReelsSpinMode spinMode;
    protected UACUConfiguration uacuConfig = GameContext.config(UACUConfiguration.class);
    /**
     * Reel states saved when a feature mode starts, keyed by that mode and removed on restore.
     */
    protected Map<SlotMode, IReelsState> reelsStates = new HashMap<>();
    /**
     * Scatter wins recorded for features, keyed by the mode active when saved; processWaveWin
     * removes them and appends them to that mode's round wins.
     */
    protected Map<SlotMode, List<RoundWin>> featureSymbols = new HashMap<>();
    /**
     * Feature wins banked by showWinPanelAfterFeature, keyed by mode; prepareWin removes them and
     * adds them to the spin total.
     */
    protected Map<SlotMode, Long> featureWin = new HashMap<>();
    /**
     * Slots to blow up after the current win animation; when empty, the cascade stops.
     */
    protected Collection<Slot> explSlots = Collections.emptyList();

    @Override
    public void init() {
        super.init();
        cascadeAnticipation = createCascadeAnticipation();
        // Only a UACUCascadeReelsController receives the anticipation; other controllers run
        // without it.
        if(ui.getReelsController() instanceof UACUCascadeReelsController) {
            ((UACUCascadeReelsController) ui.getReelsController()).setCascadeAnticipation(cascadeAnticipation);
        }
    }

    @Override
    protected void processReelsSet(List<List<Integer>> reelsSet) {
        super.processReelsSet(reelsSet);
        if (uacuConfig.isCollapsingBehavior()) {
            List<AbstractReel> reels = ((UAUIView) view()).regularReels();
            // Each strip is copied and reversed, so [1,2,3] becomes [3,2,1] and the caller's list
            // stays unchanged; reelsSet needs at least as many rows as there are regular reels.
            for (int i = 0; i < reels.size(); i++) {
                ArrayList<Integer> row = new ArrayList<>(reelsSet.get(i));
                Collections.reverse(row);
                reels.get(i).setSequence(row);
            }
        }
    }

    @Override
    protected void spinFinished() {
        if (uacuConfig.isCollapsingBehavior()) {
            ((CollapseReelsController) ui.getReelsController()).syncRegularWithCollapseReels();
        }
        super.spinFinished();
    }

    protected void saveReelsState(SlotMode mode) {
        // While more free spins are pending, the state saved earlier for this mode is kept instead
        // of overwritten.
        if ((mode instanceof ReelsSpinFeatureMode) && !gameState.isBeforeMoreFreeSpins()) {
            reelsStates.put(mode, getReelsState());
        }
        if (mode instanceof IFeatureMode) {
            // During a pending retrigger, the scatter entry goes to the free spins mode rather
            // than the active mode.
            SlotMode activeMode = gameState.isBeforeMoreFreeSpins() ? gameState.getFreeSpinsMode() : (SlotMode) gameState.getActiveMode();
            List<RoundWin> activeModeFeatureSymbols = featureSymbols.get(activeMode);
            if (activeModeFeatureSymbols == null) {
                activeModeFeatureSymbols = new ArrayList<>();
                featureSymbols.put(activeMode, activeModeFeatureSymbols);
            }
            // A scatter win with zero payout that carries the feature's win slots, so those slots
            // join the round wins when that mode is next calculated.
            activeModeFeatureSymbols.add(new RoundWin(RoundWin.Type.SCATTER, 0, ((IFeatureMode) mode).getWinSlots(), null, 0));
        }
    }

    protected void restoreReelsState(SlotMode mode) {
        // Removing the entry makes the restore one-shot; a second call for the same mode does
        // nothing.
        IReelsState state = reelsStates.remove(mode);
        if (state != null) {
            setReelsState(state);
        }
    }

    // depends on reels class
    protected IReelsState getReelsState() {
        // Every reel must be a UACUCascadeReel or the cast throws; states are kept in reel order
        // for setReelsState.
        List<IReelState> reelsState = new ArrayList<>();
        // read states from reels
        for (AbstractReel reel : view().reels()) {
            reelsState.add(((UACUCascadeReel) reel).getState());
        }
        return new ReelsState(reelsState);
    }

    // depends on reels class
    protected void setReelsState(IReelsState state) {
        List<IReelState> reelsState = ((ReelsState) state).getReelsState();
        List<AbstractReel> reels = view().reels();
        // Indexed by the current reels, so the saved list needs at least as many entries.
        for (int i = 0; i < reels.size(); i++) {
            ((UACUCascadeReel) reels.get(i)).setState(reelsState.get(i));
        }
        updateDisplay();
    }

    @Override
    protected void processNextWave() {
        // The spin mode is prepared before calculating, so the wave runs under the cumulative spin
        // mode; calculate(true) happens before processWaveWin, which may call calculate(false).
        prepareSpinMode();
        updateDisplay();
        slotEngine.calculate(true);
        processWaveWin();
        if (uacuConfig.isCollapsingBehavior()) {
            ((CollapseReelsController) ui.getReelsController()).enableReels(CollapseReelsController.ReelsState.COLLAPSE);
        }
    }

    protected void processWaveWin() {
        boolean isCascade = spinResult instanceof CascadeSpinResult;
        // A feature about to start inside the round saves the reels and animates without a new
        // result; continuePlaying calls back in here after the feature.
        if (SlotGame.state().isBeforeFeature() && uacuConfig.isPlayFeatureInsideRound()) {
            if (isCascade) {
                com.bralevo.ngm.uicore.project.Events.fire(new CascadeReelsStopped());
            }
            // Cleared so winAnimationFinished takes the base path instead of blowing up slots.
            explSlots = Collections.emptyList();
            saveReelsState((SlotMode) gameState.getCurrentMode());
            animateWin();
        } else {
            List<RoundWin> roundWins = slotEngine.calculate(false);
            if (uacuConfig.isPlayFeatureInsideRound()) {
                // Removal means a feature's scatter wins are added to only one result.
                List<RoundWin> activeModeFeatureSymbols = featureSymbols.remove(gameState.getActiveMode());
                if (activeModeFeatureSymbols != null) {
                    roundWins.addAll(activeModeFeatureSymbols);
                }
            }
            spinResult = createSpinResult(roundWins);
            spinResultProcessed = true;
            prepareWin();
            if (isCascade) {
                com.bralevo.ngm.uicore.project.Events.fire(new CascadeReelsStopped());
            }
            // The new result is built and prepared before the next-wave decision reads explSlots.
            processNextWave(roundWins);
        }
    }

    protected ISpinResult createSpinResult(List<RoundWin> roundWins) {
        return new SpinResult(slotEngine, slotEngine.applyWinnings(roundWins), roundWins);
    }

    protected void prepareWin() {
        // No winning slots means the cascade ends, so the temporary spin mode is removed here.
        explSlots = getWinningSlots(spinResult.getRoundWins());
        if (explSlots.isEmpty()) {
            restoreSpinMode();
        }
        updateWinValue(spinResult.getTotalWin());
        SlotMode activeMode = (SlotMode) gameState.getActiveMode();
        if (activeMode instanceof ReelsSpinFeatureMode) {
            // A banked feature win is added once; 200 banked plus a total win of 50 gives 250,
            // used both as the spin total and as the mode's last round win.
            Long win = featureWin.remove(activeMode);
            if (win != null) {
                long updatedWin = win + spinResult.getTotalWin();
                ((SpinResult) spinResult).setTotalWin(updatedWin);
                ((ReelsSpinFeatureMode) activeMode).setLastRoundWin(updatedWin);
            }
        }
        ui.setSpinResult(spinResult);
        ui.getWinPanel().setLastSpinResult(spinResult);
        if (cascadeAnticipation != null) {
            cascadeAnticipation.processWin(spinResult);
        }
        prepareWinAnimation();
    }

    @Override
    protected void processNextWave(List<RoundWin> roundWins) {
        // With nothing to blow up, the base class picks the next step; otherwise the max-win check
        // runs first, stops autoplay when it reports done, then starts the animation.
        if (explSlots.isEmpty()) {
            super.processNextWave(roundWins);
        } else {
            SlotGame.winProcessor().processMaxWin(new Handler<Boolean>() {
                @Override
                public void handle(Boolean done) {
                    if (done && (gameState.getAutoPlayMode() != null)) {
                        stopAutoPlay(false);
                    }
                    animateWin();
                }
            });
        }
    }

    @Override
    protected void prepareWinAnimation() {
        // Skipped when a feature is pending inside the round, matching the processWaveWin path
        // that animates without a new result.
        if (!SlotGame.state().isBeforeFeature() || !uacuConfig.isPlayFeatureInsideRound()) {
            winAnimator.prepare(spinResult);
        }
        // With features played outside the round, feature animation stays off while slots still
        // explode, so it can only play on the last wave.
        if (!uacuConfig.isPlayFeatureInsideRound()) {
            winAnimator.setFeatureAnimationDisabled(!explSlots.isEmpty());
        }
    }

    protected void animateWin() {
        winAnimator.start();
    }

    @Override
    protected void winAnimationFinished() {
        // blowUp is started through the win panel's deferred spin rather than directly.
        if (!explSlots.isEmpty()) {
            ui.getWinPanel().startDeferredSpin(new Runnable() {
                @Override
                public void run() {
                    blowUp(explSlots);
                }
            });
        } else {
            super.winAnimationFinished();
        }
    }

    @Override
    protected void processFinalWave(List<RoundWin> roundWins) {
        // The final wave waits for the cascade controller's finish delay; the cast requires a
        // CascadeReelsController.
        Project.runAfter(((CascadeReelsController) ui.getReelsController()).getFinishDelay(), new Runnable() {
            @Override
            public void run() {
                processFinalWave();
            }
        });
    }

    @Override
    protected void processFinalWave() {
        // Reports the reels as stopped; roundWins are not used here.
        reelsStopped();
    }

    @Override
    protected void restoreReels(SlotMode mode) {
        super.restoreReels(mode);
        // The saved state is applied after the base restore, so it is what remains on the reels.
        if (uacuConfig.isPlayFeatureInsideRound()) {
            restoreReelsState(mode);
        }
    }

    @Override
    protected void stopFeature(SlotMode mode) {
        // The inside-round path stops the mode and restores the reels itself; the bet is restored
        // only when no feature is pending or active.
        if (uacuConfig.isPlayFeatureInsideRound()) {
            gameState.stopMode(mode.getName());
            restoreReels(mode);
            if (mode instanceof BonusMode) {
                updateWinValue(((IFeatureMode) mode).getFeatureWin());
            }
            if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
                slotEngine.restoreBet();
            }
        } else {
            super.stopFeature(mode);
        }
    }

    @Override
    protected void continuePlaying() {
        if (uacuConfig.isPlayFeatureInsideRound()) {
            // Inside the round, play resumes with wave processing after the feature.
            processWaveWin();
        } else {
            super.continuePlaying();
        }
    }

    @Override
    protected void showWinPanelAfterFeature(long winAmount, Runnable onComplete) {
        if (uacuConfig.isPlayFeatureInsideRound()) {
            // No win panel is shown; wins are banked per mode, so features of 100 and 30 add 130
            // at the next prepareWin, and onComplete runs right away.
            SlotMode activeMode = gameState.isBeforeMoreFreeSpins() ? gameState.getFreeSpinsMode() : (SlotMode) gameState.getActiveMode();
            Long win = featureWin.get(activeMode);
            if (win == null) {
                win = 0L;
            }
            featureWin.put(activeMode, win + winAmount);
            ui.featureFinished(winAmount);
            com.bralevo.ngm.uicore.project.Events.fire(new FeatureFinished());
            onComplete.run();
        } else {
            super.showWinPanelAfterFeature(winAmount, onComplete);
        }
    }

    @Override
    protected void showIntroScreen() {
        // A retrigger shows the more-spins intro, then starts the feature and resumes wave
        // processing.
        if (gameState.isBeforeMoreFreeSpins()) {
            SlotMode mode = (SlotMode) gameState.getCurrentMode();
            showMoreSpinsIntro(new Runnable() {
                @Override
                public void run() {
                    startFeature(mode);
                    moreFreeSpinsStarted(mode);
                }
            });
        } else {
            super.showIntroScreen();
        }
    }

    protected void moreFreeSpinsStarted(SlotMode mode) {
        processWaveWin();
    }

    protected ReelsSpinMode createSpinMode() {
        ReelsSpinFeatureMode mode = new ReelsSpinFeatureMode();
        // The feature is looked up under the same key that becomes the mode's name.
        mode.setFeature((Feature) SlotGame.config().getFeatures().get(SPIN_MODE));
        mode.setName(SPIN_MODE);
        mode.setSpinsLeft(-1);
        mode.setActive(true);
        return mode;
    }

    protected void addGameMode(SlotMode mode) {
        if (mode != null) {
            SlotGame.state().getModeStack().push(mode);
        }
    }

    protected void removeGameMode(SlotMode mode) {
        if (mode != null) {
            SlotGame.state().getModeStack().remove(mode);
        }
    }

    protected void prepareSpinMode() {
        // Created and pushed once per cascade; later waves only update it.
        if (spinMode == null) {
            addGameMode(spinMode = createSpinMode());
        } else {
            spinMode.update();
        }
    }

    protected void restoreSpinMode() {
        if (spinMode != null) {
            SlotMode activeMode = gameState.isBeforeMoreFreeSpins() ? gameState.getFreeSpinsMode() : (SlotMode) gameState.getActiveMode();
            // Removed only while it is the active mode, so a feature mode above it leaves it on
            // the stack.
            if (activeMode == spinMode) {
                removeGameMode(spinMode);
                spinMode = null;
            }
        }
    }

    /**
     * Hook for subclasses; the default provides no anticipation.
     */
    protected ICascadeAnticipation createCascadeAnticipation() {
        return null;
    }
}
