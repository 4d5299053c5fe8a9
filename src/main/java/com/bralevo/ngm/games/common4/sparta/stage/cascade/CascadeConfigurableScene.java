package com.bralevo.ngm.games.common4.sparta.stage.cascade;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.model.state.WavesMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common4.slot.ui.stage.cascade.CascadeMainScene;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.sparta.config.SpartaConfig;
import com.bralevo.ngm.games.common4.sparta.config.SpartaConfig.ExplosionRule;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class CascadeConfigurableScene<T extends IBaseMainView> extends CascadeMainScene<T> {

    public static final String SPIN_MODE = "cumulative-spin";
    protected ReelsSpinMode spinMode;

    protected Collection<Slot> explSlots = Collections.emptyList();

    @Override
    protected void processNextWave() {
        updateDisplay();
        // The cumulative spin mode is taken off the mode stack while winnings are calculated and
        // pushed back afterwards, so the calculation sees the game state without it.
        removeGameMode(spinMode);
        List<RoundWin> winnings = slotEngine.calculate();
        addGameMode(spinMode);
        spinResult = createSpinResult(winnings);
        prepareWin();
        processNextWave(winnings);
    }

    protected ISpinResult createSpinResult(List<RoundWin> winnings) {
        // The spin result is built from the winnings after they are applied to the engine, so the
        // total win includes this wave.
        return new SpinResult(slotEngine, slotEngine.applyWinnings(winnings), winnings);
    }

    /**
     * Collects the slots to explode for the next wave and prepares or restores
     * the spin mode accordingly.
     * Updates win value, animator and ui.
     *
     * @see #updateWinValue(Long)
     */
    protected void prepareWin() {
        // The explosion set must be computed before the spin mode is chosen and before the
        // animator is prepared, since both read it.
        explSlots = getSlotsToExplode(spinResult.getRoundWins());
        // With nothing to explode the cascade ends, so the cumulative mode is removed; otherwise
        // it is created once or updated for another wave.
        if (explSlots.isEmpty()) {
            restoreSpinMode();
        } else {
            prepareSpinMode();
        }
        updateWinValue(spinResult.getTotalWin());
        ui.setSpinResult(spinResult);
        ui.getWinPanel().setLastSpinResult(spinResult);
        prepareWinAnimation();
    }

    /**
     * Without pending explosions delegates to the default processing,
     * otherwise processes the max win first and then starts the win animation.
     *
     * @param winnings of the current wave
     * @see #getSlotsToExplode(List)
     */
    @Override
    protected void processNextWave(List<RoundWin> winnings) {
        if (explSlots.isEmpty()) {
            super.processNextWave(winnings);
        } else {
            // Pending explosions first go through the max win check; the win animation starts in
            // the callback whether or not the max win was reached.
            SlotGame.winProcessor().processMaxWin(new Handler<Boolean>() {
                @Override
                public void handle(Boolean been) {
                    // When the max win was reached, explosions are dropped, the cumulative mode is
                    // removed and auto play stops, so the cascade ends with the default
                    // processing.
                    if (been) {
                        explSlots = Collections.emptyList();
                        restoreSpinMode();
                        if (gameState.getAutoPlayMode() != null) {
                            stopAutoPlay(false);
                        }
                        CascadeConfigurableScene.super.processNextWave(winnings);
                    }
                    animateWin();
                }
            });
        }
    }

    /**
     * Prepares the win animator and disables feature animations
     * while explosions are pending.
     *
     * @see WinAnimator#prepare(ISpinResult)
     * @see WinAnimator#setFeatureAnimationDisabled(boolean)
     */
    @Override
    protected void prepareWinAnimation() {
        winAnimator.prepare(spinResult);
        // Feature animations stay off while another wave is pending and play only on the last
        // wave.
        winAnimator.setFeatureAnimationDisabled(!explSlots.isEmpty());
    }

    protected void animateWin() {
        winAnimator.start();
    }

    /**
     * Starts blow-up animation if slot collection is not empty.
     *
     * @see #blowUp(Collection)
     */
    @Override
    protected void winAnimationFinished() {
        if (!explSlots.isEmpty()) {
            // The blow-up runs as a deferred spin through the win panel, so the next wave starts
            // only after the win animation has finished.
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
    protected void processFinalWave(List<RoundWin> winnings) {
        // The final wave waits for the reels controller finish delay before the reels are reported
        // as stopped.
        Project.runAfter(((CascadeReelsController) ui.getReelsController()).getFinishDelay(), new Runnable() {

            @Override
            public void run() {
                processFinalWave();
            }
        });
    }

    @Override
    protected void processFinalWave() {
        reelsStopped();
    }


    /**
     * Adds to the explosion collection the winning slots whose symbol has no explosion rule
     * or {@link ExplosionRule#WIN}, the displayed slots with {@link ExplosionRule#NO_WIN}
     * that are not part of any win, and the displayed slots with
     * {@link ExplosionRule#FEATURE_TRIGGER} or {@link ExplosionRule#FEATURE_MISS}
     * depending on whether their feature is about to be triggered.
     *
     * @param winnings to process
     * @return set of slots to explode
     *
     * @see #getWinningSlots(List)
     */
    protected Collection<Slot> getSlotsToExplode(List<RoundWin> winnings) {
        // A set, so a slot that matches several rules or several wins is exploded only once.
        Collection<Slot> slots = new HashSet<>();
        Collection<Slot> winSlots = getWinningSlots(winnings);

        for (RoundWin win : winnings) {
            int symId = win.getPayout().getSymbolId();
            ExplosionRule rule = (ExplosionRule) GameContext.config(SpartaConfig.class).getSymbolsExplosionRules().get(symId);
            // A symbol with no rule explodes with its wins by default.
            if (rule == null || rule == ExplosionRule.WIN) {
                // add winSlot to explosion set
                slots.addAll(win.getWinningSlots());
            }
        }
        for (Slot slot : slotEngine.getDisplay().getSlots()) {
            int symId = slotEngine.getDisplay().getSymbolPayoutId(slot);
            // A payout id of -1 marks a slot with no symbol to check, and it is skipped.
            if (symId == -1) { continue; }
            ExplosionRule rule = (ExplosionRule) GameContext.config(SpartaConfig.class).getSymbolsExplosionRules().get(symId);
            if (rule == ExplosionRule.NO_WIN) {
                if (!winSlots.contains(slot)) {
                    // add slot to NoWin explosion set if win does not contain it
                    slots.add(slot);
                }
            } else if (rule == ExplosionRule.FEATURE_TRIGGER || rule == ExplosionRule.FEATURE_MISS) {
                String featureName = getFeatureName(symId);
                // FEATURE_TRIGGER slots explode only while the feature is about to trigger and
                // FEATURE_MISS slots only otherwise; symbols bound to no feature never explode
                // here.
                if (featureName != null &&
                        (gameState.isBeforeFeature(featureName) ?
                                rule == ExplosionRule.FEATURE_TRIGGER
                                : rule == ExplosionRule.FEATURE_MISS)) {
                    // add explosion slots of feature trigger
                    slots.add(slot);
                }
            }
        }

        return slots;
    }

    /**
     * Return the name of the feature bound to the given symbol
     *
     * @param symbol to check features
     * @return feature name or null if none
     */
    protected String getFeatureName(int symbol) {
        // The first feature bound to the symbol wins if several share it.
        for (Feature feature : SlotGame.config().getFeatures().values()) {
            if (feature.getSymbol() != null && feature.getSymbol() == symbol) {
                return feature.getName();
            }
        }
        return null;
    }

    /**
     * Creates the cumulative waves spin mode
     *
     * @return new spin mode
     */
    protected ReelsSpinMode createSpinMode() {
        WavesMode mode = new WavesMode();
        mode.setFeature(SlotGame.config().getFeatures().get("waves"));
        mode.setName(SPIN_MODE);
        // A spin count of -1 together with a non-cancelable mode keeps the mode alive until the
        // cascade removes it.
        mode.setSpinsLeft(-1);
        mode.setCancelable(false);
        mode.setActive(true);
        return mode;
    }

    /**
     * @param mode to add
     */
    protected void addGameMode(SlotMode mode) {
        if (mode != null) {
            SlotGame.state().getModeStack().push(mode);
        }
    }

    /**
     * @param mode to remove
     */
    protected void removeGameMode(SlotMode mode) {
        if (mode != null) {
            SlotGame.state().getModeStack().remove(mode);
        }
    }

    /**
     * Create if not already, update game mode
     *
     * @see #createSpinMode()
     * @see ReelsSpinMode#update()
     */
    protected void prepareSpinMode() {
        if (spinMode == null) {
            // The new mode is stored before it is pushed, so a later restore can remove the same
            // instance.
            addGameMode(spinMode = createSpinMode());
        } else {
            spinMode.update();
        }
    }

    /**
     * Check game mode and remove if not null
     */
    protected void restoreSpinMode() {
        if (spinMode != null) {
            removeGameMode(spinMode);
            // Cleared so the next cascade creates a fresh mode rather than updating a removed one.
            spinMode = null;
        }
    }
}
