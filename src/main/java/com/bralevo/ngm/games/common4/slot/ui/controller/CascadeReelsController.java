/*
 * Runs a cascading slot reel set as a state machine over IDLE, SPIN, BLOW_UP and NEXT_WAVE.
 * startReels stores the cascade rotation config and enters SPIN. stopReels then gives each reel a
 * stop time, adding the delays up in stop order with extra time on reels that have anticipation.
 * After a win, blowUp groups the winning slots by reel and removes them with staggered delays, and
 * nextWave starts the fall after that blow-up delay. Each state change looks up a rotation config
 * named by the base id plus the state name, and spinFinished returns to IDLE.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.core.utils.DisposableWidgetHandler;
import com.bralevo.ngm.games.common4.slot.events.ui.AnticipationEvent;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.CascadeReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.BlowUpRollBackEvent;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelQuickStopEvent;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelRollBackEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CascadeReelsController extends ReelsController {

    /**
     * Lower-case names form the suffix of per-state config ids in updateReelsConfig, so NEXT_WAVE
     * becomes "next_wave".
     */
    public enum State {
        IDLE, SPIN, BLOW_UP, NEXT_WAVE;

        @Override
        public String toString() {
            // Locale.ROOT keeps the suffix the same whatever the device's default locale is.
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    /**
     * Each time the value is invalidated while the state is IDLE, every reel goes back to speed 1,
     * which undoes any anticipation skip speed.
     */
    protected ObjectProperty<State> stateProperty = new ObjectProperty<State>(State.IDLE) {
        @Override
        protected void invalidate() {
            super.invalidate();
            if (getState() == State.IDLE)
                setAnimationSpeed(1f);
        }
    };

    /**
     * The config given to startReels. updateReelsConfig always builds its ids from this config, so
     * setState needs startReels to have run first; while it is null, getId throws.
     */
    protected CascadeReelsRotationConfig currentRotationConfig;
    /**
     * Timer scheduled by stopToAnticipation to fire AllowForceStop; spinFinished cancels and
     * clears it.
     */
    protected Timer.Handle anticipationTimeout;

    /**
     * Delay at which the last shifted reel blows up, or 0 when no reel shifted; nextWave adds it
     * to its start delay.
     */
    protected int blowUpTotalDelay;

    public CascadeReelsController() {
    }

    public CascadeReelsController(IBaseMainView baseMainView, SymbolAnimator symbolAnimator) {
        super(baseMainView, symbolAnimator);
    }

    @Override
    protected void configure() {
        super.configure();
        // In NEXT_WAVE, when the anticipation starts and the config animates anticipation on stop,
        // force stop is allowed again while the wave falls.
        addEventHandler(AnticipationEvent.class, new Handler<AnticipationEvent>() {
            @Override
            public void handle(AnticipationEvent event) {
                if (event.getAction() == AnticipationEvent.Action.START) {
                    if (getState() == State.NEXT_WAVE) {
                        CascadeReelsRotationConfig config = (CascadeReelsRotationConfig) rotationConfig;
                        if (config.isAnticipationAnimateOnStop()) {
                            fireEvent(new AllowForceStop());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void addRollbackHandlers() {
        for (int index = 0; index < reels.size(); index++) {
            // A final copy of the loop index, which the anonymous handlers capture.
            final int reelIndex = index;
            reels.get(index).addEventHandler(CascadeReel.LastSymbolFellEvent.class, new Handler<CascadeReel.LastSymbolFellEvent>() {
                @Override
                public void handle(CascadeReel.LastSymbolFellEvent event) {
                    // processAnticipation runs only while anticipation is available for this spin.
                    if (anticipation.isAvailable()) {
                        processAnticipation(reelIndex);
                    }
                }
            });
            reels.get(index).addEventHandler(ReelRollBackEvent.class, new Handler<ReelRollBackEvent>() {
                @Override
                public void handle(ReelRollBackEvent event) {
                    // Runs only when stop sounds are not scheduled by the config. A blow-up
                    // rollback plays the generic stop sound for this reel, and any other rollback
                    // plays the default one.
                    if (!SlotGame.config().isScheduleReelStopSounds()) {
                        if (event instanceof BlowUpRollBackEvent) {
                            playStopSound(reelIndex, SlotGame.soundResolver().getGenericReelStopSound(reelIndex));
                        } else {
                            playStopSound(reelIndex);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void startReels(ReelsRotationConfig rotationConfig) {
        // Set before super.startReels and setState, because setState reads it. Any config that is
        // not a CascadeReelsRotationConfig fails this cast.
        currentRotationConfig = (CascadeReelsRotationConfig) rotationConfig;
        super.startReels(rotationConfig);
        setState(State.SPIN);
    }


    @Override
    public void stopReels(List<Integer> reelsSpinDuration) {
        // The reelsSpinDuration argument is not used; every delay comes from rotationConfig.
        if (!isReelsSpinning())
            return;

        int delay = rotationConfig.getFirstReelDuration();

        boolean isAnticipationAvailable = anticipation.isAvailable();
        // Reels are walked in stop order, and count and anticipationCount index the delay lists.
        // Example: first 500, next delays 100, anticipation 1000, third reel anticipated: the
        // reels stop at 600, 700, 1700 and 1800.
        for (int i = 0, count = 0, anticipationCount = 0; i < reels.size(); i++) {
            int order = getReelStopIndex(i);
            if (reels.get(order).isSpinning()) {
                boolean hasAnticipation = anticipation.isReelHasAnticipation(order);
                if (hasAnticipation) {
                    delay += rotationConfig.getAnticipationTime(anticipationCount++);
                } else if (SlotGame.config().getReelsConfig().getAnimationMode() == ReelsConfiguration.ReelsAnimationMode.RANDOM) {
                    if (isAnticipationAvailable) {
                        delay = rotationConfig.getNextReelStopDelay(count);
                    } else {
                        delay += rotationConfig.getNextReelStopDelay(count);
                    }
                } else {
                    delay += rotationConfig.getNextReelStopDelay(count);
                }
                ((CascadeReel) reels.get(order)).setAnimatedIndex(count);
                // The stop index is always 0, like the all-zero stops returned by adaptReelsStops.
                reels.get(order).stop(0, delay, hasAnticipation);
                count++;
            }
        }
    }

    @Override
    public void forceStopReels(List<Integer> stops) {
        if (anticipation.isAvailable() && ((CascadeReelsRotationConfig) rotationConfig).isAnticipationAnimateOnStop()) {
            stopToAnticipation(stops);
        } else {
            _forceStopReels(stops);
        }
    }

    /**
     * In NEXT_WAVE a force stop only raises the animation speed. Otherwise the reels before the
     * first anticipated reel quick-stop, and the remaining reels keep their anticipation with stop
     * delays timed from now.
     */
    protected void stopToAnticipation(List<Integer> stops) {
        if (getState() == State.NEXT_WAVE) {
            CascadeReelsRotationConfig config = (CascadeReelsRotationConfig) rotationConfig;
            setAnimationSpeed(config.getAnticipationSkipSpeed());
            return;
        }
        int i = 0, anticipationCount = 0, index = 0;
        // Finds i, the first spinning reel in stop order. It counts the stopped, unlocked reels
        // before it in index and their anticipated ones in anticipationCount, so the delay indices
        // carry on from there.
        for (; i < reels.size(); i++) {
            int order = getReelStopIndex(i);
            if (reels.get(order).isSpinning())
                break;
            if (!lockedReels.contains(order)) {
                if (anticipation.getReelsAnticipation()[order])
                    anticipationCount++;
                index++;
            }
        }
        int j = i;
        // Finds j, the first unlocked reel from i onward that has anticipation; j equals
        // reels.size() when there is none.
        for (; j < reels.size(); j++) {
            int order = getReelStopIndex(j);
            if (lockedReels.contains(order)) continue;
            if (anticipation.getReelsAnticipation()[order])
                break;
        }

        if (j == reels.size()) {
            _forceStopReels(stops);
        } else {
            // Disables the controller so that further stop requests wait for the anticipation to
            // play.
            setDisabled(true);
            if (j > i) {
                int delay = 0;
                for (; i < reels.size(); i++) {
                    int order = getReelStopIndex(i);
                    if (lockedReels.contains(order)) continue;

                    CascadeReel reel = (CascadeReel) reels.get(order);
                    // Reels before j quick-stop now. Reels from j onward get a delay that starts
                    // again from 0, so the first anticipated reel stops its anticipation time
                    // after this call.
                    if (i < j) {
                        attachQuickStopHandler(order);
                        reel.quickStop(0);
                    } else {
                        if (anticipation.isReelHasAnticipation(order)) {
                            delay += rotationConfig.getAnticipationTime(anticipationCount++);
                        } else if (SlotGame.config().getReelsConfig().getAnimationMode() == ReelsConfiguration.ReelsAnimationMode.RANDOM) {
                            // In RANDOM mode the delay is replaced with the next stop delay rather
                            // than added to it.
                            delay = rotationConfig.getNextReelStopDelay(index);
                        } else {
                            delay += rotationConfig.getNextReelStopDelay(index);
                        }
                        reel.resetStopDelay(delay);
                    }
                    index++;
                }

                int timeout = ((CascadeReelsRotationConfig) rotationConfig).getAnticipationTimeout();
                // A positive timeout allows force stop again after it elapses. Otherwise the reels
                // jump to the skip speed at once.
                if (timeout > 0) {
                    anticipationTimeout = Project.runAfter(timeout, new Runnable() {
                        @Override
                        public void run() {
                            fireEvent(new AllowForceStop());
                        }
                    });
                } else {
                    setAnimationSpeed(((CascadeReelsRotationConfig) rotationConfig).getAnticipationSkipSpeed());
                }
            } else {
                // Here j equals i: the next spinning reel is already the anticipated one, so the
                // reels only speed up.
                setAnimationSpeed(((CascadeReelsRotationConfig) rotationConfig).getAnticipationSkipSpeed());
            }
        }
    }

    protected void attachQuickStopHandler(int index) {
        // The handler is attached only when the reel has not reached the LAST_SYMBOL animation
        // state. When the reel quick-stops, it runs processAnticipation for that reel.
        if (((CascadeReel) reels.get(index)).getAnimationState() != CascadeReel.AnimationState.LAST_SYMBOL) {
            new DisposableWidgetHandler<ReelQuickStopEvent>(reels.get(index), ReelQuickStopEvent.class) {
                @Override
                public void handle(ReelQuickStopEvent event) {
                    processAnticipation(index);
                }
            };
        }
    }

    /**
     * Reaches the base forceStopReels without going through this class's anticipation override.
     */
    protected void _forceStopReels(List<Integer> stops) {
        super.forceStopReels(stops);
    }

    @Override
    protected void initCustomAnimator() {

    }

    @Override
    protected List<Integer> adaptReelsStops(List<Integer> stopIndexes) {
        // The requested stops are ignored. The result is a fixed-size list with one zero per reel.
        Integer[] stops = new Integer[reels.size()];
        Arrays.fill(stops, 0);
        return Arrays.asList(stops);
    }

    @Override
    protected void spinFinished() {
        // Cancelling the pending timeout keeps a late AllowForceStop from firing after the spin
        // ends. Setting IDLE afterwards also resets the animation speed.
        Timer.Handle timeoutHandle = anticipationTimeout;
        if (timeoutHandle != null) {
            timeoutHandle.cancel();
            anticipationTimeout = null;
        }
        setState(State.IDLE);
        fireEvent(new ReelsController.ReelsStopEvent());
    }

    @Override
    public void cancelReels(List<Integer> reelsIndexes) {
        // The state is set to IDLE before the base cancel, which also needs startReels to have run
        // first.
        setState(State.IDLE);
        super.cancelReels(reelsIndexes);
    }

    @Override
    public int getFinishDelay() {
        return super.getFinishDelay();
    }

    public void setSymbolProvider(Iterator<Integer> symbolsProvider) {
        // One shared iterator feeds every reel, so each symbol a reel takes advances the sequence
        // for all of them.
        for (AbstractReel reel : reels) {
            ((CascadeReel) reel).setSymbolProvider(symbolsProvider);
        }
    }

    public void blowUp(Collection<Slot> winSlots) {
        setState(State.BLOW_UP);
        int reelsCount = reels.size();

        // Index is the reel x; entries stay null for reels without wins. Slots whose x is outside
        // the reel range are dropped.
        List<Integer>[] reelSlots = new List[reelsCount];

        for (Slot slot : winSlots) {
            if (slot.getX() < 0 || slot.getX() >= reelsCount)
                continue;
            List<Integer> slots = reelSlots[slot.getX()];
            if (slots == null) {
                slots = new ArrayList<>();
                reelSlots[slot.getX()] = slots;
            }
            slots.add(slot.getY());
        }

        int delay = 0;
        int count = 0;
        delay += rotationConfig.getFirstReelDuration();
        // Reels are walked in stop order. Only reels whose wins are not all the top rows add a
        // stop delay. Example: first 200, next 150; reel 0 wins rows 1 and 2 and blows up at 350,
        // reel 1 wins row 0 and also blows up at 350; blowUpTotalDelay is 350.
        for (int i = 0; i < reels.size(); i++) {
            int order = getReelStopIndex(i);
            if (reelSlots[order] == null)
                continue;
            if (hasShiftedSymbols(reelSlots[order])) {
                delay += rotationConfig.getNextReelStopDelay(count++);
            }
            ((CascadeReel) reels.get(order)).blowUp(reelSlots[order], delay);
        }

        // When no reel shifted, the total is 0, even though the first reel duration was added.
        if (count > 0)
            blowUpTotalDelay = delay;
        else
            blowUpTotalDelay = 0;
    }

    protected boolean hasShiftedSymbols(List<Integer> winSlots) {
        // Sorts the caller's list in place, so blowUp passes the reel its rows in sorted order.
        Collections.sort(winSlots);
        for (int i = 0; i < winSlots.size(); i++) {
            // The Integer is unboxed, so values are compared, not objects. The result is false
            // only when the rows are exactly 0 to n-1: [0,1] gives false, while [0,2] or [0,0]
            // gives true.
            if (winSlots.get(i) != i) {
                return true;
            }
        }
        return false;
    }

    public void nextWave() {
        setState(State.NEXT_WAVE);
        // The wave starts after the blow-up has finished.
        int delay = rotationConfig.getFirstReelDuration();
        delay += blowUpTotalDelay;
        int count = 0, anticipationCount = 0;
        for (int i = 0; i < reels.size(); i++) {
            int order = getReelStopIndex(i);
            boolean hasAnticipation = anticipation.isReelHasAnticipation(order);
            if (hasAnticipation) {
                // Anticipation starts only on an anticipated reel reached before any reel has
                // emitted a sound.
                if (count == 0) {
                    startAnticipation(order);
                }
                delay += rotationConfig.getAnticipationTime(anticipationCount++);
            }
            boolean emitSound = ((CascadeReel) reels.get(order)).nextWave(delay, hasAnticipation);
            if (emitSound) {
                // Only a reel that emits a sound pushes the delay on. The pre-increment makes the
                // first added delay use index 1.
                delay += rotationConfig.getNextReelStopDelay(++count);
            }
        }
    }

    public void setupReelsSequence(List<Reel> reels, int[] symbolCounts) {
        // Keeps the first symbolCounts[i] symbols of each reel, as a subList view. Reels past the
        // end of the array are unchanged, and a null argument skips the trimming.
        if (reels != null && symbolCounts != null) {
            List<Reel> fakeReels = new ArrayList<>(reels.size());
            for (int i = 0; i < reels.size(); i++) {
                Reel reel = reels.get(i);
                if (i < symbolCounts.length) {
                    fakeReels.add(new Reel(reel.getSymbols().subList(0, symbolCounts[i])));
                } else {
                    fakeReels.add(reel);
                }
            }
            reels = fakeReels;
        }
        super.setupReelsSequence(reels);
    }

    @Override
    public void setReelStops(List<Integer> stops) {

    }

    public ObjectProperty<State> getStateProperty() {
        return stateProperty;
    }

    public State getState() {
        return getStateProperty().getValue();
    }

    protected void setState(State state) {
        // The property is set first, so an IDLE speed reset happens before the new config is
        // applied.
        getStateProperty().setValue(state);
        updateReelsConfig(state);
    }

    protected void updateReelsConfig(State state) {
        // For example, base id "base" in BLOW_UP looks up "base.blow_up".
        String id = currentRotationConfig.getId() + "." + state.toString();
        CascadeReelsRotationConfig config = (CascadeReelsRotationConfig) SlotGame.config().getReelsRotationConfigurations().get(id);
        if (config == null) {
            // When no such config exists, BLOW_UP and NEXT_WAVE get a fresh copy of the spin
            // config with zero first-reel and next-reel delays; BLOW_UP also gets a zero
            // next-symbol start delay. IDLE and SPIN fall back to the spin config itself.
            if (state == State.BLOW_UP || state == State.NEXT_WAVE) {
                config = (CascadeReelsRotationConfig) SlotGame.config().createReelsRotationConfigurations();
                config.setup(currentRotationConfig);
                config.setFirstReelDuration(0);
                config.setNextReelStopDelay(new ArrayList<>(Arrays.asList(0)));
                if (state == State.BLOW_UP) {
                    config.setNextSymbolStartDelay(new ArrayList<>(Arrays.asList(0)));
                }
            } else {
                config = currentRotationConfig;
            }
        }
        setConfig(config);
    }

    @Override
    protected void setAnimationSpeed(float timeMultiplier) {
        // Every reel is cast to CascadeReel, so the reels must all be cascade reels.
        for (int i = 0; i < reels.size(); i++) {
            ((CascadeReel) reels.get(i)).setAnimationSpeed(timeMultiplier);
        }
    }
}
