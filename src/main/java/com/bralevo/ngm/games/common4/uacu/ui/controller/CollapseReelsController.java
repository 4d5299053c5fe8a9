/*
 * Drives two sets of reels for the collapsing behavior: the inherited cascade (collapse) reels and
 * a separate list of regular reels with their own ReelsController. Spins start both controllers,
 * and enableReels decides which set is visible and which controller answers isReelsSpinning. Stops
 * on the regular reels use computed stop indexes rather than the ones passed in. Event handlers
 * are registered on both controllers, except interaction events, which go to the regular reels
 * only. syncRegularWithCollapseReels copies the collapse reels' visible symbols into the regular
 * reels.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.uacu.ui.view.UAUIView;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class CollapseReelsController extends UACUCascadeReelsController {
    /**
     * Inner controller that owns the regular reels and shares the view and animator with this one.
     */
    private ReelsController regularReelsController;
    private List<AbstractReel> regularReels;
    /**
     * Selects the visible reel set and the controller used for isReelsSpinning and spinFinished.
     */
    private ReelsState reelsState = ReelsState.REGULAR;

    public CollapseReelsController(IBaseMainView baseView, SymbolAnimator animator) {
        super(baseView, animator);
        // The view must be a UAUIView, since the regular reels are taken from it.
        this.regularReels = ((UAUIView) baseView).regularReels();
        this.regularReelsController = new ReelsController(baseView, animator, regularReels);
        // Starts with only the regular reels visible.
        enableReels(ReelsState.REGULAR);
    }

    @Override
    public void startReels(ReelsRotationConfig singleStageOrFirstCascadeRotationConfig) {
        super.startReels(singleStageOrFirstCascadeRotationConfig);
        regularReelsController.startReels(singleStageOrFirstCascadeRotationConfig);
        // Every spin switches back to showing the regular reels, whatever state the last spin
        // left.
        enableReels(ReelsState.REGULAR);
    }

    @Override
    public void stopReels(List<Integer> stopIndexes) {
        // Stopping is a no-op unless the controller for the current state reports spinning.
        if (!isReelsSpinning()) return;
        for (int i = 0; i < reels.size(); i++) {
            // Each collapse reel is stopped in the order given by getReelStopIndex.
            int stopIndex = getReelStopIndex(i);
            reels.get(stopIndex).stop(0,0,false);
        }
        // The regular reels get computed stops instead of the passed stopIndexes.
        regularReelsController.stopReels(generateRegularStops());
    }

    @Override
    public void forceStopReels(List<Integer> fakeStopIndexes) {
        // The fake stop indexes are ignored, and only the regular reels are force-stopped, with
        // computed stops.
        regularReelsController.forceStopReels(generateRegularStops());
    }

    @Override
    protected void spinFinished() {
        // The cascade spin-finished handling runs only in COLLAPSE state, and in REGULAR state it
        // is skipped.
        if (reelsState == ReelsState.COLLAPSE) {
            super.spinFinished();
        }
    }

    @Override
    public void setupReelsSequence(List<Reel> reelsSequence) {
        super.setupReelsSequence(reelsSequence);
        regularReelsController.setupReelsSequence(reelsSequence);
    }

    @Override
    public void setupFakeReelsSequence(List<Reel> fakeReelsSequence) {
        super.setupFakeReelsSequence(fakeReelsSequence);
        regularReelsController.setupFakeReelsSequence(fakeReelsSequence);
    }

    @Override
    public <T extends Event> HandlerRegistration addEventHandler(Class<T> eventType, Handler<T> handler) {
        // interaction events are handled by the regular reels only
        final HandlerRegistration cascadeReg = eventType == ReelsController.ReelsInteractionEvent.class ? null : super.addEventHandler(eventType, handler);
        final HandlerRegistration regularReg = regularReelsController.addEventHandler(eventType, handler);
        // Removing the returned registration removes the handler from both controllers, and from
        // the regular one only for interaction events.
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                regularReg.removeHandler();
                if (cascadeReg != null) {
                    cascadeReg.removeHandler();
                }
            }
        };
    }

    @Override
    public boolean isReelsSpinning() {
        if (reelsState == ReelsState.REGULAR) return regularReelsController.isReelsSpinning();
        return super.isReelsSpinning();
    }

    public void enableReels(ReelsState state) {
        reelsState = state;
        // Exactly one reel set is visible at a time.
        Widgets.setVisible(reelsState == ReelsState.REGULAR, regularReels);
        Widgets.setVisible(reelsState == ReelsState.COLLAPSE, reels);
    }

    public void syncRegularWithCollapseReels() {
        // Copies one display height of symbols per reel.
        int height = SlotGame.engine().getDisplay().getHeight();
        for (int i = 0; i < regularReels.size(); i++) {
            List fromSequence = reels.get(i).getSequence();
            List toSequence = regularReels.get(i).getSequence();
            // collapse reels store symbols in reverse row order
            for(int j=0;j<height;j++){
                // Rows are reversed: with height 3, source row 0 goes to target index 2 and source
                // row 2 to target index 0.
                toSequence.set(height-j-1, fromSequence.get(j));
            }
            // Resetting the index to 0 makes the regular reel show the copied symbols from the top
            // of its sequence.
            regularReels.get(i).setIndex(0);
        }
    }

    public ReelsController getRegularReelsController() {
        return this.regularReelsController;
    }

    private List<Integer> generateRegularStops() {
        List<Integer> regularStops = new ArrayList<>();
        for (AbstractReel r : regularReels) {
            regularStops.add(r.getSequence().size() - SlotGame.config().getReelStopLine() - 1);
        }
        return regularStops;
    }


    public enum ReelsState {REGULAR, COLLAPSE}


}
