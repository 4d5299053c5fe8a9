/*
 * Controls how reels stop when the player forces a stop while anticipation is possible.
 * forceStopReels quick-stops reels up to the first spinning reel that still has anticipation, then
 * lets that reel and the ones after it stop with normal and anticipation delays. If no
 * anticipation remains, it stops everything at once through _forceStopReels. Skipped anticipations
 * are cleared in the shared anticipation map. When the UACU config syncs reel stop with
 * anticipation, symbol animations stop as soon as their anticipated reels have stopped.
 * disableTemporarily blocks stop input for the configured anticipation timeout.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.DisposableWidgetHandler;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelQuickStopEvent;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelWidget;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.ui.animation.UACUSymbolAnimator;
import com.bralevo.ngm.uicore.project.Project;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Adapted version for UACU.
 * 1. Blocks reel stop button until next reel with anticipation stops.
 * 2. Stops reels immediately when conditions for anticipation are not met
 * 3. Stops symbols animation/effects/glaze without awaiting reel stop
 */
public class UACUReelsController extends ReelsController {

    public UACUReelsController(IBaseMainView mainView, SymbolAnimator symbolAnimator) {
        super(mainView, symbolAnimator);
    }

    @Override
    public void forceStopReels(final List<Integer> outcome) {
        // Nothing to stop when no reel spins.
        if (!isReelsSpinning()) return;

        if (anticipation.isAvailable()) {
            // 1. determine index of reel to proceed with normal behavior
            // 2. skip anticipations on stopped reels
            int normalIndex = 0;
            int maxFollowers = 0;
            // Walks positions in stop order, with getReelStopIndex mapping a position to a reel.
            // Each unlocked reel that has already stopped has its anticipations skipped and is
            // counted in maxFollowers; the first spinning reel ends the loop and becomes
            // startIndex.
            for (; normalIndex < reels.size(); normalIndex++) {
                int follower = getReelStopIndex(normalIndex);

                if (!reels.get(follower).isSpinning()) {
                    // Locked reels are passed over without being counted.
                    if (lockedReels.contains(follower)) continue;

                    for (Map.Entry<Integer, boolean[]> entry : anticipation.getAnticipations().entrySet()) {
                        if (entry.getValue() != null && entry.getValue()[follower]) {
                            skipAnticipation(entry.getKey());
                        }
                    }
                    maxFollowers++;
                } else break;
            }

            // 1. re-determine normalIndex (min reel with anticipation) among spinning reels.
            // first not stopped follower with anticipation (considering locked reels)
            int startIndex = normalIndex;
            // Finds the first reel after startIndex whose anticipation is still set. The reel at
            // startIndex has its own anticipations skipped. Example: stop order 0..4, reels 0 and
            // 1 already stopped, anticipation on reel 3 gives startIndex 2 and normalIndex 3.
            followers:
            for (; normalIndex < reels.size(); normalIndex++) {
                int follower = getReelStopIndex(normalIndex);

                if (lockedReels.contains(follower)) continue;

                for (Map.Entry<Integer, boolean[]> entry : anticipation.getAnticipations().entrySet()) {
                    if (entry.getValue() != null && entry.getValue()[follower]) {
                        if (normalIndex > startIndex) break followers; // first anticipation is found
                        // Skipping clears the whole entry, so the same entry no longer matches
                        // later reels in this loop.
                        skipAnticipation(entry.getKey());
                    }
                }

                maxFollowers++;
            }

            int currentDelay;

            // No anticipation left among spinning reels, so all reels quick-stop.
            if (normalIndex == reels.size()) { // No reel has anticipation - fast stop all
                _forceStopReels(outcome);
            } else {
                currentDelay = 0;
                disableTemporarily();

                List<Integer> adapted = adaptReelsStops(outcome);
                // Reels before normalIndex quick-stop. The rest stop with a delay that
                // accumulates: the anticipation time for an anticipated reel, otherwise
                // getNextReelStopDelay(maxFollowers). Example: anticipation time A then next delay
                // D give stops at A and A+D.
                for (int index = startIndex; index < reels.size(); index++) {
                    int reelIndex = getReelStopIndex(index);

                    if (lockedReels.contains(reelIndex)) continue;

                    if (index < normalIndex) {
                        // re-attach to quickStop event
                        attachQuickStopHandler(reelIndex);

                        // Need for symbols show at once
                        reels.get(reelIndex).quickStop(adapted.get(reelIndex));
                    } else {
                        currentDelay += anticipation.isReelHasAnticipation(reelIndex)
                                ? rotationConfig.getAnticipationTime()
                                : rotationConfig.getNextReelStopDelay(maxFollowers);

                        reels.get(reelIndex).stop(adapted.get(reelIndex), currentDelay,
                                anticipation.isReelHasAnticipation(reelIndex)
                        );
                    }

                    // Counts every unlocked reel so that the next delay lookup uses the next
                    // follower count.
                    ++maxFollowers;
                }
            }
        } else {
            _forceStopReels(outcome);
        }
    }

    public void _forceStopReels(List<Integer> outcome) {
        stopAnticipation();

        // Unlike forceStopReels, every reel quick-stops here, locked ones included.
        outcome = adaptReelsStops(outcome);
        for (int index = 0; index < reels.size(); index++) {
            reels.get(index).quickStop(outcome.get(index));
        }

        // stop all sounds
        while (!reelSounds.isEmpty()) {
            // Removes from the front and cancels until no reel sound is left.
            reelSounds.remove(0).cancel();
        }
    }

    protected void skipAnticipation(Integer reelIndex) {
        // Clears every reel flag of this entry, so later checks treat it as having no
        // anticipation.
        Arrays.fill(anticipation.getAnticipations().get(reelIndex), false);
        if (GameContext.config(UACUConfiguration.class).isSyncReelStopWithAnticipation()) {
            symbolAnimator.stop(reelIndex);
        }
    }


    @Override
    protected void processAnticipation(int reelIndex) {
        super.processAnticipation(reelIndex);

        //can not disable reels if spin stop is disabled - because it's required to stop spinning
        if (!GameContext.regulations().isSpinStopDisabled()) {
            // When spin stop is allowed and anticipation starts on this reel, stop input is
            // blocked if some entry has no flag on any unlocked reel from the first stop position
            // up to this reel's position. A reel at position 0 always blocks. Example: this reel
            // at position 2 and an entry flagged only at position 3 gives i=-1, so input is
            // disabled once.
            if (anticipation.isAnticipationStarted(reelIndex, lockedReels)) {
                int seqIndex = anticipation.getReelSeqIndex(reelIndex);
                if (seqIndex > 0) {
                    Collection<boolean[]> collection = anticipation.getAnticipations().values();
                    for (boolean[] animsReelIndexing : collection) {
                        int i = seqIndex;
                        for (; i >= 0; i--) {
                            if (lockedReels.contains(anticipation.getReelIndex(i))) continue;
                            if (animsReelIndexing[anticipation.getReelIndex(i)]) break;
                        }
                        if (i < 0) {
                            disableTemporarily();
                            break;
                        }
                    }
                } else {
                    disableTemporarily();
                }
            }
        }
    }

    @Override
    protected void stopAnticipation() {
        super.stopAnticipation();
        // With sync enabled, ending anticipation also stops every symbol animation.
        if (GameContext.config(UACUConfiguration.class).isSyncReelStopWithAnticipation()) {
            symbolAnimator.stop();
        }
    }

    protected void attachQuickStopHandler(final int reelIndex) {
        // For a ReelWidget, registers a one-off handler that runs the base processAnticipation on
        // quick stop, bypassing this class's override and its disabling. If the reel is still
        // spinning and not in END_TILT, it also registers a handler that plays the quick stop
        // animation. Other reel types get the base processing at once.
        if (reels.get(reelIndex) instanceof ReelWidget) {
            ReelWidget reelWidget = (ReelWidget) reels.get(reelIndex);
            new DisposableWidgetHandler<ReelQuickStopEvent>(reelWidget, ReelQuickStopEvent.class) {
                @Override
                public void handle(ReelQuickStopEvent event) {
                    UACUReelsController.super.processAnticipation(reelIndex);
                }
            };

            if (reelWidget.isSpinning() && reelWidget.getState() != ReelWidget.State.END_TILT) {
                new DisposableWidgetHandler<ReelQuickStopEvent>(reelWidget, ReelQuickStopEvent.class) {
                    @Override
                    public void handle(ReelQuickStopEvent event) {
                        playQuickStopAnimation(reelIndex);
                    }
                };
            }
        } else {
            // if reel stopped, process anticipation as usual
            super.processAnticipation(reelIndex);
        }
    }

    @Override
    protected void playStopAnimation(int reelIndex) {
        //foreach stops - need to check if there is some active anticipation (symbol animation)
        super.playStopAnimation(reelIndex);
        // Runs after each normal stop so that anticipation animations whose reels have all stopped
        // end.
        checkStopAnimations(reelIndex);
    }

    protected void playQuickStopAnimation(int reelIndex) {
        // Only a UACUSymbolAnimator gets the quick stop symbol animation; the stop check runs
        // either way.
        if (symbolAnimator instanceof UACUSymbolAnimator) {
            ((UACUSymbolAnimator) symbolAnimator).animateSymbolsOnQuickStop(reelIndex);
        }
        checkStopAnimations(reelIndex);
    }

    protected void checkStopAnimations(int reelIndex) {
        if (!GameContext.config(UACUConfiguration.class).isSyncReelStopWithAnticipation()) return;
        // Positions below this bound have stopped, and positions from it to getReelsCount have
        // not. Example: with 5 reels, stopping the reel at position 2 gives bound 3. An entry
        // flagged at positions 1 and 2 has its animation stopped; one flagged at 1 and 4 keeps
        // running.
        int stopReelSeqIndex = SlotGame.anticipation().getReelSeqIndex(reelIndex) + 1;
        Collection<Map.Entry<Integer, boolean[]>> anims = SlotGame.anticipation().getAnticipations().entrySet();
        for (Map.Entry<Integer, boolean[]> data : anims) {
            boolean[] apply = data.getValue();
            l1:
            for (int i = 0; i < stopReelSeqIndex; i++) {
                //skip animations not applied to the reel
                if (!apply[SlotGame.anticipation().getReelIndex(i)]) continue;
                for (int j = stopReelSeqIndex; j < SlotGame.anticipation().getReelsCount(); j++) {
                    //need to find if all the reels in reels sequence are stopped which have animation
                    if (apply[SlotGame.anticipation().getReelIndex(j)]) break l1;
                }
                //stop symbol animation for this sequence if all maximum stop index reels are stopped
                Integer symbolId = data.getKey();
                symbolAnimator.stop(symbolId);
                // One match is enough to stop the entry's animation.
                break;

            }
        }
    }

    @Override
    protected void spinFinished() {
        super.spinFinished();
        // Tells the animator after the base finish handling has run.
        symbolAnimator.reelsStopped();
    }

    protected void disableTemporarily() {
        setDisabled(true);
        // Stop input comes back after the configured anticipation timeout.
        Project.runAfter(GameContext.config(UACUConfiguration.class).getAnticipationTimeout(), new Runnable() {
            @Override
            public void run() {
                setDisabled(false);
            }
        });
    }

}
