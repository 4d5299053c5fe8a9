/*
 * Drives a row of reel widgets through spin, timed stop, cancel and quick stop, turning start and
 * stop orders and a rotation config into per-reel offsets and delays. init stores the reels,
 * anticipation borders and interactions panel, then configure registers swipe, click,
 * animation-end, rollback and game-reset handlers. startReels must run before stopReels, because
 * it sets the rotationConfig that stopReels reads. A reel's rollback event drives anticipation,
 * stop sounds and stop animations for that reel, and the animation end after the final reel stops
 * leads to spinFinished, which fires ReelsStopEvent after the minimum-spin delay. Locked reels,
 * swipe direction, the canceled flag and the current spin sound are shared across these paths.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.utils.AnimatedTickHandler;
import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.events.ui.AnticipationEvent;
import com.bralevo.ngm.games.common4.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.UIComponentImpl;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelRollBackEvent;
import com.bralevo.ngm.games.common4.slot.utils.SlotUtils;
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
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReelsController extends UIComponentImpl implements IReelsController {

    /**
     * Fired on a vertical swipe over a reel, or on a click while any reel is spinning.
     */
    public static class ReelsInteractionEvent extends Event {
    }

    /**
     * Fired by spinFinished once the finish delay has passed.
     */
    public static class ReelsStopEvent extends Event {
    }

    public static class AllowForceStop extends Event {
    }

    /**
     * Indexed by reel position; start orders, stop orders, borders and adapted stops all use these
     * indices.
     */
    protected List<AbstractReel> reels;
    /**
     * One border per reel index, animated while that reel is in anticipation; it may be null or
     * empty, which the per-reel accesses check first.
     */
    protected List<? extends Widget> reelBorders;

    /**
     * Maps iteration position to reel index; null means natural order.
     */
    protected List<Integer> reelsStartOrder;
    /**
     * Fallback stop order, used only when the current rotationConfig has none.
     */
    protected List<Integer> reelsStopOrder;

    protected IAnticipation anticipation;

    protected ReelsRotationConfig rotationConfig;

    protected Widget interactionsPanel;

    /**
     * Stop sound of the reel that isLastReel picks; a synced new spin stops it so it does not
     * overlap the next spin sound.
     */
    protected Sound lastReelStopSound;
    /**
     * Spin sound last resolved by playSpinSound; anticipation pauses and resumes it, and sync mode
     * stops it at spin end.
     */
    protected Sound lastReelsSpinSound;
    /**
     * Replaced per reel by playAnticipationSound, so stopAnticipation always stops the sound most
     * recently started.
     */
    protected Sound anticipationSound = SlotSound.Anticipation;

    protected SymbolAnimator symbolAnimator;

    protected AnimatedTickHandler animatedTickHandler;

    protected EventBus eventBus;

    /**
     * Holds only the animation-end registrations, which reset removes; swipe, click and rollback
     * handlers are not tracked here.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<>();

    /**
     * Pending scheduled stop-sound tasks. An identity list lets CleanerHandler remove the exact
     * task, and cancelReels and forceStopReels drain and cancel the rest.
     */
    protected List<Scheduler.Task> reelSounds = new IdentityArrayList<>();

    /**
     * Set by a vertical swipe and read once by startReels, which then puts it back to DOWN.
     */
    protected Dir reelDirection;

    /**
     * The flag keeps track if the reels spin sequence has been canceled.
     */
    protected boolean canceled;

    /**
     * Indices of reels left out of the spin; lockReels uses addAll, so an index can appear more
     * than once.
     */
    protected List<Integer> lockedReels;

    public ReelsController() {
    }

    /**
     * The animator is set after init; configure does not touch it, so the order is safe for the
     * handlers it registers.
     */
    public ReelsController(IBaseMainView view, SymbolAnimator symbolAnimator, List<AbstractReel> reels) {
        init(view, reels);
        setSymbolAnimator(symbolAnimator);
        initialized = true;
    }

    public ReelsController(IBaseMainView view, SymbolAnimator symbolAnimator) {
        this(view, symbolAnimator, view.reels());
    }

    @Override
    protected void init(IBaseMainView view) {
        init(view, view.reels());
    }

    /**
     * Fields are assigned before configure because configure attaches handlers to the reels and
     * the interactions panel. A null reel list is rejected here rather than failing later inside a
     * handler loop.
     */
    protected void init(IBaseMainView view, List<AbstractReel> reels) {
        if (reels == null) {
            throw new IllegalArgumentException("[ReelsController] reels cannot be null");
        }
        this.reels = reels;

        reelBorders = view.anticipationBorders();
        interactionsPanel = view.interactionsPanel();

        anticipation = SlotGame.anticipation();

        // A private bus, so addEventHandler and fireEvent on this controller reach only its own
        // listeners.
        eventBus = new EventBus();

        lockedReels = new ArrayList<>();

        configure();
        resetSpinDirection();
    }

    public void setSymbolAnimator(SymbolAnimator symbolAnimator) {
        this.symbolAnimator = symbolAnimator;
    }

    /**
     * With start order [2,0,1], position 0 maps to reel 2; with no order, position and reel index
     * are the same.
     */
    protected int getReelStartIndex(int reelIndex) {
        return reelsStartOrder != null ? reelsStartOrder.get(reelIndex) : reelIndex;
    }

    /**
     * The rotationConfig's stop order wins, then reelsStopOrder, then natural order;
     * getReelsStopOrder applies the same priority.
     */
    protected int getReelStopIndex(int reelIndex) {
        return rotationConfig != null && rotationConfig.getReelsStopOrder() != null ? rotationConfig.getReelsStopOrder().get(reelIndex) :
                (reelsStopOrder != null ? reelsStopOrder.get(reelIndex) : reelIndex);
    }

    @Override
    public void startReels(ReelsRotationConfig rotationConfig) {
        canceled = false;

        symbolAnimator.stop();

        setConfig(rotationConfig);

        Logger.debug("[ReelsController] Start spin reels");

        // if all are locked -> do nothing
        if (!isAllReelsLocked()) {

            // Directions are inverted only when the last swipe was UP.
            List<Dir> directions = updateReelsDirections(rotationConfig.getDirections());

            playSpinSound();

            // effectOffset counts only the reels actually spun (0, 1, 2…). reelStartOffset adds
            // each spun position's start delay; with 100 ms delays and reel 1 locked, reels 0 and
            // 2 start at 100 and 200.
            int effectOffset = 0;
            int reelStartOffset = 0;
            for (int tag = 0; tag < reels.size(); tag++) {
                int i = getReelStartIndex(tag);
                if (!isReelLocked(i)) {
                    // Reels with anticipation get their border animation, a START event and the
                    // sound as soon as they spin.
                    if (anticipation.isReelHasAnticipation(i)) {
                        startAnticipation(i);
                    }
                    reelStartOffset += this.rotationConfig.getNextReelStartDelay(tag);
                    // Specified direction for each reel (if available).
                    Dir reelDir = (directions != null ? directions.get(i) : reelDirection);
                    // The per-reel direction list is indexed by reel index, not by start position.
                    reels.get(i).spin(reelDir, effectOffset++, reelStartOffset);
                }
            }
        }

        // A swipe only affects the spin that follows it.
        resetSpinDirection();
    }

    @Override
    public void resetSpinDirection() {
        reelDirection = Dir.DOWN();
    }

    @Override
    public void stopReels(List<Integer> reelsStops) {
        Logger.debug("[ReelsController] Stopping reels");

        // No reel will produce an animation end, so the finish is triggered here.
        if (isAllReelsLocked()) {
            spinFinished();
            return;
        }

        List<Integer> adaptedReelsStops = adaptReelsStops(reelsStops);

        List<Integer> delays = new ArrayList<>();
        int maxDelay = Integer.MIN_VALUE;
        int rollTime = -1;
        int cnt = 0;
        int nextAnticipIndex = 0;
        int time = 0;
        int time2 = 0;

        for (int tag = 0; tag < reels.size(); tag++) {
            int i = getReelStopIndex(tag);
            // A reel that is not spinning keeps a zero delay and does not advance cnt or the
            // anticipation count.
            if (!reels.get(i).isSpinning()) {
                delays.add(0);
                continue;
            }
            if (rollTime < 0) {
                rollTime = (int) reels.get(i).getRollTime();
            }
            boolean isAnticipation = anticipation.isReelHasAnticipation(i);
            time += rotationConfig.getStartTiltDelay() + this.rotationConfig.getNextReelStartDelay(tag);
            if (isAnticipation) {
                time2 += this.rotationConfig.getAnticipationTime(nextAnticipIndex);
                time += this.rotationConfig.getAnticipationTime(nextAnticipIndex);
                nextAnticipIndex++;
            } else {
                time2 += rotationConfig.getNextReelStopDelay(cnt);
            }

            int stopTime = rotationConfig.getFirstReelDuration() - time + time2;
            int delay = reels.get(i).getTimeToStop(isAnticipation) - stopTime;

            if (maxDelay < delay) {
                maxDelay = delay;
            }
            int startTime = 0;
            startTime = time;
            delays.add(stopTime + this.rotationConfig.getStartTiltDuration() + startTime);
            cnt++;
        }
        // A negative shift is clamped so delays are pulled forward by at most the roll time of the
        // first spinning reel.
        if (maxDelay < 0) {
            maxDelay = Math.max(maxDelay, -rollTime);
        }
        for (int j = 0; j < delays.size(); j++) {
            delays.set(j, delays.get(j) + maxDelay);
        }
        nextAnticipIndex = 0;
        for (int i = 0; i < reels.size(); i++) {
            int index = getReelStopIndex(i);
            if (reels.get(index).isSpinning()) {

                // The sound is scheduled for the stop delay plus the reel's time to stop plus the
                // configured offset. The cleaner exists before schedule returns, so the task is
                // set on it afterwards.
                if (SlotGame.config().isScheduleReelStopSounds()) {
                    float time1 = delays.get(i) + reels.get(index).getTimeToStop(anticipation.isReelHasAnticipation(index));
                    Sound sound = SlotGame.soundResolver().getReelStopSound(index);
                    CleanerHandler cleaner = new CleanerHandler();
                    Scheduler.Task task = sound.schedule((int) (time1 + SlotGame.config().getReelStopSoundsOffset()), 1, cleaner);
                    cleaner.setTask(task);

                    reelSounds.add(task);
                }

                AbstractReel reel = reels.get(index);
                int stop = adaptedReelsStops.get(index);
                int delay = delays.get(i);
                // Anticipation times are used in the same stop-order sequence as the first loop,
                // so the nth anticipation reel bounces for getAnticipationTime(n).
                int bounceTime = 0;
                if (anticipation.isReelHasAnticipation(index)) {
                    bounceTime = this.rotationConfig.getAnticipationTime(nextAnticipIndex);
                    nextAnticipIndex++;
                }
                reel.stop(stop, delay, bounceTime);
            }
        }
    }

    /**
     * Also pushes the config to each reel; stopReels relies on the value set here by startReels.
     */
    public void setConfig(ReelsRotationConfig config) {
        rotationConfig = config;
        for (AbstractReel reel : reels) {
            reel.setRotationConfig(rotationConfig);
        }
    }

    @Override
    public void cancelReels(List<Integer> stops) {
        canceled = true;
        symbolAnimator.reelsStopped();
        List<Integer> adaptedStops = adaptReelsStops(stops);
        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).cancel(adaptedStops.get(i));
        }

        while (!reelSounds.isEmpty()) {
            Scheduler.Task task = reelSounds.remove(0);
            task.cancel();
        }
    }

    @Override
    public void forceStopReels(List<Integer> reelsStops) {
        stopAnticipation();

        symbolAnimator.reelsStopped();

        List<Integer> adaptedReelsStops = adaptReelsStops(reelsStops);
        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).quickStop(adaptedReelsStops.get(i));
        }

        while (!reelSounds.isEmpty()) {
            Scheduler.Task task = reelSounds.remove(0);
            task.cancel();
        }
    }

    @Override
    public void setupReelsSequence(List<Reel> reelsData) {
        if (reelsData == null || reelsData.size() < reels.size()) {
            Logger.error("[ReelsController] Cannot setup new reels sequences, reels data are null or have invalid size.");
            return;
        }

        for (int i = 0; i < reels.size(); i++) {
            AbstractReel reel = reels.get(i);
            reel.setSequence(reelsData.get(i).getSymbols());
        }
    }

    @Override
    public void setupFakeReelsSequence(List<Reel> reelsData) {
        if (reelsData == null) {
            for (int i = 0; i < reels.size(); i++) {
                AbstractReel reel = reels.get(i);
                reel.setFakeSequence(null);
            }
        } else if (reelsData.size() < reels.size()) {
            Logger.error("[ReelsController] Cannot setup fake reels sequences, reels data have invalid size.");
        } else {
            for (int i = 0; i < reels.size(); i++) {
                AbstractReel reel = reels.get(i);
                reel.setFakeSequence(reelsData.get(i).getSymbols());
            }
        }
    }

    @Override
    public void applyReelsSequence() {
        for (AbstractReel reel : reels) {
            reel.applySequence();
        }
    }

    @Override
    public void setReelStops(List<Integer> reelStops) {
        if (reelStops == null || reelStops.size() < reels.size()) {
            throw new IllegalArgumentException("Reel stops list is null or has invalid size.");
        }

        List<Integer> adaptedReelStops = adaptReelsStops(reelStops);
        for (int i = 0; i < reels.size(); i++) {
            AbstractReel reel = reels.get(i);
            reel.setIndex(adaptedReelStops.get(i));
        }
    }

    @Override
    public boolean isReelsSpinning() {
        for (AbstractReel reel : reels) {
            if (reel.isSpinning()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDisabled(boolean disabled) {
        if (interactionsPanel != null) {
            interactionsPanel.setDisabled(disabled);
        }
        for (AbstractReel reel : reels) {
            reel.setDisabled(disabled);
        }
    }

    @Override
    public boolean isDisabled() {
        return (interactionsPanel != null ? interactionsPanel.isDisabled() : reels.get(0).isDisabled());
    }

    /**
     * The GameResetEvent handler calls reset, which stops anticipation and cancels every reel.
     */
    protected void configure() {
        if (interactionsPanel != null) {
            interactionsPanel.setPropagative(true);
        }

        // The extended animator swaps every reel onto one shared tick-driven animator, whose speed
        // setAnimationSpeed controls.
        if (SlotGame.config().getReelsConfig().isExtendedAnimator()) {
            initCustomAnimator();
        }

        setReelsStartOrder(SlotGame.config().getReelsConfig().getReelsStartOrder());
        setReelsStopOrder(SlotGame.config().getReelsConfig().getReelsStopOrder());

        // handlers
        addSwipeHandlers();
        addClickHandlers();
        addAnimationHandlers();
        addRollbackHandlers();
        GameContext.addDisposableHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent gameResetEvent) {
                reset();
            }
        });
    }

    protected void initCustomAnimator() {
        Project.addTickHandler(animatedTickHandler = new AnimatedTickHandler());
        for (Widget reel : reels) {
            reel.setAnimator(animatedTickHandler.getAnimator());
        }
    }

    /**
     * Only UP and DOWN swipes count; the direction is kept for the next startReels.
     */
    protected void addSwipeHandlers(){
        Handler<SwipeEvent> swipeHandler = new Handler<SwipeEvent>() {
            @Override
            public void handle(SwipeEvent se) {
                if (se.direction() == Dir.UP() || se.direction() == Dir.DOWN()) {
                    reelDirection = se.direction();
                    fireEvent(new ReelsInteractionEvent());
                }
            }
        };
        for (Widget reel : reels) {
            reel.addEventHandler(SwipeEvent.class, swipeHandler);
        }
    }

    /**
     * The handler goes on the panel when there is one, otherwise on each reel, and it fires only
     * during a spin.
     */
    protected void addClickHandlers() {
        Handler<ClickEvent> clickHandler = new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent me) {
                if (isReelsSpinning()) {
                    fireEvent(new ReelsInteractionEvent());
                }
            }
        };
        if (interactionsPanel != null) {
            interactionsPanel.addEventHandler(ClickEvent.class, clickHandler);
        } else {
            for (Widget reel : reels) {
                reel.addEventHandler(ClickEvent.class, clickHandler);
            }
        }
    }

    /**
     * Each end event checks every reel, so only an end seen once no reel spins finishes the spin.
     * Anticipation is then stopped, the synced spin sound is stopped, and spinFinished runs unless
     * the spin was cancelled.
     */
    protected void addAnimationHandlers() {
        for (int i = 0; i < reels.size(); i++) {
            hRegs.add(reels.get(i).addEventHandler(AnimationEvent.class, new AnimationHandler() {
                @Override
                public void onEnd() {
                    if (!isReelsSpinning()) {
                        stopAnticipation();

                        if (SlotGame.config().isSyncReelsSpinSound() && lastReelsSpinSound != null) {
                            lastReelsSpinSound.stop();
                        }

                        if (!canceled) {
                            spinFinished();
                        }
                    }
                }
            }));
        }
    }

    /**
     * Controls stay disabled for the finish delay, then return to their prior state before
     * ReelsStopEvent fires.
     */
    protected void spinFinished() {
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

    /**
     * Takes the roll time of the first unlocked reel in index order and subtracts it from the
     * regulatory minimum, clamped at zero: a minimum of 2500 and a roll of 1800 give 700. If every
     * reel is locked, the full minimum applies.
     */
    protected int getFinishDelay() {
        int rollTime = 0;
        if (!isAllReelsLocked()) {
            for (int i = 0; i < reels.size(); i++) {
                if (!isReelLocked(i)) {
                    rollTime = (int) reels.get(i).getRollTime();
                    break;
                }
            }
        }
        return Math.max(0, GameContext.regulations().getMinSpinDuration() - rollTime);
    }

    @Override
    public void playSpinSound() {
        if (!SlotGame.soundResolver().isReelsSpinSoundAvailable() || isAmbientPlaying() || isAllReelsLocked()) {
            // Do not play spin sound.
            return;
        }
        if (SlotGame.config().isSyncReelsSpinSound()) {
            if (lastReelsSpinSound != null) {
                lastReelsSpinSound.stop();
            }
            if (lastReelStopSound != null) {
                lastReelStopSound.stop();
            }
        }
        this.lastReelsSpinSound = SlotGame.soundResolver().getReelsSpinSound();
        playReelsSpinSound();
    }

    protected void playReelsSpinSound() {
        lastReelsSpinSound.play();
    }

    @Override
    public void stopSpinSound() {
        if (lastReelsSpinSound != null) {
            lastReelsSpinSound.stop();
        }
    }

    /**
     * The rollback event marks one reel's stop. A stop sound plays here only when stop sounds are
     * not scheduled, so it never plays twice, and the stop animation is skipped in turbo unless
     * turbo enables it.
     */
    protected void addRollbackHandlers() {
        for (int i = 0; i < reels.size(); i++) {
            final int rollIndex = i;
            reels.get(rollIndex).addEventHandler(ReelRollBackEvent.class, new Handler<ReelRollBackEvent>() {
                @Override
                public void handle(ReelRollBackEvent event) {
                    if (anticipation.isAvailable()) {
                        processAnticipation(rollIndex);
                    }
                    if (!SlotGame.config().isScheduleReelStopSounds()) {
                        playStopSound(rollIndex);
                    }
                    if (!SlotGame.settings().isTurbo() || SlotGame.config().getTurbo().isReelStopAnimationEnabled()) {
                        playStopAnimation(rollIndex);
                    }
                }
            });
        }
    }

    /**
     * When anticipation ends on this reel, its sound stops and the paused spin sound resumes
     * unless this is the highest reel index. When it starts, the spin sound is paused and the
     * anticipation sound plays. The border is then moved to the next unlocked anticipation reel,
     * with START or CONTINUE depending on whether it began here; -1 means there is no next reel.
     */
    protected void processAnticipation(int reelIndex) {
        boolean isFrom = anticipation.isAnticipationStarted(reelIndex);
        boolean isTo = anticipation.isAnticipationStopped(reelIndex);
        if (!SlotGame.settings().isTurbo() || SlotGame.config().getTurbo().isAnticipationSoundEnabled()) {
            if (isTo) {
                anticipationSound.stop();
                if (SlotGame.config().isStopReelsSpinOnAnticipation() && reelIndex < reels.size() - 1) {
                    if (lastReelsSpinSound != null) {
                        lastReelsSpinSound.play();
                    }
                }
            } else if (isFrom) {
                if (SlotGame.config().isStopReelsSpinOnAnticipation()) {
                    if (lastReelsSpinSound != null) {
                        lastReelsSpinSound.stop();
                    }
                }
                playAnticipationSound(reelIndex);
            }
        }
        if (anticipation.isReelHasAnticipation(reelIndex)) {
            if (reelBorders != null && !reelBorders.isEmpty()) {
                SymbolAnimator.stopAnimations(reelBorders.get(reelIndex));
            }
            if (isTo) {
                fireEvent(new AnticipationEvent(AnticipationEvent.Action.STOP));
            }
        }

        int nextReelIndex = anticipation.getNextReelIndex(reelIndex, lockedReels);
        if (nextReelIndex != -1) {
            if (anticipation.isReelHasAnticipation(nextReelIndex)) {
                if (reelBorders != null && !reelBorders.isEmpty()) {
                    SymbolAnimator.startAnimations(reelBorders.get(nextReelIndex));
                }
                fireEvent(new AnticipationEvent(isFrom ? AnticipationEvent.Action.START : AnticipationEvent.Action.CONTINUE));
            }
        }
    }

    /**
     * Replaces the field so later stop calls reach this reel's sound.
     */
    protected void playAnticipationSound(int reelIndex) {
        anticipationSound = SlotGame.soundResolver().getAnticipationSound(reelIndex);
        anticipationSound.play();
    }

    protected void startAnticipation(int reelIndex) {
        if (reelBorders != null && !reelBorders.isEmpty()) {
            SymbolAnimator.startAnimations(reelBorders.get(reelIndex));
        }
        fireEvent(new AnticipationEvent(AnticipationEvent.Action.START));
        if (!SlotGame.settings().isTurbo() || SlotGame.config().getTurbo().isAnticipationSoundEnabled()) {
            playAnticipationSound(reelIndex);
        }
    }

    /**
     * Stops all border animations and the current anticipation sound; the STOP event is sent only
     * when anticipation is available.
     */
    protected void stopAnticipation() {
        SymbolAnimator.stopAnimations(reelBorders);
        anticipationSound.stop();
        if (anticipation.isAvailable()) {
            fireEvent(new AnticipationEvent(AnticipationEvent.Action.STOP));
        }
    }

    protected void playStopSound(int reelIndex) {
        playStopSound(reelIndex, SlotGame.soundResolver().getReelStopSound(reelIndex));
    }

    /**
     * The last reel's sound is recorded even when null. In sync mode, the spin sound stops when
     * that reel's stop sound completes.
     */
    protected void playStopSound(int reelIndex, Sound sound) {
        if (isLastReel(reelIndex)) {
            this.lastReelStopSound = sound;
        }
        if (sound != null) {
            sound.play(SlotGame.config().isSyncReelsSpinSound() && isLastReel(reelIndex) && lastReelsSpinSound != null ? new SoundHandler<Sound>() {
                @Override
                public void onComplete(Sound sound) {
                    lastReelsSpinSound.stop();
                }
            } : null);
        }
    }

    protected void playStopAnimation(int reelIndex) {
        symbolAnimator.animateSymbolsOnReelStop(reelIndex);
    }

    /**
     * Uses the last entry of the effective stop order: with order [0,2,1,4,3], reel 3 is last.
     */
    protected boolean isLastReel(int reelIndex) {
        if (getReelsStopOrder() != null) {
            return reelIndex == getReelsStopOrder().get(getReelsStopOrder().size() - 1);
        } else {
            // Assume that default order of reels is used.
            return reelIndex == reels.size() - 1;
        }
    }

    /**
     * Free spins count as ambient, which suppresses the reel spin sound.
     */
    protected boolean isAmbientPlaying() {
        return SlotGame.state().isFreeSpins();
    }

    /**
     * Each DOWN becomes UP and any other value becomes DOWN; the input list is never modified.
     */
    protected List<Dir> updateReelsDirections(List<Dir> directions) {
        if (directions != null && reelDirection == Dir.UP()) {
            List<Dir> inverted = new ArrayList<Dir>(directions.size());
            for (Dir d : directions) {
                // Simply invert directions.
                inverted.add(d == Dir.DOWN() ? Dir.UP() : Dir.DOWN());
            }
            return inverted;
        }
        return directions;
    }

    /**
     * The stop line is subtracted so the stop lands on the configured row, then the value is
     * validated against the reel's sequence length. The result is indexed by reel, and stops must
     * hold at least one entry per reel.
     */
    protected List<Integer> adaptReelsStops(List<Integer> stops) {
        List<Integer> adaptedStops = new ArrayList<Integer>();
        for (int i = 0; i < reels.size(); i++) {
            int adaptedStop = stops.get(i) - SlotGame.config().getReelStopLine();
            adaptedStop = SlotUtils.validateReelStop(adaptedStop, reels.get(i).getSequence().size());
            adaptedStops.add(adaptedStop);
        }
        return adaptedStops;
    }

    @Override
    public void setReelsStartOrder(List<Integer> reelsStartOrder) {
        this.reelsStartOrder = reelsStartOrder;
    }

    @Override
    public List<Integer> getReelsStopOrder() {
        if (rotationConfig != null && rotationConfig.getReelsStopOrder() != null) {
            return rotationConfig.getReelsStopOrder();
        } else {
            // Setup from config.
            return reelsStopOrder;
        }
    }

    @Override
    public void setReelsStopOrder(List<Integer> reelsStopOrder) {
        this.reelsStopOrder = reelsStopOrder;
    }


    /**
     * Has an effect only when the extended animator was installed.
     */
    protected void setAnimationSpeed(float speed) {
        if (animatedTickHandler != null) {
            animatedTickHandler.setSpeed(speed);
        }
    }

    @Override
    public void changeReelsHeight(int newHeight) {
        int[] heights = new int[reels.size()];
        Arrays.fill(heights, newHeight);
        changeReelsHeight(heights);
    }

    @Override
    public void changeReelsHeight(int[] heights) {
        SlotGame.engine().getDisplay().changeHeight(heights);
        for (int i = 0; i < reels.size(); i++) {
            reels.get(i).setVisibleCount(heights[i]);
        }
    }

    @Override
    public void lockReels(List<Integer> reelsIndices) {
        lockedReels.addAll(reelsIndices);
    }

    @Override
    public List<Integer> getLockedReels() {
        return lockedReels;
    }

    @Override
    public boolean isReelLocked(int reelIndex) {
        return lockedReels.contains(reelIndex);
    }

    @Override
    public boolean isAllReelsLocked() {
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

    @Override
    public void unlockReels(List<Integer> reelsIndices) {
        lockedReels.removeAll(reelsIndices);
    }

    @Override
    public void unlockAllReels() {
        lockedReels.clear();
    }

    @Override
    public void hideSymbols(Iterable<Slot> slots) {
        for (Slot slot : slots) {
            reels.get(SlotGame.anticipation().getReelIndex(slot)).hideSymbol(slot.getY());
        }
    }

    @Override
    public void showSymbols(Iterable<Slot> slots) {
        for (Slot slot : slots) {
            reels.get(SlotGame.anticipation().getReelIndex(slot)).showSymbol(slot.getY());
        }
    }

    @Override
    public void replaceSymbol(Slot slot, int symbolId) {
        reels.get(SlotGame.anticipation().getReelIndex(slot)).replaceSymbol(slot.getY(), symbolId);
    }

    @Override
    public void showAllSymbols() {
        for (AbstractReel reel : reels) {
            reel.showAllSymbols();
        }
    }

    @Override
    public <T extends Event> HandlerRegistration addEventHandler(Class<T> aClass, Handler<T> Handler) {
        return eventBus.addHandler(aClass, Handler);
    }

    @Override
    public void fireEvent(Event event) {
        eventBus.fireEvent(event);
    }


    /**
     * Only the animation-end handlers are removed, so spins after a reset no longer reach
     * spinFinished through them. The shared animator is reset and detached, anticipation stops and
     * every reel is cancelled.
     */
    public void reset() {
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
        if (animatedTickHandler != null) {
            animatedTickHandler.getAnimator().reset();
            Project.removeTickHandler(animatedTickHandler);
        }
        stopAnticipation();
        for (AbstractReel reel : reels) {
            reel.cancel();
        }
    }


    /**
     * Removes its own task from reelSounds when the sound completes, so the list holds only tasks
     * still pending; the task is set after schedule returns.
     */
    protected class CleanerHandler extends SoundHandler<Sound> {
        protected Scheduler.Task actualTask;

        public void setTask(Scheduler.Task task) {
            this.actualTask = task;
        }

        @Override
        public void onComplete(Sound sound) {
            reelSounds.remove(actualTask);
        }
    }
}
