/*
 * Shows the amount of a win on one of two plates, a small one or a big one. The big plate grows
 * through numbered win levels with scale and move animations, then shrinks away again. setTotalWin
 * picks the win range through the resolver, and show builds and starts the tickup-and-show
 * sequence. The Animator's getToggle turns the captured range into per-level steps that raise
 * animationLevelProperty and levelProperty. The flags active, canSpin and skipped, the pending
 * deferredSpin and the queued canSpinHandlers are shared by these paths and decide whether a new
 * spin runs at once, waits for the plate or cuts it short.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.core.ui.animation.LinearOut;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.WinLevelResolver;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;

import java.util.ArrayList;
import java.util.List;

public class WinPanel extends AbstractWinPanel {

    /**
     * Level from which the big plate leaves its resting place for the configured big win position.
     * With the value 4, the move happens in loop step lvl 3, which raises the level to 4. The
     * field is static and writable, so a change affects every panel.
     */
    public static int BIG_WIN_LEVEL = 4;

    /**
     * Child widgets indexed by Type ordinal, filled in init from the children named after the
     * lowercased type names; get relies on this order.
     */
    private List<Widget> cache = new ArrayList<>(Type.values().length);
    /**
     * Win value label of each plate, with the same indexing as cache; an entry is null when its
     * plate is not a parent widget.
     */
    private List<Labeled> winLabels = new ArrayList<>(Type.values().length);
    protected SlotGameConfiguration.Animations config = SlotGame.config().getAnimationsConfig();

    protected IWinRangeResolver winLevelResolver = new WinLevelResolver();
    /**
     * Level the current step is animating towards; SetAnimationLevel raises it at the start of a
     * step, before levelProperty follows at the step's end.
     */
    protected IntegerProperty animationLevelProperty = new IntegerProperty();
    /**
     * Level the plate has actually reached. Setting it to 0 also stops the current win sound, so
     * each path that resets the level silences the tickup sound.
     */
    protected IntegerProperty levelProperty = new IntegerProperty(){
        protected void updateValue(int v){
            if (v == 0) {
                stopWinSound();
            }
            super.updateValue(v);
        }
    };

    /**
     * Range of the last total win as computed by getWinRange; above 1 it selects the big plate and
     * sets how many level steps getToggle builds.
     */
    protected int winRange;
    /**
     * False from the start of show until its sequence passes the pause; while false, handlers
     * passed to show are queued instead of run.
     */
    protected boolean canSpin = true;
    /**
     * show sets it to the inverse of its last argument; hide and the locked branch of
     * startDeferredSpin clear it.
     */
    protected boolean active;
    /**
     * Set by skip to keep the level reached so far: the show end handler then leaves levelProperty
     * alone, and layoutNestedParents uses winRange instead of the level.
     */
    protected boolean skipped;

    /**
     * Spin waiting for the panel to let go; startDeferredSpin() runs it once and clears it.
     */
    protected Runnable deferredSpin;
    /**
     * Callbacks run once by canSpin() after the show pause; hide drops them without running them.
     */
    protected List<Runnable> canSpinHandlers = new ArrayList<>(3);

    protected InvalidationListener<Observable> stageInvalidationListener;
    /**
     * Registered by a resize-tracking Translate so the big win move target follows the stage size;
     * removed when the toggle sequence stops or in destroy.
     */
    protected InvalidationListener<Observable> stageSizeInvalidationListener;

    /**
     * Sound passed to the last playWinSound, kept even when it was not played, so stopWinSound can
     * still stop it.
     */
    protected Sound winSound;

    protected Animator animator;

    protected boolean needUpdateLayout;

    @Override
    protected void init() {
        super.init();
        animator = createAnimator();
        // Both lists are filled in Type order, so index equals ordinal; the label lookup goes
        // through get(type), which needs the plate of the same type added just before.
        for (Type type : Type.values()) {
            cache.add(lookup(type.name().toLowerCase(java.util.Locale.ROOT)));
            winLabels.add(lookup(type, Key.WIN_VALUE));
        }
        // Stage changes only set a flag; the actual repositioning waits for layoutNestedParents.
        stageInvalidationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                needUpdateLayout = true;
            }
        };
        // The same listener sits on two properties, so destroy removes it from both.
        Stage.orientationProperty().addListener(stageInvalidationListener);
        Stage.sizeProperty().addListener(stageInvalidationListener);
    }

    public Widget get(Type type) {
        return cache.get(type.ordinal());
    }

    public Labeled getWinLabel(Type type){
        return winLabels.get(type.ordinal());
    }

    protected <W> W lookup(Type type, String key){
        return lookup(get(type), key);
    }

    /**
     * Returns null when the widget is not a parent widget, so callers must allow for a missing
     * child.
     */
    protected <W> W lookup(Widget w, String key){
        if (w instanceof ParentWidget) {
            return ((ParentWidget) w).lookup(key);
        }
        return null;
    }

    /**
     * Formats the win with winToString and writes it to the label of the given plate, doing
     * nothing when that plate has no win label.
     */
    protected void setWin(long win, Type type) {
        Labeled winLabel = getWinLabel(type);
        if (winLabel != null) {
            winLabel.setText(winToString(win));
        }
    }

    /**
     * Targets the plate chosen by the winRange of the last setTotalWin.
     */
    @Override
    public void setWin(long win){
        setWin(win, getCurrentType());
    }

    public IntegerProperty getAnimationLevelProperty() {
        return animationLevelProperty;
    }

    public IntegerProperty getLevelProperty() {
        return levelProperty;
    }

    public int getLevel() {
        return getLevelProperty().getValue();
    }

    protected void setLevel(int v){
        getLevelProperty().setValue(v);
    }

    public IWinRangeResolver getWinLevelResolver() {
        return winLevelResolver;
    }

    public void setWinLevelResolver(IWinRangeResolver winLevelResolver) {
        this.winLevelResolver = winLevelResolver;
    }

    /**
     * Range 2 or more uses the big plate; 0 and 1 use the small one.
     */
    public Type getCurrentType() {
        return winRange > 1 ? Type.BIG : Type.SMALL;
    }

    /**
     * A second call while a spin is pending only replaces the stored spin, so the latest one runs,
     * once. Otherwise the panel state picks the path. An already dismissed panel runs the spin
     * now. An inactive panel is shown through show(true), whose closing action sees the pending
     * spin and hides. A panel still locked mid-show stops the win and drops to level 0 while the
     * spin stays pending. A panel free to spin hides, which runs the spin.
     */
    @Override
    public void startDeferredSpin(Runnable spin) {
        if (deferredSpin != null) {
            deferredSpin = spin;
            return;
        }
        deferredSpin = spin;

        // winPanelShown is set by hide; when the panel is visible outside cumulative mode, its
        // hide animation starts alongside the spin.
        if (winPanelShown) {
            if (isVisible() && !isCumulativeMode()) {
                animator.getHide().start();
            }
            startDeferredSpin();
        } else if (!active) {
            show(true);
        } else if (!canSpin) {
            // The spin stays pending in deferredSpin here instead of running.
            active = false;
            setLevel(0);
            animator.stopWin();
        } else {
            hide();
        }
    }

    /**
     * The field is cleared before running, so a spin that calls startDeferredSpin(Runnable) again
     * goes through the full path instead of only being stored as pending.
     */
    protected void startDeferredSpin() {
        Runnable spin = deferredSpin;
        if (spin != null) {
            deferredSpin = null;
            spin.run();
        }
    }

    /**
     * Iterates over a copy and clears the list first, so a handler that registers a new handler
     * while running queues it for the next round instead of changing the list mid-loop.
     */
    protected void canSpin() {
        List<Runnable> handlers = new ArrayList<>(canSpinHandlers);
        canSpinHandlers.clear();
        for (Runnable r : handlers) {
            r.run();
        }
    }

    /**
     * Shows with no sound, level 0 and no handler; the true argument leaves active false.
     */
    public void show(boolean instant) {
        show(null, 0, null, instant);
    }

    /**
     * While already active, a new call only deals with the handler: with canSpin it plays the
     * sound and runs the handler after the tickup duration, otherwise it queues the handler, and
     * no new sequence is built. A fresh show queues the handler and locks spinning. It then runs
     * increase-and-show, the configured pause, and an action that unlocks spinning. That action
     * either hides for a pending spin or starts the delayed hide of a big plate and runs the
     * queued handlers.
     */
    @Override
    public void show(Sound sound, int winLevel, Runnable handler, boolean show){
        if (active) {
            if (canSpin) {
                playWinSound(sound, handler);
            } else if (handler != null) {
                canSpinHandlers.add(handler);
            }
            return;
        } else if (handler != null) {
            canSpinHandlers.add(handler);
        }
        skipped = false;
        canSpin = false;
        active = !show;

        // The group runs the win increase and the show animation together, so the pause starts
        // after the longer of the two; the new sequence replaces animator.winPanel.
        animator.winPanel = new Animation.Sequence(
            new Animation.Group(
                animator.getIncreaseWin(winLevel),
                animator.getShow(show)
            ),
            new Animation.Delay(config.getWinPanelPause()),
            new Animation.Action() {
                @Override
                public void run() {
                    canSpin = true;
                    if (deferredSpin != null) {
                        hide();
                    } else {
                        if (winRange > 1) {
                            // lvlConfig is 0-based, so for winRange 3 the pause of lvlConfig(2) is
                            // used.
                            WinPanel.this.animator.getHide(lvlConfig(winRange - 1).getPause()).start();
                        }
                        canSpin();
                    }
                }
            }
        );
        animator.winPanel.start();

        if (!SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup()) {
            // update balance when wins are shown
            Events.fire(new UpdateBalanceEvent());
        }

        // No handler is passed here; the handler was queued above and runs after the pause.
        playWinSound(sound, null);
    }

    /**
     * In free spins the sound plays only with polyphonic audio. The completion callback runs after
     * getTickupDuration for that sound even when it was not played, and animator.winDelay then
     * holds the new delay.
     */
    protected void playWinSound(Sound sound, Runnable onComplete) {
        winSound = sound;
        if (winSound != null && (!SlotGame.state().isFreeSpins() || Audio.isPolyphonic())) {
            winSound.play();
        }
        if (onComplete != null) {
            animator.winDelay = new Animation.Sequence(
                new Animation.Delay(getTickupDuration(winSound)),
                new Animation.Action(onComplete)
            );
            animator.winDelay.start();
        }
    }

    protected void stopWinSound() {
        if (winSound != null) {
            winSound.stop();
            winSound = null;
        }
    }

    /**
     * Marks the panel as dismissed, so a later startDeferredSpin runs its spin at once. It then
     * stops the increase, starts the hide animation, drops queued handlers without running them
     * and finally runs any pending spin.
     */
    @Override
    public void hide(){
        winPanelShown = true;
        active = false;
        animator.stopIncreaseWin();
        animator.getHide().start();
        canSpinHandlers.clear();
        startDeferredSpin();
    }

    /**
     * Cuts the tickup short only while the win is active and still counting; returns false when
     * there was nothing to skip.
     */
    @Override
    public boolean skip() {
        if (active && animator.winIncrease.isAnimating()) {
            skipped = true;
            stopWinSound();
            animator.stopTickup();
            return true;
        }
        return false;
    }

    /**
     * A new total while a win is active cancels the running win and hides the panel at once; the
     * range is recomputed after the superclass stores the value.
     */
    @Override
    public void setTotalWin(long val) {
        if (active) {
            animator.cancelWin();
            setVisible(false);
        }
        super.setTotalWin(val);
        winRange = getWinRange(val);
    }

    /**
     * Example: in cumulative mode, a range of 1 while the level is 3 gives 2, keeping the big
     * plate. A range of 0 while the panel is visible returns the current level, so the plate stays
     * where it is.
     */
    protected int getWinRange(long win){
        int range = winLevelResolver.getWinRange(win);
        // in cumulative mode force plate and win value animation for current win
        if (isCumulativeMode(SlotGame.state().getCurrentMode()) && range <= 1 && getLevel() > 1) {
            range = 2;
        }
        return (range == 0) && isVisible() ? getLevel() : range;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    protected Animator createAnimator() {
        return new Animator();
    }

    /**
     * Runs only after a stage change flagged it. Uses winRange when skipped and the reached level
     * otherwise. Only big win levels are re-placed, and not while a Scale or Translate step is
     * running.
     */
    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        if (!needUpdateLayout) {
            return;
        }
        needUpdateLayout = false;
        int winRange = skipped ? this.winRange : getLevel();

        if (isVisible() && winRange >= BIG_WIN_LEVEL && !animator.move.isAnimating()) {
            animator.updateWinPlate(winRange);
        }
    }

    /**
     * Removes the resize listener of a running big win move and the stage listener from both
     * properties it was added to, then lets the superclass clean up.
     */
    public void destroy() {
        if (stageSizeInvalidationListener != null) {
            Stage.sizeProperty().removeListener(stageSizeInvalidationListener);
            stageSizeInvalidationListener = null;
        }
        if (stageInvalidationListener != null) {
            Stage.orientationProperty().removeListener(stageInvalidationListener);
            Stage.sizeProperty().removeListener(stageInvalidationListener);
            stageInvalidationListener = null;
        }
        super.destroy();
    }

    /**
     * move holds the running Scale or Translate step or NOOP; prevLevel is the level the plate was
     * last recorded resting at, read by the full hide.
     */
    public class Animator extends AbstractWinPanel.WinPanelAnimator {

        protected Animation move = NOOP;
        protected int prevLevel;

        /**
         * Returns a new point in panel coordinates. x is the panel centre. y is the configured
         * position resolved in pixels against the height from the root top to the panel bottom,
         * minus the panel's own offset.
         */
        protected IPoint2D getBigWinPos(IPoint2D out) {
            IPoint2D offset = getRootOffset();
            return offset.set(
                width() / 2.0f,
                config.getBigWinPosition().pixels(offset.y() + height()) - offset.y()
            );
        }

        /**
         * Adds the position of each ancestor up to the root, but not of the panel itself; a parent
         * at (10, 20) inside a root at (0, 100) gives (10, 120).
         */
        protected IPoint2D getRootOffset(){
            Point2D offset = new Point2D();
            Widget p = WinPanel.this;
            while (p.getParent() != null) {
                p = p.getParent();
                PointUtils.add(p.x(), p.y(), offset);
            }
            return offset;
        }

        /**
         * Centre of the plate in its own coordinates, a new point each call; used as pivot for
         * scaling and translating.
         */
        protected IPoint2D getWinOrigin(Widget plate) {
            return new Point2D(
                plate.width() / 2.0f,
                plate.height() / 2.0f
            );
        }

        protected void updateWinPlate() {
            updateWinPlate(winRange);
        }

        /**
         * Snaps the big plate to the resting state of a level without animating; lvlConfig is
         * 0-based, so level 3 uses lvlConfig(2).getScale(). Below BIG_WIN_LEVEL the plate is
         * centred on its own origin; from it on, the plate moves to the big win position relative
         * to its place. Levels 0 and 1 leave the plate untouched.
         */
        protected void updateWinPlate(int level) {
            if (level > 1) {
                Widget plate = get(Type.BIG);
                IPoint2D winOrigin = getWinOrigin(plate);
                IPoint2D scale = lvlConfig(level - 1).getScale();
                plate.transform().scaleTo(
                    scale.x(),
                    scale.y(),
                    winOrigin.x(),
                    winOrigin.y()
                );
                IPoint2D move = winOrigin;
                if (level >= BIG_WIN_LEVEL) {
                    move = getBigWinPos(winOrigin).add(-plate.x(), -plate.y());
                }
                plate.transform().translateTo(
                    move.x(),
                    move.y(),
                    winOrigin.x(),
                    winOrigin.y()
                );
            }
        }

        @Override
        protected Animation getToggle(boolean show, boolean instant) {
            // Type, range and cumulative flag are captured now, so a later setTotalWin does not
            // change a sequence already built.
            final Type currentType = getCurrentType();
            final int winRange = WinPanel.this.winRange;
            final boolean cumulativeMode = isCumulativeMode();

            // Marks itself active on start; stop clears move and removes the resize listener,
            // which lets layoutNestedParents re-place the plate again.
            final Animation.Sequence seq = new Animation.Sequence() {
                @Override
                protected void init(float phase){
                    super.init(phase);
                    setState(Animation.State.ACTIVE);
                }
                @Override
                public void stop(){
                    super.stop();
                    setState(Animation.State.INACTIVE);
                    move = NOOP;
                    if (stageSizeInvalidationListener != null) {
                        Stage.sizeProperty().removeListener(stageSizeInvalidationListener);
                        stageSizeInvalidationListener = null;
                    }
                }
            };

            if (show) {
                // Makes the panel opaque and visible, with only the plate of the captured type
                // shown.
                seq.add(new Animation.Action(){
                    public void run(){
                        setOpacity(1);
                        setVisible(true);
                        for (Type t : Type.values()) {
                            get(t).setVisible(currentType == t);
                        }
                    }
                });
            }

            // Level steps run only for the big plate and not for instant toggles; bigWinPos is
            // relative to the plate's position.
            if (winRange > 1 && !instant) {
                final Widget plate = get(currentType);
                final IPoint2D winOrigin = getWinOrigin(plate);
                final IPoint2D bigWinPos = getBigWinPos(winOrigin).add(-plate.x(), -plate.y());
                if (show) {
                    final float showPosY = winOrigin.y();

                    // The plate has already reached this level, so it is snapped there, and every
                    // loop step below only waits.
                    if (winRange == getLevel()) {
                        seq.add(new Animation.Action() {
                            @Override
                            public void run() {
                                updateWinPlate();
                            }
                        });
                    }

                    // One step per level: lvl goes from 1 to winRange - 1, and each step ends at
                    // level lvl + 1. For winRange 5 from level 0, step 1 grows and slides in from
                    // below, and steps 2 and 4 grow where the scales differ. Step 3 also moves to
                    // the big win position, and the run ends at level 5.
                    for (int lvl = 1; lvl < winRange; lvl++) {
                        boolean isBigWin = (lvl == BIG_WIN_LEVEL - 1);

                        Animation.Group render = new Animation.Group();

                        // Levels already reached are not replayed; their steps only wait the show
                        // duration.
                        if (lvl >= getLevel()) {
                            if (!lvlConfig(lvl - 1).getScale().equals(lvlConfig(lvl).getScale())) {
                                render.add(
                                    new Scale(plate)
                                        .origin(winOrigin)
                                        .from(lvlConfig(lvl - 1).getScale())
                                        .to(lvlConfig(lvl).getScale())
                                        .in(config.getWinShowDuration())
                                        .using(new LinearOut(0.2f))
                                );
                            }
                            // The first step slides the plate up from one panel height below its
                            // rest. The big win step moves it from its rest to the big win
                            // position and follows stage resizes.
                            if (lvl == 1 || isBigWin) {
                                IPoint2D targetPosition = isBigWin ? bigWinPos : winOrigin;
                                float posY = (isBigWin ? 0 : height()) + showPosY;
                                render.add(
                                    new Translate(plate, isBigWin)
                                        .origin(winOrigin)
                                        .from(winOrigin.x(), posY)
				.to(targetPosition)
                                        .in(config.getWinShowDuration())
                                        .using(new LinearOut(isBigWin ? 0.05f : 0.1f))
                                );
                            }
                        } else {
                            render.add(new Animation.Delay(config.getWinShowDuration()));
                        }

                        // The delay runs in parallel with the step, so every step but the last
                        // lasts at least the configured delay.
                        Animation.Group group = new Animation.Group(
                            new Animation.Sequence(
                                new SetAnimationLevel(lvl + 1),
                                render,
                                new SetLevel(lvl + 1)
                            )
                        );
                        if (lvl < winRange - 1) {
                            group.add(new Animation.Delay(lvlConfig(winRange - 1).getDelay(lvl - 1)));
                        }

                        seq.add(group);
                    }
                } else {
                    // Hiding while active or in cumulative mode shrinks the plate back to level 2
                    // instead of removing it.
                    if (active || cumulativeMode) {
                        if (winRange > 2) {
                            // Skipped in cumulative mode for an inactive panel already at level 2;
                            // then the plate is only snapped when the level changed since
                            // prevLevel was recorded.
                            if (!cumulativeMode || active || getLevel() != 2) {

                                boolean isBigWin = winRange >= BIG_WIN_LEVEL;
                                final IPoint2D targetPosition = isBigWin ? bigWinPos : winOrigin;
                                float posY = winOrigin.y();

                                seq.add(new Animation.Action(){
                                    public void run() {
                                        prevLevel = getLevel();
                                    }
                                });
                                // prevLevel is recorded before and after the shrink, so it holds 2
                                // once the plate rests at level 2.
                                seq.add(new SetLevel(2));
                                seq.add(new Animation.Group(
                                    new Scale(plate)
                                    .origin(winOrigin)
                                    .from(lvlConfig(winRange - 1).getScale())
                                    .to(lvlConfig(1).getScale())
                                    .in(config.getWinHideDuration())
                                    .using(new LinearOut(isBigWin ? 0.1f : 0.2f)),
                                    new Translate(plate)
                                    .origin(winOrigin)
                                    .from(targetPosition)
                                    .to(winOrigin.x(), posY)
                                    .in(config.getWinHideDuration())
                                    .using(new LinearOut(isBigWin ? 0.03f : 0.1f))
                                ));
                                seq.add(new Animation.Action(){
                                    public void run() {
                                        prevLevel = getLevel();
                                    }
                                });
                            } else if (prevLevel != getLevel()) {
                                seq.add(new Animation.Action() {
                                    @Override
                                    public void run() {
                                        prevLevel = getLevel();
                                        updateWinPlate(prevLevel);
                                    }
                                });
                            }
                        } else if (cumulativeMode) {
                            seq.add(new SetLevel(winRange));
                        }
                    } else {
                        // Full hide: shrink to the scale of lvlConfig(0) while sliding one panel
                        // height below the rest, starting from the plate's current transform.
                        final int hideDelay = config.getWinHideDuration();
                        final float hidePosY = winOrigin.y() + height();
                        final IPoint2D minScale = lvlConfig(0).getScale();

                        // The duration is cut to the share of the way still left; currentPosition
                        // is the translation at which the plate rests for prevLevel. Example:
                        // duration 400, rest y 100, hide y 500 and current ty 300 give 400 * (300
                        // - 500) / (100 - 500) = 200. Without a position ratio, the scale is used
                        // the same way.
                        int duration = hideDelay;
                        if (prevLevel > 0) {
                            IPoint2D currentPosition = prevLevel < BIG_WIN_LEVEL ? winOrigin : bigWinPos;
                            currentPosition = new Point2D(
                                currentPosition.x() - winOrigin.x() * plate.transform().scaleX(),
                                currentPosition.y() - winOrigin.y() * plate.transform().scaleY()
                            );
                            IPoint2D prevScale = lvlConfig(prevLevel - 1).getScale();
                            if (plate.transform().ty() != currentPosition.y() && hidePosY != currentPosition.y()) {
                                duration = (int) (hideDelay * ((plate.transform().ty() - hidePosY) / (currentPosition.y() - hidePosY)));
                            } else if (plate.transform().scaleY() != prevScale.y() && minScale.y() != prevScale.y()){
                                duration = (int) (hideDelay * ((plate.transform().scaleY() - minScale.y()) / (prevScale.y() - minScale.y())));
                            }
                        }
                        // Current centre of the plate, from its translation plus the scaled
                        // origin, so the slide starts where the plate is now.
                        float posX = plate.transform().tx() + winOrigin.x() * plate.transform().scaleX();
                        float posY = plate.transform().ty() + winOrigin.y() * plate.transform().scaleY();

                        seq.add(new Animation.Action(){
                            public void run(){
                                prevLevel = 0;
                            }
                        });
                        // Level 0 is set before the animation, which also stops the win sound
                        // through levelProperty.
                        seq.add(new SetLevel(0));
                        seq.add(new Animation.Group(
                            new Scale(plate)
                                .origin(winOrigin)
                                .from(plate.transform().scaleX(), plate.transform().scaleY())
                                .to(minScale)
                                .in(duration)
                                .linear(),
                            new Translate(plate)
                                .origin(winOrigin)
                                .from(posX, posY)
                                .to(winOrigin.x(), hidePosY)
                                .in(duration)
                                .linear()
                        ));
                    }
                }

            }

            // After a show, the plate is snapped and, unless skipped, the level is set to the
            // range when active or cumulative, else to 0. After a hide outside cumulative mode,
            // the panel is made invisible and the level reset. A hide of an active, non-instant
            // panel only clears skipped.
            if (show || !active || instant) {
                seq.setAnimationHandler(new AnimationHandler(){
                    public void onEnd(){
                        if (show) {
                            updateWinPlate();
                            if (!skipped) {
                                setLevel(active || cumulativeMode ? WinPanel.this.winRange : 0);
                            }
                        } else {
                            skipped = false;
                            if (!cumulativeMode) {
                                setVisible(false);
                                setLevel(0);
                            }
                        }
                    }
                });
            } else if (!show) {
                seq.setAnimationHandler(new AnimationHandler(){
                    public void onEnd(){
                        skipped = false;
                    }
                });
            }

            // The closing action calls stop on the sequence itself, so its cleanup runs when the
            // last step is reached.
            seq.add(new Animation.Action(){
                public void run(){
                    seq.stop();
                }
            });

            return seq;
        }

        /**
         * Raises only animationLevelProperty, at the start of a level step.
         */
        protected class SetAnimationLevel extends Animation.Action {
            protected int level;

            public SetAnimationLevel(int level) {
                this.level = level;
            }

            @Override
            public void run() {
                getAnimationLevelProperty().setValue(level);
            }
        }

        /**
         * Sets both properties; used at the end of a step and for direct level changes in the hide
         * paths.
         */
        protected class SetLevel extends SetAnimationLevel {

            public SetLevel(int level) {
                super(level);
            }

            @Override
            public void run() {
                super.run();
                setLevel(level);
            }
        }

        /**
         * Base of the plate's Scale and Translate steps; origin is the pivot and must be set
         * before the step runs, since the targets read it.
         */
        protected class Toggle extends Animation.Two {

            protected Widget plate;
            protected IPoint2D origin;

            protected Toggle(Widget plate) {
                this.plate = plate;
            }

            public Animation.Two origin(IPoint2D point) {
                this.origin = point;
                return this;
            }

            /**
             * Recording itself as move makes layoutNestedParents hold off re-placing the plate
             * while this step runs.
             */
            @Override
            protected void init(float phase){
                super.init(phase);
                setState(Animation.State.ACTIVE);
                move = this;
            }

            /**
             * Marks itself inactive once the progress returned by the superclass is zero or less.
             */
            @Override
            protected float apply(float phase){
                float p = super.apply(phase);
                if (p <= 0) {
                    setState(Animation.State.INACTIVE);
                }
                return p;
            }

        }

        protected class Scale extends Toggle {

            protected Scale(Widget plate) {
                super(plate);

                // Each animated value rescales the plate about the origin point.
                _target = new Animation.ValueXY() {
                    @Override
                    public void set(IPoint2D val){
                        Scale.this.plate.transform().scaleTo(
                            val.x(),
                            val.y(),
                            Scale.this.origin.x(),
                            Scale.this.origin.y()
                        );
                    }
                };
            }

        }

        protected class Translate extends Toggle {

            /**
             * With updateOnResize, the step registers a stage size listener in the outer field,
             * replacing the reference to any earlier one; the toggle sequence removes it on stop.
             */
            protected Translate(Widget plate, boolean updateOnResize) {
                this(plate);
                if (updateOnResize) {
                    stageSizeInvalidationListener = new InvalidationListener<Observable>() {
                        @Override
                        public void invalidated(Observable observable) {
                            updateDimensions();
                        }
                    };
                    Stage.sizeProperty().addListener(stageSizeInvalidationListener);
                }
            }

            protected Translate(Widget plate) {
                super(plate);
                _target = new Animation.ValueXY() {
                    @Override
                    public void set(IPoint2D val){
                        Translate.this.plate.transform().translateTo(
                            val.x(),
                            val.y(),
                            Translate.this.origin.x(),
                            Translate.this.origin.y()
                        );
                    }
                };
            }

            /**
             * Later, through Project.runLater, recomputes the big plate's centre and big win
             * position and resets this step's origin, start and target to them, so the move ends
             * at the position for the new size.
             */
            protected void updateDimensions() {
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        Widget plate = get(Type.BIG);
                        IPoint2D winOrigin = getWinOrigin(plate);
                        IPoint2D move = getBigWinPos(winOrigin).add(-plate.x(), -plate.y());
                        origin(winOrigin).from(winOrigin.x(), winOrigin.y()).to(move);
                    }
                });
            }
        }
    }

    /**
     * Child name of the win value label inside each plate.
     */
    protected interface Key {
        String WIN_VALUE = "win.value";
    }

    /**
     * Ordinals index cache and winLabels; the lowercased names are the plate child names.
     */
    public enum Type {
        SMALL, BIG
    }
}
