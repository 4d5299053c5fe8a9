/*
 * Shows the slot win panel: it plays the configured show, tickup, hide and fast-show animations
 * for a win range, steps a level property up to that range, and updates the win labels. Spin
 * events from GameContext end the running animation or refresh the label. A spin requested while a
 * win is still on screen is held in deferredSpin and runs when the show sequence completes, when
 * hide is called, or at once if the panel is already shown. Callbacks passed to show wait in
 * canSpinHandlers and run together at the end of the show sequence. The inherited totalWin,
 * startWin and winPanelShown are shared by all these paths.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientGroup;
import com.bralevo.ngm.games.common4.core.ui.animation.NestedGroup;
import com.bralevo.ngm.games.common4.core.ui.animation.NestedSequence;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AbstractWinPanel;
import com.bralevo.ngm.games.common4.uacu.events.ui.CascadeReelsStopped;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUWinRangeResolver;
import com.bralevo.ngm.games.common4.uacu.ui.animation.CancelableSequence;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UACUWinPanel extends AbstractWinPanel {

    /**
     * Default resolver asks the engine for the range of a total win; setTotalWin stores the result
     * in winRange, so replacing the resolver only affects the next setTotalWin.
     */
    protected IWinRangeResolver winLevelResolver = new IWinRangeResolver() {
        @Override
        public Integer getWinRange(long win) {
            return SlotGame.engine().getWinRange(win);
        }
    };
    /**
     * Range of the current totalWin; animateWin uses winRange - 1 as the level configuration index
     * and steps the level property from 1 up to it.
     */
    protected int winRange;

    /**
     * Level shown by the panel, raised step by step during animateWin; setting it to 0
     * (SetLevel(0) in the show sequence, or stopWin) also stops the win sound before the value
     * changes.
     */
    protected IntegerProperty levelProperty = new IntegerProperty() {
        @Override
        protected void updateValue(int winLevel_) {
            if (winLevel_ == 0) {
                stopWinSound();
            }
            super.updateValue(winLevel_);
        }
    };

    protected Animator animator;
    protected Labeled winLabel, winTickup;
    /**
     * Completion callbacks from show; canSpin runs and clears them when the show sequence ends,
     * while hide drops them without running.
     */
    protected List<Runnable> canSpinHandlers = new ArrayList<Runnable>(3);
    /**
     * False between SpinStarted and SpinFinished; isCumulativeMode treats a running spin as
     * cumulative even when the feature mode is completed.
     */
    protected boolean spinFinished = true;
    /**
     * Spin waiting for the win animation; only one is kept, and a newer request replaces the older
     * one.
     */
    protected Runnable deferredSpin;
    protected Sound winSound;

    protected interface Key {
        String WIN_VALUE = "win.value";
        String WIN_TICKUP = "win.tickup";
    }

    @Override
    protected void init() {
        super.init();
        animator = createAnimator();
        winLabel = (Labeled) lookup(Key.WIN_VALUE);
        winTickup = (Labeled) lookup(Key.WIN_TICKUP);
        // Without a separate tickup widget, the tickup is drawn on the main win label.
        if (winTickup == null) {
            winTickup = winLabel;
        }
        GameContext.addDisposableHandler(SpinStarted.class, new Handler<SpinStarted>() {
            @Override
            public void handle(SpinStarted e) {
                spinFinished = false;
            }
        });
        GameContext.addDisposableHandler(SpinFinished.class, new Handler<SpinFinished>() {
            @Override
            public void handle(SpinFinished e) {
                spinFinished = true;
                spinFinished();
            }
        });
        // Cascade stops end the win animation like a finished spin but leave the spinFinished flag
        // unchanged.
        GameContext.addDisposableHandler(CascadeReelsStopped.class, new Handler<CascadeReelsStopped>() {
            @Override
            public void handle(CascadeReelsStopped e) {
                spinFinished();
            }
        });
    }

    @Override
    public void setWin(long win) {
        // Shows only the part won since startWin, e.g. startWin 100 and win 250 display 150.
        setWin(win - startWin, winTickup);
    }

    protected void setWin(long amount, Labeled widget) {
        if (widget != null) {
            // WinLabel does its own formatting and takes the panel's monospace setting; other
            // widgets get the formatted amount as text, and a null widget is ignored.
            if (widget instanceof WinLabel) {
                WinLabel label = (WinLabel) widget;
                label.setMonospace(isMonospace());
                label.setWin(amount);
            } else {
                widget.setText(SlotGame.formatAmount(amount));
            }
        }
    }

    public IntegerProperty getLevelProperty() {
        return levelProperty;
    }

    public int getLevel() {
        return getLevelProperty().getValue();
    }

    protected void setLevel(int level) {
        getLevelProperty().setValue(level);
    }

    public IWinRangeResolver getWinLevelResolver() {
        return winLevelResolver;
    }

    public void setWinLevelResolver(IWinRangeResolver winLevelResolver_) {
        winLevelResolver = winLevelResolver_;
    }

    @Override
    public void startDeferredSpin(Runnable deferredSpin_) {
        // A request while one is already pending only replaces it, because the first request has
        // already started the cancel below.
        if (deferredSpin != null) {
            deferredSpin = deferredSpin_;
            return;
        }
        deferredSpin = deferredSpin_;
        // A win that was never shown and is not animating is started with no sound and zero
        // duration, so cancel has a sequence to finish and hide.
        if (totalWin > 0 && !winPanelShown && !animator.winPanel.isAnimating()) {
            show(null, 0, null, false);
        }
        animator.cancel();
        // If the panel is already shown the spin runs now; otherwise it waits for the show
        // sequence's completion action or for hide.
        if (winPanelShown) {
            startDeferredSpin();
        }
    }

    protected void startDeferredSpin() {
        // The field is cleared before running, so a deferred spin requested from inside spin.run()
        // takes the full startDeferredSpin path instead of just replacing this one.
        if (deferredSpin != null) {
            Runnable spin = deferredSpin;
            deferredSpin = null;
            spin.run();
        }
    }

    protected void canSpin() {
        // The indexed loop re-reads the size, so handlers added while the loop runs are also run
        // before the list is cleared.
        for (int i = 0; i < canSpinHandlers.size(); i++) {
            canSpinHandlers.get(i).run();
        }
        canSpinHandlers.clear();
    }

    @Override
    public void show(Sound sound, int duration, Runnable onCompleteCallback, boolean allowSkip) {
        if (onCompleteCallback != null) {
            canSpinHandlers.add(onCompleteCallback);
        }
        // Completion runs after FAST_SHOW: the panel is marked shown, the final total is written,
        // then the deferred spin and the queued callbacks run, in that order.
        animator.animateWin(duration, new Runnable() {
            @Override
            public void run() {
                winPanelShown = true;
                updateWin();
                startDeferredSpin();
                canSpin();
            }
        });
        playWinSound(sound);
        // When balance updating is configured to follow the tickup, the tickup's onEnd fires this
        // event instead.
        if (!SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup()) {
            Events.fire(new UpdateBalanceEvent());
        }
    }

    protected void playWinSound(Sound sound) {
        winSound = sound;
        // During free spins the sound plays only with polyphonic audio; it is stored either way,
        // so a level reset can stop it.
        if (winSound != null && (!SlotGame.state().isFreeSpins() || Audio.isPolyphonic())) {
            winSound.play();
        }
    }

    protected void stopWinSound() {
        if (winSound != null) {
            winSound.stop();
            winSound = null;
        }
    }

    protected void updateWin() {
        winLabel.setVisible(true);
        // The main label shows the running total including earlier wins, startWin + totalWin.
        setWin(startWin + totalWin, winLabel);
    }

    protected void updateStartWin() {
        winLabel.setVisible(true);
        setWin(startWin, winLabel);
    }

    protected void hideWin() {
        animator.hideWinAction().run();
    }

    @Override
    public void hideAfterPause() {
        // If the win was not shown yet, registering an empty spin runs the cancel path, then the
        // CANCEL animation and the end handler set by cancel are removed, so the panel is neither
        // cancel-animated nor hidden.
        if (!isWinPanelShown()) {
            startDeferredSpin(EMPTY_CALLBACK);
            animator.stop(SlotGameConfiguration.WinLevel.Animation.CANCEL);
            animator.winPanel.setAnimationHandler(null);
        }
    }

    @Override
    public void hide() {
        // The show sequence never completed, so the balance update it would have fired is done
        // here.
        if (!winPanelShown) {
            Events.fire(new UpdateBalanceEvent());
        }
        winPanelShown = true;
        animator.stopWin();
        hideWin();
        // Pending show callbacks are dropped without running, while the deferred spin still runs.
        canSpinHandlers.clear();
        startDeferredSpin();
    }

    @Override
    public boolean skip() {
        // Skipping applies only during the tickup; stopping the tickup and SHOW lets the show
        // sequence move on, and true tells the caller the skip was consumed.
        if (animator.winTickup.isAnimating()) {
            animator.skip();
            return true;
        }
        return false;
    }

    @Override
    public void setTotalWin(long val) {
        super.setTotalWin(val);
        // Example: if the resolver returns 3 for val, animateWin uses level config index 2 and
        // sets the level 1, 2, then 3.
        winRange = winLevelResolver.getWinRange(val);
    }

    @Override
    public int getTickupDuration(Sound sound) {
        // Duration depends only on totalWin, looked up through the engine's resolver, which must
        // be a UACUWinRangeResolver for the cast to succeed.
        return ((UACUWinRangeResolver) SlotGame.engine().getWinRangeResolver()).getWinDuration(totalWin);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    public boolean isWinPanelShown() {
        return winPanelShown;
    }

    protected void spinFinished() {
        // Ending a still-running win animation also resets the level to 0, which stops the win
        // sound.
        if (animator.winPanel.isAnimating()) {
            animator.stopWin();
        }
        // With no new win in an active cumulative mode, the label is refreshed to show startWin
        // alone.
        if (totalWin == 0) {
            GameMode mode = SlotGame.state().getCurrentMode();
            if (mode.isActive() && isCumulativeMode(mode)) {
                updateWin();
            }
        }
    }

    @Override
    public void setLastSpinResult(ISpinResult spinResult) {
        super.setLastSpinResult(spinResult);
        // When earlier wins exist, any animation is stopped and the carried-over amount is shown.
        if (startWin > 0) {
            spinFinished();
            updateStartWin();
        }
    }

    @Override
    public boolean isCumulativeMode() {
        GameMode mode = SlotGame.state().getCurrentMode();
        // Cumulative while the feature mode is unfinished or a spin is still running, or whenever
        // keep-last-win is set; the cast is reached only after isCumulativeMode(mode) is true.
        return (isCumulativeMode(mode) && (!((ReelsSpinFeatureMode) mode).isCompleted() || !spinFinished)) || isKeepLastWin();
    }

    protected Animator createAnimator() {
        return new Animator();
    }

    /**
     * Builds and controls the panel animations: winToggle runs the show sequence winPanel
     * alongside the level stepping, winTickup is the current tickup, and cache keeps the last
     * animation created for each type so it can be stopped by type.
     */
    public class Animator {
        final public Animation NOOP = new Animation.Noop();
        protected Map<SlotGameConfiguration.WinLevel.Animation, Animation> cache = new HashMap<SlotGameConfiguration.WinLevel.Animation, Animation>();

        public Animation winToggle = NOOP;
        public Animation.Sequence winPanel = new Animation.Sequence();
        public Animation winTickup = NOOP;

        /**
         * A level without a tween for this type gets NOOP, wrapped the same way; creating a type
         * again replaces its cached entry.
         */
        protected Animation create(SlotGameConfiguration.WinLevel.Animation type, SlotGameConfiguration.WinLevel level) {
            TweenAnimation anim = level.getAnimation(type);
            Animation result = new CancelableSequence((anim != null) ? anim.createAnimation(UACUWinPanel.this) : NOOP);
            cache.put(type, result);
            return result;
        }

        protected void stop(SlotGameConfiguration.WinLevel.Animation type) {
            Animation anim = cache.get(type);
            if (anim != null) {
                anim.stop();
            }
        }

        public void animateWin(final int tickupDuration, final Runnable onCompleteCallback) {
            // Range r uses level configuration r - 1, e.g. range 1 uses index 0.
            SlotGameConfiguration.WinLevel level = lvlConfig(winRange - 1);
            // Stop previous animation
            winPanel.stop();
            // Order: panel made visible, SHOW plays together with the tickup, SHOW is stopped once
            // the tickup ends, then the level is reset to 0, followed by HIDE, FAST_SHOW and the
            // completion callback.
            winPanel = new NestedSequence(
                // Show panel
                new Animation.Group(
                    // startup
                    new Animation.Action() {
                        @Override
                        public void run() {
                            setVisible(true);
                        }
                    },
                    // showing panel
                    create(SlotGameConfiguration.WinLevel.Animation.SHOW, level),
                    // show win tickup
                    new Animation.Sequence(
                        // increase win
                        getIncreaseWin(tickupDuration),
                        // stop SHOW animation
                        new Animation.Action() {
                            @Override
                            public void run() {
                                Animator.this.stop(SlotGameConfiguration.WinLevel.Animation.SHOW);
                            }
                        }
                    )
                ),
                // Reset level
                new SetLevel(0),
                create(SlotGameConfiguration.WinLevel.Animation.HIDE, level),
                create(SlotGameConfiguration.WinLevel.Animation.FAST_SHOW, level),
                // Execute on completed callback
                new Animation.Action(onCompleteCallback)
            );

            // Steps the level up with configured delays: for winRange 3 it sets 1, waits
            // getDelay(0), sets 2, waits getDelay(1), sets 3; a null level uses zero delays.
            Animation.Sequence winLevel = new Animation.Sequence();
            for (int i = 1; i < winRange; i ++) {
                int delay = (level != null) ? level.getDelay(i - 1) : 0;
                winLevel.add(new SetLevel(i)).add(new Animation.Delay(delay));
            }
            winLevel.add(new SetLevel(winRange));

            // The previous toggle is stopped before both sequences start together in a new group.
            winToggle.stop();
            winToggle = new ImpatientGroup(winPanel, winLevel);
            winToggle.start();
        }

        public Runnable hideWinAction() {
            // Mode flags are read when the action is created, not when it runs, so cancel captures
            // the state at cancel time.
            final boolean cumulativeMode = isCumulativeMode();
            final boolean beforeFeature = SlotGame.state().isBeforeFeature();
            return new Runnable() {
                @Override
                public void run() {
                    // Outside cumulative mode the panel and label are hidden; in cumulative mode
                    // before a feature the panel stays but the label is hidden; otherwise both are
                    // left as they are.
                    if (!cumulativeMode) {
                        setVisible(false);
                        winLabel.setVisible(false);
                    } else if (beforeFeature) {
                        setVisible(true);
                        winLabel.setVisible(false);
                    }
                }
            };
        }

        public void cancel() {
            // While the toggle runs, stopping the tickup, SHOW and HIDE lets the sequence hurry to
            // its end; otherwise an empty sequence is started so the cancel animation below has
            // something to run in.
            if (winToggle.isAnimating()) {
                winTickup.stop();
                stop(SlotGameConfiguration.WinLevel.Animation.SHOW);
                stop(SlotGameConfiguration.WinLevel.Animation.HIDE);
            } else {
                winToggle = new ImpatientGroup(winPanel = new NestedSequence());
                winToggle.start();
            }
            if (!isCumulativeMode()) {
                // Range 0 uses level config 0 rather than index -1.
                winPanel.add(create(SlotGameConfiguration.WinLevel.Animation.CANCEL, lvlConfig(winRange != 0 ? winRange - 1 : 0)));
            }
            final Runnable callback = hideWinAction();
            // When the sequence ends, the panel is hidden the way hideWinAction decided at this
            // moment.
            winPanel.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    callback.run();
                }
            });
        }

        public void skip() {
            winTickup.stop();
            stop(SlotGameConfiguration.WinLevel.Animation.SHOW);
        }

        public void stopWin() {
            // Setting the level to 0 also stops the win sound through levelProperty.
            winTickup.stop();
            winPanel.stop();
            winToggle.stop();
            setLevel(0);
        }

        protected Animation getIncreaseWin(int duration) {
            final Interpolator interpolator = ((UACUWinRangeResolver) SlotGame.engine().getWinRangeResolver()).getTickupInterpolator(totalWin, duration);
            // The tickup is a Delay of the given duration whose progress, passed through the
            // resolver's interpolator, drives winIncreaseProperty; onStart and onEnd pin the
            // property to 0 and 1.
            winTickup = new NestedGroup(
                new Animation.Delay(duration, new Handler<Float>() {
                    @Override
                    public void handle(Float progress) {
                        winIncreaseProperty.setValue(interpolator.interpolate(progress));
                    }
                }));
            winTickup.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onStart() {
                    winIncreaseProperty.setValue(0);
                }

                @Override
                public void onEnd() {
                    // The balance update is fired here when configured to follow the tickup;
                    // otherwise show fires it at once.
                    if (SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup()) {
                        Events.fire(new UpdateBalanceEvent());
                    }
                    winIncreaseProperty.setValue(1);
                }
            });
            return winTickup;
        }

        /**
         * Action that sets the panel level when a sequence reaches it.
         */
        protected class SetLevel extends Animation.Action {
            protected int level;

            public SetLevel(int level_) {
                level = level_;
            }

            @Override
            public void run() {
                UACUWinPanel.this.setLevel(level);
            }
        }
    }
}
