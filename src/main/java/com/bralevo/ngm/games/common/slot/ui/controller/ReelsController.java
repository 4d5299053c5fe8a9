/*
 * Drives a set of slot reels through each spin: starting them in a configured order with staggered
 * delays, stopping them with computed timeouts, and handling cancel and force-stop. startReels
 * must run before stopReels, because stopReels reads the rotation config that startReels stores
 * through setConfig. Each reel's roll-back event triggers anticipation sounds, stop sounds and
 * symbol animations. When the last reel's animation ends, spinFinished waits out the minimum spin
 * duration and then fires ReelsStopEvent. The spin sound, locked reel indices and the canceled
 * flag are shared across these paths. Swipe and click input is reported as ReelsInteractionEvent
 * on the controller's own EventBus.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.ReelBorderAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.ReelRollBackEvent;
import com.bralevo.ngm.games.common.slot.utils.SlotUtils;
import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Scheduler;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ReelsController implements IReelsController {

    /**
     * Fired on this controller's bus after a vertical swipe on a reel, or after a click on the
     * interactions panel while any reel is spinning.
     */
    public static class ReelsInteractionEvent  extends Event {
    }

    /**
     * Fired after every reel has stopped and the finish delay has passed, unless the spin was
     * cancelled.
     */
    public static class ReelsStopEvent extends Event {
    }

    /**
     * Taken from the view and indexed by reel number; stop positions, locks and Slot x coordinates
     * all index into this list.
     */
    protected final List<AbstractReel> reels;

    protected SymbolAnimator symbolAnimator;

    protected final List<? extends Widget> reelBorders;

    protected Widget interactionsPanel;

    protected IAnticipation anticipation;

    protected EventBus eventBus;

    /**
     * Reel indices excluded from spinning; lockReels appends without checking, so the list may
     * hold duplicates.
     */
    protected List<Integer> lockedReels;

    /**
     * Registrations made in configure; reset removes all of them, after which this controller no
     * longer receives reel, panel or game-reset events.
     */
    protected List<HandlerRegistration> handlers;

    public ReelsController(IBaseMainView view, SymbolAnimator symbolAnimator) {
        reels = view.reels();
        if (reels == null) {
            throw new IllegalArgumentException("[ReelsController] reels cannot be null");
        }
        if (symbolAnimator == null) {
            throw new IllegalArgumentException("[ReelsController] symbol animator cannot be null");
        }
        this.symbolAnimator = symbolAnimator;
        reelBorders = view.anticipationBorders();
        interactionsPanel = view.interactionsPanel();
        anticipation = SlotGame.anticipation();
        eventBus = new EventBus();
        lockedReels = new ArrayList<>();
        handlers = new ArrayList<>();

        // configure is called from the constructor, so an overriding subclass version runs before
        // the subclass's own field initializers.
        configure();
        resetSpinDirection();
    }

    // -----------------------------------------------
    // Reels
    // -----------------------------------------------

    protected int getReelStartIndex(int reelIndex) {
        // Maps a loop position to a reel index through the configured start order; with no order,
        // position i is reel i.
        return reelsStartOrder != null ? reelsStartOrder.get(reelIndex) : reelIndex;
    }

    protected int getReelStopIndex(int reelIndex) {
        return reelsStopOrder != null ? reelsStopOrder.get(reelIndex) : reelIndex;
    }

    /**
     * Set by cancelReels and cleared by startReels; while set, forceStopReels skips applySequence
     * and the end-of-animation handler fires no stop event.
     */
    protected boolean canceled;

    /**
     * Requires a non-null config, since config.getDirections() is read directly and the config is
     * pushed to every reel before any spins.
     */
    public void startReels(ReelsRotationConfig config) {
        canceled = false;
        symbolAnimator.stop();

        setConfig(config);
        Logger.debug("[ReelsController] Start spin reels");

        if (!isAllReelsLocked()) {
            List<Dir> directions = updateReelsDirections(config.getDirections());

            // start spin sound
            playSpinSound();

            // start each reel
            int reelsCount = reels.size();
            // i walks the start order, while spinIndex counts only the reels actually started, so
            // locked reels leave no gaps in spinIndex.
            for (int i = 0, spinIndex = 0, delay = 0; i < reelsCount; i++) {
                int reelStartIndex = getReelStartIndex(i);
                if (isReelLocked(reelStartIndex)) {
                    continue;
                }

                // The delay accumulates, and the step is looked up by loop position, not reel
                // index. For example, with steps 100, 100, 100 and position 1 locked, the started
                // reels get delays 100 and 300.
                delay += rotationConfig.getNextReelStartDelay(i);
                // Per-reel directions from the config take precedence; reelDirection, which a
                // swipe may have set, is used only when the config gives none.
                Dir direction = directions != null ? directions.get(reelStartIndex) : reelDirection;
                reels.get(reelStartIndex).spin(direction, spinIndex, delay);

                spinIndex++;
            }
        }

        // Runs whether or not any reel started, so a swipe direction applies to one spin only.
        resetSpinDirection();
    }

    /**
     * Starts as DOWN and is set to UP or DOWN by a vertical swipe; an UP value also flips the
     * config's directions in updateReelsDirections.
     */
    protected Dir reelDirection;

    public void resetSpinDirection() {
        reelDirection = Dir.DOWN();
    }

    protected List<ReelBorderAnimation> borderAnimations = new ArrayList<>();
    /**
     * Pending scheduled stop sounds; each is removed by its CleanerHandler when it completes, and
     * forceStopReels cancels any that remain.
     */
    protected List<Scheduler.Task> reelSounds = new IdentityArrayList<>();
    protected ReelsRotationConfig rotationConfig;

    /**
     * Uses the rotationConfig stored by the last startReels or setConfig. Reels are visited in
     * stop order, and each timeout is stored at its stop-order position i.
     */
    public void stopReels(List<Integer> stopPositions) {
        Logger.debug("[ReelsController] Stopping reels");

        // With every reel locked nothing spins, so the finish sequence runs straight away.
        if (isAllReelsLocked()) {
            spinFinished();
            return;
        }

        stopPositions = adaptReelsStops(stopPositions);

        List<Integer> timeouts = new ArrayList<>();
        int minTimeout = Integer.MIN_VALUE;
        int firstReelRollTime = -1;

        int spinTime = 0;
        int varDuration = 0;
        int nextReelStopIndex = 0;
        // Reels that are not spinning get timeout 0 and are skipped in the second loop.
        for(int i = 0; i < reels.size(); i++) {
            int index = getReelStopIndex(i);
            if(!reels.get(index).isSpinning()) {
                timeouts.add(0);
                continue;
            }

            // Captures the roll time of the first spinning reel in stop order; it later bounds how
            // negative the shared shift may be.
            if(firstReelRollTime < 0) {
                firstReelRollTime = (int) reels.get(index).getRollTime();
            }

            boolean anticipationFlag = anticipation.isReelHasAnticipation(index);
            // spinTime grows with every spinning reel. Anticipation adds its time to both spinTime
            // and varDuration, so it cancels out of timeout and shows up only in the stored value.
            spinTime += rotationConfig.getStartTiltDelay() + rotationConfig.getNextReelStartDelay(i);
            if (anticipationFlag) {
                varDuration += rotationConfig.getAnticipationTime();
                spinTime += rotationConfig.getAnticipationTime();
            } else {
                varDuration += rotationConfig.getNextReelStopDelay(nextReelStopIndex);
            }

            int firstReelDuration = rotationConfig.getFirstReelDuration();
            // Worked example with firstReelDuration 1000, start delays 100, tilt delay 0, stop
            // delays 200 and tilt duration 50. For reel 0, spinTime is 100, var 200 and timeout
            // 1100, stored as 1250. For reel 1, spinTime is 200, var 400 and timeout 1200, stored
            // as 1450.
            int fixedDuration = firstReelDuration - spinTime;
            int timeout = fixedDuration + varDuration;
            int minStopTimeout = reels.get(index).getTimeToStop(anticipationFlag);

            // How much later this reel must stop to respect its own minimum stop time. The largest
            // value over all reels becomes a shift shared by every reel, which keeps their
            // relative spacing.
            int awaitTimeout = minStopTimeout - timeout;
            if(minTimeout < awaitTimeout) {
                minTimeout = awaitTimeout;
            }
            // Algebraically this is firstReelDuration + varDuration + startTiltDuration, because
            // spinTime cancels.
            timeouts.add(timeout + rotationConfig.getStartTiltDuration() + spinTime);
            nextReelStopIndex++;
        }

        // A negative shift brings every stop earlier, but never by more than the first reel's roll
        // time. If no reel is spinning, firstReelRollTime is -1 and the shift becomes 1.
        if (minTimeout < 0) {
            minTimeout = Math.max(minTimeout, -firstReelRollTime);
        }
        // The shift is added to all entries, including the zeros of idle reels, which are not used
        // afterwards.
        for(int i = 0; i < timeouts.size(); i++) {
            timeouts.set(i, timeouts.get(i) + minTimeout);
        }

        for (int i = 0; i < reels.size(); i++) {
            int index = getReelStopIndex(i);

            if(!reels.get(index).isSpinning())
                continue;

            if (anticipation.isReelHasAnticipation(index)) {
                ReelBorderAnimation animation = createBorderAnimation();
                if(animation != null) {
                    // Passes this reel and the reel that stops before it in stop order.
                    animation.init(index, getReelStopIndex(i - 1));
                    borderAnimations.add(animation);
                }
            }

            // When stop sounds are scheduled here, the roll-back handler does not play them, so
            // each stop sound comes from one path only.
            if(SlotGame.config().isScheduleReelStopSounds()) {
                // The sound is timed to the reel's stop timeout plus its own time-to-stop, and is
                // then moved by the configured offset.
                float soundTime = timeouts.get(i) + reels.get(index).getTimeToStop(anticipation.isReelHasAnticipation(index));
                Sound stopSound = SlotGame.soundResolver().getReelStopSound(index);
                // The cleaner is given its task after scheduling, and removes that task from
                // reelSounds once the sound completes.
                CleanerHandler soundCleaner = new CleanerHandler();
                Scheduler.Task task = stopSound.schedule((int)(soundTime + SlotGame.config().getReelStopSoundsOffset()), 1, soundCleaner);
                soundCleaner.setTask(task);

                reelSounds.add(task);
            }

            reels.get(index).stop(stopPositions.get(index), timeouts.get(i), anticipation.isReelHasAnticipation(index));
        }
    }

    /**
     * Stores the config and pushes it to every reel, including locked ones.
     */
    public void setConfig(ReelsRotationConfig config) {
        rotationConfig = config;
        for (AbstractReel reel : reels) {
            reel.setRotationConfig(rotationConfig);
        }
    }

    public void cancelReels(List<Integer> stopReels) {
        canceled = true;
        forceStopReels(stopReels);
    }

    /**
     * Visits reels in index order, not stop order; the given positions are adapted the same way as
     * in stopReels.
     */
    public void forceStopReels(List<Integer> stopPositions) {
        symbolAnimator.stop();
        stopPositions = adaptReelsStops(stopPositions);

        for (int i = 0; i < reels.size(); i++) {
            AbstractReel reel = reels.get(i);
            reel.cancel();
            // After a plain force stop, the pending sequence is applied before the index is set; a
            // cancel keeps the current sequence.
            if (!canceled) {
                reel.applySequence();
            }
            reel.setIndex(stopPositions.get(i));
        }

        // Cancels every stop sound that was scheduled but has not completed, so none play after
        // the reels are already stopped.
        while(!reelSounds.isEmpty()) {
            Scheduler.Task task = reelSounds.remove(0);
            task.cancel();
        }
    }

    public void setupReelsSequence(List<Reel> reels) {
        // Extra entries beyond the reel count are ignored; a null or short list is only logged,
        // and nothing changes.
        if (reels == null || reels.size() < this.reels.size()) {
            Logger.error("[ReelsController] Cannot setup new reels sequences, reels data are null or have invalid size.");
            return;
        }

        for (int i = 0; i < this.reels.size(); i++) {
            this.reels.get(i).setSequence(reels.get(i).getSymbols());
        }
    }

    public void applyReelsSequence() {
        for (AbstractReel reel : reels) {
            reel.applySequence();
        }
    }

    /**
     * Unlike setupReelsSequence, a null or short list here throws instead of being ignored.
     */
    public void setReelStops(List<Integer> stopPositions) {
        if (stopPositions == null || stopPositions.size() < reels.size()) {
            throw new IllegalArgumentException("Reel stops list is null or has invalid size.");
        }

        stopPositions = adaptReelsStops(stopPositions);

        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).setIndex(stopPositions.get(i));
        }
    }

    public boolean isReelsSpinning() {
        for (AbstractReel reel : reels) {
            if (reel.isSpinning()) {
                return true;
            }
        }
        return false;
    }

    // -----------------------------------------------
    // Input
    // -----------------------------------------------

    public void setDisabled(boolean disabled) {
        // The panel is optional, so both it and every reel are toggled.
        if(interactionsPanel != null) {
            interactionsPanel.setDisabled(disabled);
        }
        for (AbstractReel reel : reels) {
            reel.setDisabled(disabled);
        }
    }

    public boolean isDisabled() {
        // With no panel, the first reel stands for all of them, so at least one reel must exist.
        if(interactionsPanel != null) {
            return interactionsPanel.isDisabled();
        } else {
            return reels.get(0).isDisabled();
        }
    }

    // -----------------------------------------------
    // Listeners
    // -----------------------------------------------

    protected void configure() {
        // Propagation is enabled so the panel passes events on in addition to handling its own
        // clicks.
        if(interactionsPanel != null) {
            interactionsPanel.setPropagative(true);
        }
        setReelsStartOrder(SlotGame.config().getReelsConfig().getReelsStartOrder());
        setReelsStopOrder(SlotGame.config().getReelsConfig().getReelsStopOrder());
        addSwipeHandlers();
        addClickHandlers();
        addAnimationHandlers();
        addRollbackHandlers();
        // A global game reset detaches all handlers and cancels the reels through reset.
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    protected void addSwipeHandlers() {
        Handler<SwipeEvent> swipeHandler = new Handler<SwipeEvent>() {
            @Override
            public void handle(SwipeEvent event) {
                // Only vertical swipes count; they record the direction for the next startReels.
                if (event.direction() == Dir.UP() || event.direction() == Dir.DOWN()) {
                    reelDirection = event.direction();
                    fireEvent(new ReelsInteractionEvent());
                }
            }
        };
        for(Widget reel : reels) {
            handlers.add(reel.addEventHandler(SwipeEvent.class, swipeHandler));
        }
    }

    protected void addClickHandlers() {
        if(interactionsPanel == null) {
            return;
        }
        Handler<ClickEvent> clickHandler = new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // A click while idle is ignored; while reels spin it requests interaction, such as
                // a quick stop by a listener.
                if (isReelsSpinning()) {
                    fireEvent(new ReelsInteractionEvent());
                }
            }
        };
        handlers.add(interactionsPanel.addEventHandler(ClickEvent.class, clickHandler));
    }

    protected void addAnimationHandlers() {
        for (int i = 0; i < reels.size(); i++) {
            handlers.add(reels.get(i).addEventHandler(AnimationEvent.class, new AnimationHandler() {
                @Override
                public void onEnd() {
                    // Each reel's animation end reaches here, but the finish work runs only once
                    // no reel is still spinning.
                    if (!isReelsSpinning()) {
                        clearBorderAnimations();
                        SlotSound.Anticipation.stop();

                        if(SlotGame.config().isSyncReelsSpinSound() && lastReelsSpinSound != null) {
                            lastReelsSpinSound.stop();
                        }

                        if (!canceled) {
                            spinFinished();
                        }
                    }
                }
            }) );
        }
    }

    protected void spinFinished() {
        // Input stays disabled during the delay and then returns to its earlier state, so a panel
        // that was already disabled stays disabled.
        final boolean prevState = isDisabled();
        setDisabled(true);

        Project.runAfter(getFinishDelay(), new Runnable() {
            @Override
            public void run() {
                setDisabled(prevState);
                fireEvent(new ReelsStopEvent());
            }
        });
    }

    protected int getFinishDelay() {
        int reelRollTime = 0;

        // Uses the roll time of the first unlocked reel by index. For example, a minimum spin of
        // 2500 and a roll time of 1800 give 700; the result is never below 0.
        if(!isAllReelsLocked()) {
            for (int i = 0; i < reels.size(); i++) {
                if (!isReelLocked(i)) {
                    reelRollTime = (int) reels.get(i).getRollTime();
                    break;
                }
            }
        }

        return Math.max(0, GameContext.regulations().getMinSpinDuration() - reelRollTime);
    }

    // -----------------------------------------------
    // Sound
    // -----------------------------------------------

    protected Sound lastReelsSpinSound;

    /**
     * Kept so the next playSpinSound can stop it when sync is on.
     */
    protected Sound lastReelStopSound;

    public void playSpinSound() {
        // No spin sound is played during free spins or when every reel is locked.
        if(SlotGame.soundResolver().isReelsSpinSoundAvailable() && !isAmbientPlaying() && !isAllReelsLocked()) {
            if (SlotGame.config().isSyncReelsSpinSound()) {
                if(lastReelsSpinSound != null) {
                    lastReelsSpinSound.stop();
                }
                if(lastReelStopSound != null) {
                    lastReelStopSound.stop();
                }
            }
            lastReelsSpinSound = SlotGame.soundResolver().getReelsSpinSound();
            playReelsSpinSound();
        }
    }

    protected void playReelsSpinSound() {
        lastReelsSpinSound.play();
    }

    public void stopSpinSound() {
        if(lastReelsSpinSound != null) {
            lastReelsSpinSound.stop();
        }
    }

    protected void addRollbackHandlers() {
        for(int i = 0; i < reels.size(); i++) {
            // Copied to a final local so each anonymous handler keeps its own reel index.
            final int reelIndex = i;
            handlers.add(reels.get(i).addEventHandler(ReelRollBackEvent.class, new Handler<ReelRollBackEvent>() {
                @Override
                public void handle(ReelRollBackEvent event) {
                    if(anticipation.isAvailable()) {
                        processAnticipation(reelIndex);
                    }
                    if(!SlotGame.config().isScheduleReelStopSounds()) {
                        playStopSound(reelIndex);
                    }
                    // Stop animations are skipped in turbo mode.
                    if(!SlotGame.settings().isTurbo()) {
                        playStopAnimation(reelIndex);
                    }
                }
            }));
        }
    }

    protected void processAnticipation(int reelIndex) {
        // When anticipation ends at this reel, the loop stops and the spin sound resumes, unless
        // this is the highest-indexed reel. When anticipation begins, the spin sound pauses and
        // the anticipation loop starts.
        if(anticipation.isAnticipationStopped(reelIndex, lockedReels)) {
            SlotSound.Anticipation.stop();
            if(reelIndex < reels.size() - 1) {
                if (lastReelsSpinSound != null) {
                    lastReelsSpinSound.play();
                }
            }
        } else
        if(anticipation.isAnticipationStarted(reelIndex, lockedReels)) {
            if(lastReelsSpinSound != null) {
                lastReelsSpinSound.stop();
            }
            SlotSound.Anticipation.loop();
        }
    }

    protected void playStopSound(int index) {
        final Sound stopSound = SlotGame.soundResolver().getReelStopSound(index);
        // The last reel's stop sound is recorded even when it is null. With sync on, its
        // completion also stops the spin sound.
        if(isLastReel(index)) {
            lastReelStopSound = stopSound;
        }
        if (stopSound != null) {
            stopSound.play(SlotGame.config().isSyncReelsSpinSound() && isLastReel(index) && lastReelsSpinSound != null ?
                    new SoundHandler<Sound>() {
                        @Override
                        public void onComplete(Sound sound) {
                            lastReelsSpinSound.stop();
                        }
                    } : null);
        }
    }

    protected void playStopAnimation(int index) {
        symbolAnimator.animateSymbolsOnReelStop(index);
    }

    protected boolean isLastReel(int index) {
        // The last reel is the final entry of the stop order, or the highest index when no order
        // is set.
        if(getReelsStopOrder() != null) {
            return index == getReelsStopOrder().get(getReelsStopOrder().size() - 1);
        } else {
            return (index == reels.size() - 1);
        }
    }

    protected boolean isAmbientPlaying() {
        return SlotGame.state().isFreeSpins();
    }


    // -----------------------------------------------
    // Utils
    // -----------------------------------------------

    protected List<Dir> updateReelsDirections(List<Dir> directions) {
        // Returns the input unchanged unless a swipe set UP. Otherwise every DOWN becomes UP and
        // every other direction becomes DOWN, in a new list.
        if (directions == null || this.reelDirection != Dir.UP()) {
            return directions;
        }

        List<Dir> result = new ArrayList<>(directions.size());
        for (Dir direction : directions) {
            result.add(direction == Dir.DOWN() ? Dir.UP() : Dir.DOWN());
        }

        return result;
    }

    protected List<Integer> adaptReelsStops(List<Integer> stopPositions) {
        // Builds a new list: each server position is moved back by the configured stop line and
        // then normalised by SlotUtils.validateReelStop against that reel's sequence length.
        // stopPositions needs at least one entry per reel.
        List<Integer> stops = new ArrayList<>();
        for(int i = 0; i < reels.size(); i++) {
            int stopIndex = SlotUtils.validateReelStop(stopPositions.get(i) - SlotGame.config().getReelStopLine(),
                    reels.get(i).getSequence().size());
            stops.add(stopIndex);
        }
        return stops;
    }

    protected ReelBorderAnimation createBorderAnimation() {
        // Returns null when the view has no borders; callers skip the animation then.
        if(reelBorders != null) {
            return new ReelBorderAnimation(reels, reelBorders);
        } else {
            return null;
        }
    }

    // -----------------------------------------------
    // Reels order
    // -----------------------------------------------

    protected List<Integer> reelsStartOrder;
    /**
     * Both orders are lists of reel indices read by position. null means natural order.
     */
    protected List<Integer> reelsStopOrder;

    @Override
    public void setReelsStartOrder(List<Integer> order) {
        reelsStartOrder = order;
    }

    @Override
    public List<Integer> getReelsStopOrder() {
        return reelsStopOrder;
    }

    @Override
    public void setReelsStopOrder(List<Integer> order) {
        reelsStopOrder = order;
    }

    private void clearBorderAnimations() {
        // Stops every running border animation before emptying the list, so none keep running
        // after their reference is dropped.
        for(ReelBorderAnimation animation : borderAnimations) {
            animation.stop();
        }
        borderAnimations.clear();
    }

    // -----------------------------------------------
    // Locks
    // -----------------------------------------------

    public void lockReels(List<Integer> indexes) {
        // Appends without checking, so duplicates can build up; unlockReels removes every
        // occurrence.
        lockedReels.addAll(indexes);
    }

    public List<Integer> getLockedReels() {
        return lockedReels;
    }

    public boolean isReelLocked(int index) {
        return lockedReels.contains(index);
    }

    public boolean isAllReelsLocked() {
        // Size check as a shortcut only; because of duplicates, each index 0..n-1 is then looked
        // up.
        if (lockedReels.size() < reels.size()) {
            return false;
        }

        for (int i = 0; i < reels.size(); i++) {
            if (!lockedReels.contains(i)) {
                return false;
            }
        }
        return true;
    }

    public void unlockReels(List<Integer> indexes) {
        lockedReels.removeAll(indexes);
    }

    public void unlockAllReels() {
        lockedReels.clear();
    }

    // -----------------------------------------------
    // Symbols
    // -----------------------------------------------

    public void hideSymbols(Iterable<Slot> positions) {
        // A Slot's x selects the reel and its y the symbol row on that reel.
        for(Slot pos : positions) {
            reels.get(pos.getX()).hideSymbol(pos.getY());
        }
    }

    public void showSymbols(Iterable<Slot> positions) {
        for(Slot pos : positions) {
            reels.get(pos.getX()).showSymbol(pos.getY());
        }
    }

    public void replaceSymbol(Slot pos, int symbolId) {
        reels.get(pos.getX()).replaceSymbol(pos.getY(), symbolId);
    }

    public void showAllSymbols() {
        for(AbstractReel reel : reels) {
            reel.showAllSymbols();
        }
    }

    // -----------------------------------------------
    // Events
    // -----------------------------------------------

    public final <T extends Event> HandlerRegistration addEventHandler(Class<T> eventClass, Handler<T> handler) {
        // Listeners attach to this controller's private bus, not to the global Events bus.
        return eventBus.addHandler(eventClass, handler);
    }

    public void fireEvent(Event event) {
        eventBus.fireEvent(event);
    }

    public void reset() {
        // Every handler in the list is removed, including the game-reset handler that may be
        // calling this.
        for(HandlerRegistration reg : handlers) {
            reg.removeHandler();
        }
        handlers.clear();
        clearBorderAnimations();
        for(AbstractReel reel : reels) {
            reel.cancel();
        }
    }

    // -----------------------------------------------
    // Nested Classes
    // -----------------------------------------------

    protected class CleanerHandler extends SoundHandler<Sound> {

        /**
         * Task whose sound this handler tracks; it is set right after Sound.schedule returns.
         */
        protected Scheduler.Task task;

        public void setTask(Scheduler.Task task) {
            this.task = task;
        }

        @Override
        public void onComplete(Sound sound) {
            reelSounds.remove(task);
        }

    }
}
