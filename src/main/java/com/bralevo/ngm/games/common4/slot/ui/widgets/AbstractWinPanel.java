/*
 * Base for a slot win display that counts the shown win up from a start amount to the round's
 * total, driven by a progress value that goes from 0 to 1. A spin result sets the start and total
 * amounts. The nested WinPanelAnimator builds the show, hide and count-up animations and writes
 * the progress into winIncreaseProperty. Listeners on that property turn each value into a setWin
 * call and into start and end callbacks. Setup runs init once, which wires the count-up and, when
 * the animations config allows it, a full-screen click listener that skips the win.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.audio.Soundtrack;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.ui.FullScreenListener;
import com.bralevo.ngm.games.common4.core.ui.animation.NestedGroup;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.IWinPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundSelector;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.concurrent.Handler;

public abstract class AbstractWinPanel extends Panel implements IWinPanel {

    /**
     * Guards init so that repeated setup calls wire the listeners only once.
     */
    protected boolean initialized;
    protected boolean monospace;
    protected SkipListener skipListener;

    protected final Runnable EMPTY_CALLBACK = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Set by setLastSpinResult: true when there was no result or when its win range is 0.
     */
    protected boolean winPanelShown = true;
    /**
     * Count-up progress, where 0 marks the start and 1 the end; it holds -1 before any count-up
     * has run.
     */
    protected FloatProperty winIncreaseProperty = new FloatProperty(-1f);
    protected long totalWin;
    protected long startWin;

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        // Monospace is read again on every setup whose data has the key, unlike init below.
        if (data.contains("monospace")) {
            setMonospace(data.getBoolean("monospace"));
        }
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        initTickup();
        initSkipListener();
    }

    protected void initTickup() {
        winIncreaseProperty.addListener(new InvalidationListener<FloatProperty>() {
            @Override
            public void invalidated(FloatProperty property) {
                // Maps progress to an amount from startWin + 1 up to startWin + totalWin. With
                // startWin 0 and totalWin 101, progress 0.5 gives 1 + 100 * 0.5 = 51 and progress
                // 1 gives 101.
                setWin(MathUtils.round(startWin + 1 + (totalWin - 1) * property.getValue().doubleValue()));
            }
        });
    }

    protected void initSkipListener() {
        // When skip-by-click is off, skipListener stays null and getSkipListener returns null.
        if (SlotGame.config().getAnimationsConfig().isSkipWinByClick()) {
            addChildren(skipListener = new SkipListener(this));
        }
    }

    protected String winToString(long win) {
        String text = SlotGame.formatAmount(win);
        return isMonospace() ? StringUtils.monospace(text) : text;
    }

    public boolean isMonospace() {
        return monospace;
    }

    public void setMonospace(boolean monospace) {
        this.monospace = monospace;
    }

    @Override
    public FloatProperty getWinIncreaseProperty() {
        return winIncreaseProperty;
    }

    @Override
    public void addTickupHandler(final AnimationHandler handler) {
        winIncreaseProperty.addListener(new InvalidationListener<FloatProperty>() {
            @Override
            public void invalidated(FloatProperty property) {
                // Only the exact values 0 and 1 reach the handler, and intermediate progress is
                // ignored. After the end call the listener removes itself, so each handler gets
                // onEnd once.
                if (property.getValue() != null) {
                    if (property.getValue() == 0) {
                        handler.onStart();
                    } else if (property.getValue() == 1) {
                        handler.onEnd();
                        winIncreaseProperty.removeListener(this);
                    }
                }
            }
        });
    }

    @Override
    public void show(Sound sound, Runnable callback) {
        // Passes the sound's length, taken from getTickupDuration, as the delay argument.
        show(sound, getTickupDuration(sound), callback);
    }

    @Override
    public void show(Sound sound, int delay, Runnable callback) {
        show(sound, delay, callback, false);
    }

    @Override
    public void hideAfterPause() {
        // Delegates to startDeferredSpin with the empty callback.
        startDeferredSpin(EMPTY_CALLBACK);
    }

    @Override
    public void setLastSpinResult(ISpinResult result) {
        winPanelShown = result == null || result.getWinRange() == 0;
        SlotMode mode = (SlotMode) SlotGame.state().getActiveMode();
        // In a cumulative-win feature the count starts from the feature's previous win; otherwise
        // it starts at 0. The active mode is cast to SlotMode here.
        setStartWin(isCumulativeMode(mode) ? ((ReelsSpinFeatureMode) mode).getPreviousWin() : 0);
        setTotalWin(result != null ? result.getTotalWin() : 0);
    }

    @Override
    public void setTotalWin(long win) {
        this.totalWin = win;
    }

    @Override
    public void setStartWin(long startWin) {
        this.startWin = startWin;
    }

    @Override
    public int getWinRange() {
        return SlotGame.engine().getWinRange(totalWin);
    }

    @Override
    public int getTickupDuration(Sound sound) {
        if (sound != null) {
            // Unwraps a reference to its real sound, then a selector to its current sound. A
            // Soundtrack yields its end point and any other sound its full duration; a null sound
            // gives 0.
            Sound real = sound instanceof Sound.Ref ? ((Sound.Ref) sound).getReal() : sound;
            real = real instanceof SoundSelector ? ((SoundSelector) real).getCurrent() : real;
            return real instanceof Soundtrack ? ((Soundtrack) real).getEndPoint() : ((Sound) real).getDuration();
        }
        return 0;
    }

    public SkipListener getSkipListener() {
        return skipListener;
    }

    protected boolean isCumulativeMode(GameMode mode) {
        return mode instanceof ReelsSpinFeatureMode && ((ReelsSpinFeatureMode) mode).getFeature().isCumulativeWin();
    }

    public boolean isCumulativeMode() {
        final GameMode mode = SlotGame.state().getCurrentMode();
        // Because && binds tighter than ||, this is true for a cumulative feature in the current
        // mode that is not yet completed, or whenever isKeepLastWin holds.
        return isCumulativeMode(mode) && !((ReelsSpinFeatureMode) mode).isCompleted() || isKeepLastWin();
    }

    public boolean isKeepLastWin() {
        GameMode mode = SlotGame.state().getActiveMode();
        // Reads the active mode, unlike the current mode used above, and is true only once a
        // keep-last-win spin mode has completed.
        return mode instanceof ReelsSpinMode
                && ((ReelsSpinMode) mode).getFeature().isKeepLastWin()
                && ((ReelsSpinMode) mode).isCompleted();
    }

    protected SlotGameConfiguration.WinLevel lvlConfig(int winRange) {
        // The win range is used as the index into the configured win levels.
        return (SlotGameConfiguration.WinLevel) SlotGame.config().getAnimationsConfig().getWinLevels().get(winRange);
    }

    public abstract void setWin(long win);

    /**
     * Full-screen click catcher that calls skip on the given panel. The disable-skip flag read in
     * setup turns skipping off without removing the listener.
     */
    public class SkipListener extends FullScreenListener {

        private boolean disableSkip;

        public SkipListener(final IWinPanel winPanel) {
            setId("win-panel.skip-listener");
            setPropagative(true);
            addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    if (!isDisableSkip()) {
                        winPanel.skip();
                    }
                }
            });
        }

        @Override
        public void setup(JMObject<JMNode> data) {
            super.setup(data);
            if (data.contains("disable-skip")) {
                setDisableSkip(data.getBoolean("disable-skip"));
            }
        }

        @Override
        protected boolean isInteractiveAndVisible() {
            // Takes part in clicks only while it is interactive, not disabled and visible.
            return isInteractive() && !isDisabled(false) && isVisible(true);
        }

        public boolean isDisableSkip() {
            return disableSkip;
        }

        public void setDisableSkip(boolean disableSkip) {
            this.disableSkip = disableSkip;
        }
    }

    /**
     * Keeps the current animations so that each new one can stop its predecessor first. The stop
     * calls nest: cancelWin stops the panel animation and calls stopWin, which stops the delay and
     * calls stopTickup, which stops the toggle and the count-up.
     */
    public abstract class WinPanelAnimator {

        /**
         * Shared placeholder that, when applied, records itself in _current if that is still null.
         */
        public final Animation NOOP = new Animation.Noop() {
            @Override
            protected float apply(Animator animator, float fraction) {
                if (_current == null) {
                    _current = this;
                }
                return super.apply(animator, fraction);
            }
        };

        /**
         * Every slot starts as NOOP, so the stop calls at the top of the getters have an object to
         * act on before any real animation has been built.
         */
        protected Animation winToggle = NOOP;
        public Animation winIncrease = NOOP;
        public Animation winDelay = NOOP;
        public Animation hideDelay = NOOP;
        public Animation winPanel = NOOP;

        public Animation getHide() {
            return getHide(0);
        }

        /**
         * Stops any pending delay and toggle before building the hide toggle. With a positive
         * delay such as 500, the result is a sequence of a 500 ms delay and then the toggle,
         * stored in winDelay so stopWin can cancel it. With 0 or less, the bare toggle is
         * returned.
         */
        public Animation getHide(int hideDelayMs) {
            winDelay.stop();
            winToggle.stop();
            winToggle = getToggle(false, false);
            return hideDelayMs > 0
                    ? (winDelay = new Animation.Sequence((hideDelay = new Animation.Delay(hideDelayMs)), winToggle))
                    : winToggle;
        }

        public Animation getShow(boolean skip) {
            winDelay.stop();
            winToggle.stop();
            // The show toggle replaces winToggle, so a later hide or stopTickup stops this one.
            return (winToggle = getToggle(true, skip));
        }

        public Animation getIncreaseWin(float startWhenNormalized) {
            winIncrease.stop();
            // The delay's handler writes each progress value into winIncreaseProperty, which
            // drives setWin through the tickup listener.
            winIncrease = new NestedGroup(new Animation.Delay(startWhenNormalized, new Handler<Float>() {
                @Override
                public void handle(Float event) {
                    winIncreaseProperty.setValue(event);
                }
            }));
            winIncrease.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onStart() {
                    // Writing exactly 0 here is what triggers onStart in handlers added through
                    // addTickupHandler.
                    winIncreaseProperty.setValue(0);
                }

                @Override
                public void onEnd() {
                    // When configured, the balance update is fired before the final value 1 is
                    // written.
                    if (SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup()) {
                        Events.fire(new UpdateBalanceEvent());
                    }
                    // Writing 1 shows startWin + totalWin and calls onEnd on the tickup handlers.
                    winIncreaseProperty.setValue(1);
                }
            });
            return winIncrease;
        }

        public void stopIncreaseWin() {
            winIncrease.stop();
        }

        public void stopTickup() {
            winToggle.stop();
            stopIncreaseWin();
        }

        public void stopWin() {
            winDelay.stop();
            stopTickup();
        }

        public void cancelWin() {
            winPanel.stop();
            stopWin();
        }

        protected abstract Animation getToggle(boolean show, boolean skip);
    }
}
