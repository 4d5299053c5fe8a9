/*
 * Shows a slot game's win amount on a panel that has separate widget trees per named state, each
 * with a small and a big plate. A show call builds one sequence that counts the win up, animates
 * the plate through the win levels, pauses, and then either hides the panel to start a deferred
 * spin or runs queued callbacks. The flags active, canSpin and winPanelShown, together with
 * deferredSpin, decide what startDeferredSpin, show, hide and cancel do. The inner Animator owns
 * every running animation so each new show or hide stops the previous one first. Stage size and
 * orientation changes re-place a big-win plate on the next layout pass.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.audio.Soundtrack;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.ui.animation.LinearOut;
import com.bralevo.ngm.games.common.core.ui.widgets.MergeStatePanel;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animation.Action;
import com.bralevo.ngm.uicore.animation.Animation.Delay;
import com.bralevo.ngm.uicore.animation.Animation.Group;
import com.bralevo.ngm.uicore.animation.Animation.Noop;
import com.bralevo.ngm.uicore.animation.Animation.Sequence;
import com.bralevo.ngm.uicore.animation.Animation.Two;
import com.bralevo.ngm.uicore.animation.Animation.ValueXY;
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
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * base class for mergestate win panels
 */
public class WinPanel extends MergeStatePanel {

    /**
     * Win level at which the big plate moves to the configured big-win position instead of staying
     * at its centre origin; also the last step of the level loop in getToggle (step
     * BIG_WIN_LEVEL-1).
     */
    public static int BIG_WIN_LEVEL = 4;

    public enum Type { SMALL, BIG }

    /**
     * Passed by hideAfterPause so that startDeferredSpin has a non-null spin to store and run,
     * which makes the hide path go through hide() after the pause.
     */
    final protected Runnable EMPTY_CALLBACK = new Runnable() {
        @Override
        public void run() {
            // do nothing
        }

    };

    /**
     * Widget id of the label holding the formatted win amount inside each small or big plate.
     */
    protected interface Key {
        String WIN_VALUE = "win.value";
    }

    /**
     * Per state name, the plate widgets indexed by Type ordinal: index 0 is SMALL and index 1 is
     * BIG, filled in setupContent.
     */
    private Map<String, List<Widget>> cache = new HashMap<>();
    /**
     * Same layout as cache, but holding each plate's win label, or null when the plate has no such
     * child.
     */
    private Map<String, List<Labeled>> winLabels = new HashMap<>();


    /**
     * Spin waiting for the panel to finish; it is run and cleared by startDefferedSpin, so it runs
     * at most once per store.
     */
    protected Runnable deferredSpin;

    protected SlotGameConfiguration.Animations config = SlotGame.config().getAnimationsConfig();

    /**
     * Built by createAnimator in the constructor, so subclasses can swap in their own Animator.
     */
    protected Animator animator;

    /**
     * Level the running show animation is heading to; SetAnimationLevel sets it before each step's
     * animation, while levelProperty follows after the step.
     */
    protected IntegerProperty animationLevelProperty = new IntegerProperty();
    /**
     * Level the plate has actually reached; dropping it to 0 also stops the stored win sound
     * before listeners are told.
     */
    protected IntegerProperty levelProperty = new IntegerProperty() {
        @Override
        protected void updateValue(int value) {
            if (value == 0) {
                stopWinSound();
            }
            super.updateValue(value);
        }
    };

    /**
     * True while a non-immediate show is in progress or shown and not yet hidden; read when
     * toggles are built, so its value at build time picks the hide path.
     */
    protected boolean active;
    /**
     * winPanelShown true means nothing is waiting to be shown, so startDeferredSpin can start the
     * spin at once; canSpin turns true only once the show sequence has passed its pause.
     */
    protected boolean winPanelShown = true, canSpin = true;
    /**
     * Set by stage listeners and consumed once in layoutNestedParents.
     */
    protected boolean needUpdateLayout;
    /**
     * Callbacks queued while canSpin is false; they run after the pause plus any sound tail, and
     * hide() clears them.
     */
    protected List<Runnable> canSpinHandlers = new ArrayList<>(3);
    protected long startWin, totalWin;
    protected int winRange;
    /**
     * Tick-up progress written each frame by the increase animation; the listener in listen()
     * turns it into the displayed amount.
     */
    protected FloatProperty winIncreaseProperty = new FloatProperty(-1f);

    /**
     * stageInvalidationListener lives for the panel's whole life; stageSizeInvalidationListener
     * exists only while a size-sensitive Translate runs and is removed when the toggle stops or
     * the panel is destroyed.
     */
    protected InvalidationListener<com.bralevo.utils.binding.Observable> stageInvalidationListener, stageSizeInvalidationListener;

    protected Sound winSound;

    /**
     * listen() runs before the animator exists; its listeners reach the animator only later,
     * through setWin and stopWinSound.
     */
    public WinPanel() {
        super();
        listen();
        animator = createAnimator();
    }

    /**
     * Builds the per-state lookup tables from the loaded controllers; only String keys whose
     * widget is a ParentWidget become states this panel can switch between.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void setupContent(JMObject<JMNode> load, Map<Object, Widget> controllers) {
        super.setupContent(load, controllers);

        for (Object k  : controllers.keySet()) {
            Widget v = controllers.get(k);

            if (k instanceof String && v instanceof ParentWidget) {
                String key = (String) k;
                ParentWidget pw = (ParentWidget) v;

                // One slot per Type, added in enum order so that get and getWinLabel can index by
                // ordinal.
                List<Widget> items = new ArrayList<>(Type.values().length);
                cache.put(key, items);

                List<Labeled> labels = new ArrayList<>(Type.values().length);
                winLabels.put(key, labels);

                for (Type w : Type.values()) {
                    // Child ids are the lower-cased type names, e.g. "small" and "big";
                    // Locale.ROOT keeps the lower-casing independent of the device locale.
                    Widget item = pw.lookup(w.name().toLowerCase(java.util.Locale.ROOT));
                    items.add(item);

                    // A plate that is missing or not a ParentWidget still gets a null entry, so
                    // the list indices stay aligned with Type ordinals.
                    Labeled labeled = item instanceof ParentWidget ? ((ParentWidget) item).lookup(Key.WIN_VALUE) : null;
                    labels.add(labeled);
                }
            }
        }

    }

    /**
     * Wires state switching, tick-up display and stage-change tracking; called once from the
     * constructor.
     */
    protected void listen() {
        stateProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> property, String oldValue, String newValue) {
                // Only when both states are known can the visible plate carry over, so switching
                // state does not reset a plate that is on screen.
                if (cache.containsKey(oldValue) && cache.containsKey(newValue)) {
                    for (Type w : Type.values()) {
                        Widget oldWidget = get(oldValue, w);
                        Widget widget = get(newValue, w);

                        if (oldWidget !=null && widget != null) {
                            copyState(oldWidget, widget);
                            // The vertical translation is copied even when the old plate is
                            // hidden, unlike copyState, which copies the full transform only for
                            // visible plates.
                            widget.transform().setTy(oldWidget.transform().ty());
                        }
                    }
                }
            }
        });

        winIncreaseProperty.addListener(new InvalidationListener<FloatProperty>() {
            @Override
            public void invalidated(FloatProperty property) {
                // Maps progress p to startWin + 1 + (totalWin - 1) * p, so p = 1 gives startWin +
                // totalWin; e.g. startWin 0, totalWin 1000, p 0.5 gives 500.5 before
                // MathUtils.round.
                setWin(MathUtils.round(startWin + 1 + (totalWin - 1) * property.getValue().doubleValue()));
            }
        });

        // Only marks the layout dirty; the re-placement waits for layoutNestedParents so several
        // stage events in one frame cause one update.
        stageInvalidationListener = new InvalidationListener<com.bralevo.utils.binding.Observable>() {
            @Override
            public void invalidated(com.bralevo.utils.binding.Observable observable) {
                needUpdateLayout = true;
            }
        };
        // The same listener is registered on both properties, and destroy() removes it from both.
        Stage.orientationProperty().addListener(stageInvalidationListener);
        Stage.sizeProperty().addListener(stageInvalidationListener);
    }

    /**
     * Carries visibility, and for a visible plate also the shown amount text and the whole
     * transform, from one state's plate to the matching plate of another state.
     */
    protected void copyState(Widget oldWidget, Widget widget) {
        if (oldWidget!=null && widget!=null) {
            widget.setVisible(oldWidget.isVisible());

            if (oldWidget.isVisible()) {
                Labeled winValue = lookup(oldWidget, Key.WIN_VALUE);
                Labeled winValue_new = lookup(widget, Key.WIN_VALUE);
                if (winValue != null && winValue_new != null) {
                    winValue_new.setText(winValue.getText());
                }
                widget.transform().set(oldWidget.transform().copy());
            }
        }
    }

    /**
     * Looks up the plate of the given type in the current state; returns null while the state has
     * no cached plates.
     */
    public Widget get(Type w) {
        return get(getState(), w);
    }

    public Widget get(String stateName, Type w) {
        List<Widget> items = cache.get(stateName);
        if (items != null) {
            // Relies on setupContent having added one entry per Type, in enum order.
            return items.get(w.ordinal());
        }
        return null;
    }

    public Labeled getWinLabel(String stateName, Type w) {
        List<Labeled> labels = winLabels.get(stateName);
        if (labels != null) {
            return labels.get(w.ordinal());
        }
        return null;
    }

    /**
     * Generic lookup whose result type is chosen by the caller; a missing plate gives null rather
     * than an exception.
     */
    protected <W> W lookup(String stateName, Type type, String id) {
        return lookup(get(stateName, type), id);
    }

    @SuppressWarnings("unchecked")
    protected <W> W lookup(Widget parent, String id) {
        if (parent instanceof ParentWidget) {
            return ((ParentWidget) parent).lookup(id);
        }
        return null;
    }


    /**
     * Writes the formatted amount to the given plate's label in the current state; does nothing
     * when that label is missing.
     */
    protected void setWin(long amount, Type type) {
        Labeled winValue = getWinLabel(getState(), type);
        if (winValue != null) {
            winValue.setText(SlotGame.formatAmount(amount));
        }
    }

    /**
     * Uses the plate chosen by the current winRange, so winRange must be set (setTotalWin) before
     * tick-up starts.
     */
    public void setWin(long amount) {
        setWin(amount, getCurrentType());
    }

    public FloatProperty getWinIncreaseProperty() {
        return winIncreaseProperty;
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

    protected void setLevel(int value) {
        getLevelProperty().setValue(value);
    }

    /**
     * Any range above 1 uses the big plate; e.g. free-spin wins, which calculateWinRange forces to
     * 2, always show on the big plate.
     */
    public Type getCurrentType() {
        return winRange > 1 ? Type.BIG : Type.SMALL;
    }

    /**
     * Entry point before a new spin: either starts it at once, shows the pending win first, or
     * ends the current show early; the spin is stored first so that hide() or the show sequence's
     * final action can run it.
     */
    public void startDeferredSpin(Runnable spin) {
        this.deferredSpin = spin;
        // Nothing left to present: hide a visible plate unless waves keep it accumulating, then
        // spin right away.
        if (winPanelShown) {
            if (isVisible() && !isCumulativeMode()) {
                animator.getHide().start();
            }
            startDefferedSpin();
        } else if (!active) {
            show(true);
        } else if (!canSpin) {
            active = false;
            setLevel(0);
            animator.stopWin();
            // In cumulative waves the plate stays up, so the level is restored to the current
            // range right after the reset to 0.
            if (isCumulativeMode()) {
                setLevel(winRange);
            }
        } else {
            // Already shown and past the pause: hide now, which also runs the spin.
            hide();
        }
    }

    /**
     * Clears the field after running so a later hide() or startDeferredSpin does not start the
     * same spin twice.
     */
    protected void startDefferedSpin() {
        if (deferredSpin != null) {
            deferredSpin.run();
            deferredSpin = null;
        }
    }

    /**
     * Hides a shown win or finishes a pending one without starting a real spin.
     */
    public void hideAfterPause() {
        startDeferredSpin(EMPTY_CALLBACK);
    }

    public void show(boolean immediately) {
        show(null, 0, null, immediately);
    }

    /**
     * The tick-up lasts as long as the sound, or up to a Soundtrack's end point.
     */
    public void show(Sound sound, Runnable callback) {
        show(sound, getTickupDuration(sound), callback);
    }

    public void show(final Sound sound, final int tickUp, final Runnable callback) {
        show(sound, tickUp, callback, false);
    }

    /**
     * Builds and starts the show sequence: tick-up and plate animation run together, then the
     * configured pause, then a final action that frees spinning and either hides for a deferred
     * spin or runs the queued callbacks.
     */
    protected void show(final Sound sound, final int tickUp, final Runnable callback, boolean immediately) {
        // A second call while a show is in progress does not restart the animation: once past the
        // pause it only plays the new sound and delays the callback by its tick-up, otherwise the
        // callback joins the queue.
        if (active) {
            if (canSpin) {
                playWinSound(sound, callback);
            } else if (callback != null) {
                canSpinHandlers.add(callback);
            }
            return;
        }


        if (callback != null) {
            canSpinHandlers.add(callback);
        }

        // canSpin stays false until the final action of the sequence runs.
        canSpin = false;
        // An immediate show leaves active false, so a later hide takes the full slide-down path
        // instead of the cumulative one.
        active = !immediately;

        // Assigned before start so that cancelWin can stop this exact sequence.
        animator.winPanel = new Sequence(
            new Group(
                    animator.getIncreaseWin(tickUp),
                    animator.getShow(immediately)
            ),
            new Delay(
                config.getWinPanelPause()
            ),
            new Action() {
                @Override
                public void run() {
                    canSpin = true;
                    // A spin requested during the show takes priority: hide() runs it and clears
                    // the queued callbacks without running them.
                    if (deferredSpin != null) {
                        hide();
                    } else {
                        // Big plates are shrunk back after the pause configured for the reached
                        // level; lvlConfig is zero-based, so range 3 uses entry 2.
                        if (winRange > 1) {
                            WinPanel.this.animator.getHide(lvlConfig(winRange-1).getPause()).start();
                        }
                        // Callbacks wait for the sound tail, e.g. a 3000 sound with a 2000 tick-up
                        // gives 1000 more in a feature, or nothing outside features.
                        Project.runAfter(getWinSoundTailPause(tickUp, sound), new Runnable() {
                            @Override
                            public void run() {
                                // Indexed loop reads the list size on each pass, so callbacks
                                // added while these run are also reached.
                                for (int i = 0; i < canSpinHandlers.size(); i++) {
                                    canSpinHandlers.get(i).run();
                                }
                            }
                        });
                    }
                }
            }
        );

        animator.winPanel.start();

        // synch balance with win panel
        Events.fire(new UpdateBalanceEvent());
        // No delayed callback here, since the callback was already queued in canSpinHandlers
        // above.
        playWinSound(sound, null);
    }

    /**
     * Extra wait after tick-up so feature callbacks do not cut off the rest of the win sound; 0
     * outside features or without a sound.
     */
    protected int getWinSoundTailPause(int tickUp, Sound sound) {
        return SlotGame.state().isAnyFeature() && sound != null ? sound.getDuration() - tickUp : 0;
    }

    /**
     * Returns 0 for no sound, a Soundtrack's end point, or otherwise the full sound duration.
     */
    public int getTickupDuration(Sound sound) {
        int result = 0;
        if (sound != null) {
            if (sound instanceof Sound.Ref) {
                sound = ((Sound.Ref) sound);
            }
            if (sound instanceof Soundtrack) {
                result = ((Soundtrack) sound).getEndPoint();
            } else {
                result = sound.getDuration();
            }
        }
        return result;
    }

    /**
     * True before waves start and during every wave except the last, when the panel keeps adding
     * up instead of hiding between spins.
     */
    public boolean isCumulativeMode() {
        return SlotGame.state().isBeforeWaves()
                || SlotGame.state().isWaves() && !SlotGame.state().isLastWave()
        ;
    }

    /**
     * Remembers the sound so that dropping the level to 0 can stop it; a null sound also clears
     * the previous reference.
     */
    protected void playWinSound(Sound sound, Runnable delayedCallback) {
        winSound = sound;
        // In free spins the sound plays only when the audio supports overlapping sounds.
        if (sound!=null && (!SlotGame.state().isFreeSpins() || Audio.isPolyphonic())) {
            winSound.play();
        }

        // The callback runs once the tick-up time for this sound has passed, scheduled as winDelay
        // so the next getShow or getHide stops it.
        if (delayedCallback != null) {
            animator.winDelay = new Sequence(
                    new Delay(getTickupDuration(sound)),
                    new Action(delayedCallback)
            );
            animator.winDelay.start();
        }
    }

    /**
     * Called from levelProperty when the level goes to 0; clears the reference so a second stop
     * does nothing.
     */
    protected void stopWinSound() {
        if (winSound != null) {
            winSound.stop();
            winSound = null;
        }
    }

    /**
     * Ends the show: marks nothing pending, stops the count-up, starts the hide toggle, drops
     * queued callbacks and then starts any deferred spin.
     */
    public void hide() {
        winPanelShown = true;
        active = false;
        animator.stopIncreaseWin();
        animator.getHide().start();
        canSpinHandlers.clear();
        startDefferedSpin();
    }

    /**
     * Aborts a win: the balance event fires only if the win was never shown, so the balance is not
     * updated twice.
     */
    public void cancel() {
        if (!winPanelShown) {
            // synch balance with win panel
            Events.fire(new UpdateBalanceEvent());
        }
        winPanelShown = true;
        canSpin = true;
        // Only an active show has animations to stop and a plate to hide.
        if (active) {
            animator.cancelWin();
            hide();
        }
    }

    /**
     * Loads a new spin result; must run before show so winRange, totalWin and startWin are ready
     * for the tick-up.
     */
    public void setLastSpinResult(ISpinResult spinResult) {
        // A null result or range 0 means nothing to show, so startDeferredSpin will spin straight
        // away.
        winPanelShown = spinResult == null || spinResult.getWinRange() == 0;
        setTotalWin(spinResult == null ? 0 : spinResult.getTotalWin());
        // In waves the count starts from the previous wave's win so the display keeps
        // accumulating.
        setStartWin(SlotGame.state().isWaves() ? SlotGame.state().getWavesMode().getPreviousWin() : 0);
    }

    /**
     * An active show is stopped and the panel hidden at once, because the new total changes
     * winRange and the plate type.
     */
    public void setTotalWin(long totalWin) {
        // Must come before winRange is reassigned, since calculateAccumulativeWinRange reads the
        // previous winRange.
        if (active) {
            animator.cancelWin();
            setVisible(false);
        }
        this.totalWin = totalWin;
        this.winRange = calculateWinRange(totalWin);
        // A zero win while the panel is still visible keeps the current level as the range, so the
        // plate stays as it is.
        if (this.winRange == 0 && isVisible()) {
            winRange = getLevel();
        }
    }

    public void setStartWin(long totalWin) {
        this.startWin = totalWin;
    }

    /**
     * Adjusts the engine's range for the mode: any free-spin win becomes 2, and in turbo every
     * range below BIG_WIN_LEVEL collapses to 1.
     */
    protected int calculateWinRange(long totalWin) {
        int winRange = SlotGame.engine().getWinRange(totalWin);
        if (SlotGame.state().isFreeSpins()) {
            if (winRange > 0) {
                winRange = 2;
            }
        } else if (SlotGame.settings().isTurbo() && winRange < BIG_WIN_LEVEL) {
            winRange = 1;
        }
        // Waves also keep a big plate from falling back to small.
        return SlotGame.state().isWaves() ? calculateAccumulativeWinRange(winRange) : winRange;
    }

    /**
     * Reads this.winRange, so it sees the previous spin's range only while called before
     * setTotalWin assigns the new one.
     */
    protected int calculateAccumulativeWinRange(int winRange) {
        int prevWinRange = this.winRange;
        // e.g. previous 3 and new 1 gives 2, keeping the big plate at its first level; previous 1
        // and new 1 stays 1.
        return winRange>1 || prevWinRange<=1 ? winRange : 2;
    }

    protected Animator createAnimator() {
        return new Animator();
    }


    /**
     * Builds and tracks the panel's animations; each field holds the latest animation of its kind
     * so a new one can stop the old.
     */
    public class Animator {
        /**
         * Shared no-op start value so every field can be stopped before anything real has been
         * built.
         */
        private final Animation NOOP = new Noop();

        /**
         * winPanel is the full show sequence, winToggle the show or hide toggle, winDelay a
         * delayed toggle or callback, winIncrease the count-up, and move the Toggle currently
         * running.
         */
        protected Animation
            winDelay = NOOP,
            move = NOOP,
            winToggle = NOOP,
            winPanel = NOOP,
            winIncrease = NOOP;
        /**
         * Level reached before the last hide began; the slide-down uses it to shorten its duration
         * and to choose its target.
         */
        protected int prevLevel;

        /**
         * Converts the configured big-win position into panel-local coordinates: x is the panel's
         * horizontal centre, y is resolved against the height plus the summed ancestor offset,
         * then that offset is subtracted.
         */
        protected IPoint2D getBigWinPos(IPoint2D offset) {
            IPoint2D result = getRootOffset();
            return result.set(
                    width()/2,
                    config.getBigWinPosition().pixels(result.y()+height()) - result.y()
            );
        }

        /**
         * Sums the positions of all ancestors, not the panel itself, giving the panel's offset
         * from the root.
         */
        protected IPoint2D getRootOffset() {
            Point2D result = new Point2D();
            Widget root = WinPanel.this;
            while(root.getParent() != null) {
                root = root.getParent();
                PointUtils.add(root.x(), root.y(), result);
            }
            return result;
        }

        /**
         * Plates scale and move around their centre, e.g. a 200 by 80 plate has origin (100, 40).
         */
        protected IPoint2D getWinOrigin(Widget target) {
            return new Point2D(target.width()/2, target.height()/2);
        }

        /**
         * Snaps the big plate to the scale of the given range, and for range BIG_WIN_LEVEL or more
         * also to the big-win position; ranges 0 and 1 leave it untouched.
         */
        protected void updateWinPlate(int range) {
            if (range > 1) {
                Widget widget = get(Type.BIG);
                IPoint2D origin = getWinOrigin(widget);
                // Configuration is zero-based, so range 3 reads entry 2.
                IPoint2D scale = lvlConfig(range-1).getScale();
                widget.transform().scaleTo(scale.x(), scale.y(), origin.x(), origin.y());
                IPoint2D position = origin;
                // Below BIG_WIN_LEVEL the translation stays at the origin, so the plate only grows
                // in place.
                if (range >= BIG_WIN_LEVEL) {
                    position = getBigWinPos(origin).add(-widget.x(), -widget.y());
                }
                widget.transform().translateTo(position.x(), position.y(), origin.x(), origin.y());
            }
        }

        /**
         * Builds, without starting, the show or hide animation; range, type and cumulative mode
         * are captured now, while active and prevLevel are read at build time and at run time as
         * each branch needs.
         */
        @SuppressWarnings("unchecked")
        protected Animation getToggle(final boolean show, final boolean immediately) {
            final int range = winRange;
            final boolean cumulativeWin = isCumulativeMode();
            final Type type = getCurrentType();

            // State is ACTIVE only while the sequence runs, and stopping it also drops any size
            // listener a size-sensitive Translate added.
            final Sequence seq = new Sequence() {
                @Override
                protected void init(float pos) {
                    super.init(pos);
                    setState(State.ACTIVE);
                }

                @Override
                public void stop() {
                    super.stop();
                    setState(State.INACTIVE);
                    if(stageSizeInvalidationListener != null) {
                        Stage.sizeProperty().removeListener(stageSizeInvalidationListener);
                        stageSizeInvalidationListener = null;
                    }
                }
            };

            // Showing starts by making the panel opaque and visible with only the plate of the
            // captured type shown.
            if (show) {
                seq.add(new Action() {
                    @Override
                    public void run() {
                        setOpacity(1);
                        setVisible(true);
                        for (Type w : Type.values()) {
                            get(w).setVisible(type == w);
                        }
                    }
                });
            }

            // Only big wins shown non-immediately animate through levels; small and immediate ones
            // just toggle visibility.
            if (range > 1 && !immediately) {
                Widget widget = get(type);
                Translate translate;
                IPoint2D winOrigin = getWinOrigin(widget);
                // Target is the big-win point relative to the plate's own position, matching the
                // translate space used by Translate.
                IPoint2D target = getBigWinPos(winOrigin).add(-widget.x(), -widget.y());

                if (show) {
                    // When the plate already sits at this range, it is snapped into place first so
                    // the loop below only adds delays.
                    if (range == getLevel()) {
                        seq.add(new Action() {
                            @Override
                            public void run() {
                                updateWinPlate(range);
                            }
                        });
                    }

                    // One step per level, e.g. range 4 runs steps 1 to 3 reaching levels 2, 3 and
                    // 4.
                    for (int i = 1; i < range; i++) {
                        // The step into BIG_WIN_LEVEL is the one that moves the plate to the
                        // big-win position.
                        boolean biggest = i == BIG_WIN_LEVEL-1;
                        Group group = new Group();

                        // Steps at or above the current level animate; lower steps only wait, so
                        // an already raised plate keeps its timing.
                        if (i >= getLevel()) {
                            // Scaling is skipped when both configured scales are equal, avoiding a
                            // no-op tween.
                            if(!(lvlConfig(i-1).getScale().equals(lvlConfig(i).getScale()))) {
                                group.add(
                                    new Scale(type).
                                    origin(winOrigin).
                                    from(lvlConfig(i-1).getScale()).to(lvlConfig(i).getScale()).
                                    in(config.getWinShowDuration()).
                                    using(new LinearOut(0.2f))
                                );
                            }

                            // The first step slides the plate up from one panel height below its
                            // origin; the biggest step moves it from the origin to the big-win
                            // target and follows stage resizes.
                            if (i == 1 || biggest) {
                                translate = new Translate(type, biggest);
                                IPoint2D to = biggest ? target : winOrigin;
                                float fromY = (biggest ? 0 : height()) + winOrigin.y();

                                group.add(
                                    translate.origin(winOrigin).
                                    from(winOrigin.x(), fromY).to(to).
                                    in(config.getWinShowDuration()).
                                    using(new LinearOut(biggest ? 0.05f : 0.1f))
                                );
                            }
                        } else {
                            group.add(new Delay(config.getWinShowDuration()));
                        }

                        // Animation level changes before the step and the real level after it, so
                        // listeners can tell a level that is starting from one that is reached.
                        Group levelGroup = new Group(
                            new Sequence(
                                new SetAnimationLevel(i+1),
                                group,
                                new SetLevel(i+1)
                            )
                        );
                        // set delay only for non-last elements
                        if (i < range - 1) {
                            // The delay runs beside the step inside the Group, so each non-last
                            // step lasts at least the configured delay for this range.
                            levelGroup.add(new Delay(lvlConfig(range-1).getDelay(i-1)));
                        }
                        seq.add(levelGroup);
                    }
                } else {
                    // Full hide: prevLevel is reset when the action runs, but the slide-down below
                    // is built now and uses prevLevel's current value.
                    if (!active && !cumulativeWin) {
                        seq.add(new Action() {
                            @Override
                            public void run() {
                                prevLevel = 0;
                            }
                        });
                        seq.add(new SetLevel(0));
                        seq.add(getWiPanelSlideDownAnimation(widget, target, true));
                    } else if (range > 2) {
                        // In cumulative mode a plate already back at level 2 stays where it is.
                        if (cumulativeWin && !active && getLevel() == 2) {
                            // do nothing
                        } else {
                            // Shrinks from the range's scale to level 2 and moves back from the
                            // target to the origin in the hide duration.
                            boolean biggest = range >= BIG_WIN_LEVEL;
                            translate = new Translate(type);
                            IPoint2D to = biggest ? target : winOrigin;
                            float fromY = winOrigin.y();

                            seq.add(new Action() {
                                @Override
                                public void run() {
                                    prevLevel = getLevel();
                                }
                            });
                            // Level 2 is set before the shrink so listeners see the plate's final
                            // level while it moves.
                            seq.add(new SetLevel(2));
                            seq.add(new Group(
                                new Scale(type).
                                origin(winOrigin).
                                from(lvlConfig(range-1).getScale()).to(lvlConfig(1).getScale()).
                                in(config.getWinHideDuration()).
                                using(new LinearOut(biggest ? 0.1f : 0.2f)),

                                translate.origin(winOrigin).
                                from(to).to(winOrigin.x(), fromY).
                                in(config.getWinHideDuration()).
                                using(new LinearOut(biggest ? 0.03f : 0.1f))
                            ));

                            seq.add(new Action() {
                                @Override
                                public void run() {
                                    prevLevel = getLevel();
                                }
                            });
                        }
                    } else {
                        // Range 2 while active or cumulative: snap the plate if its level changed
                        // since the last hide, otherwise restore the level in cumulative mode.
                        if (prevLevel !=  getLevel()) {
                            // scale to single level
                            seq.add(new Action() {
                                @Override
                                public void run() {
                                    prevLevel = getLevel();
                                    updateWinPlate(winRange);
                                }
                            });
                        } else {
                            if (cumulativeWin) {
                                // restore single level
                                seq.add(new SetLevel(range));
                            }
                        }
                    }
                }
            }

            // Hiding an active plate non-immediately skips the end handler, so the level is left
            // to the hide branches above.
            if (!show && active && !immediately) {
                // skip this block
            } else {
                seq.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        // winRange is read when the animation ends, not when it was built, so a
                        // range changed in between is applied.
                        if (show) {
                            updateWinPlate(winRange);
                            if (active) {
                                setLevel(winRange);
                            } else {
                                if (cumulativeWin) {
                                    // Cumulative plates settle at level 2 at most, e.g. range 4
                                    // ends at 2.
                                    setLevel(getCumulativeWinRange(winRange));
                                } else {
                                    setLevel(0);
                                }
                            }
                        } else if (!cumulativeWin){
                            // A full hide makes the panel invisible; in cumulative mode it stays
                            // on screen.
                            setVisible(false);
                            setLevel(0);
                        }
                    }
                });
            }

            // Last step stops the sequence, which runs its stop cleanup, and clears move so layout
            // updates may snap the plate again.
            seq.add(new Action() {
                @Override
                public void run() {
                    seq.stop();
                    move = NOOP;
                }
            });

            return seq;
        }

        /**
         * Builds the plate's scale-down and slide below the panel, starting from its current
         * transform so an interrupted show reverses from where it stopped.
         */
        private Animation getWiPanelSlideDownAnimation(Widget widget, IPoint2D target, boolean fromOrigin) {
            IPoint2D winOrigin = getWinOrigin(widget);
            final int duration = config.getWinHideDuration();
            final Type current = getCurrentType();
            // Every call passes fromOrigin true, putting the end point one panel height below the
            // origin.
            float fromY = winOrigin.y() + (fromOrigin ? height() : 0);

            IPoint2D defaultScale = lvlConfig(0).getScale();

            int animationDuration = duration;
            // After a shown level the duration is cut to the part of the travel or growth already
            // done.
            if(prevLevel > 0){
                if (prevLevel < BIG_WIN_LEVEL) {
                    target = winOrigin;
                }
                // Converts the target to the translate value that includes the current scale
                // around the origin.
                target = new Point2D(
                    target.x() - winOrigin.x() * widget.transform().scaleX(),
                    target.y() - winOrigin.y() * widget.transform().scaleY()
                );

                IPoint2D prevTarget = lvlConfig(prevLevel-1).getScale();
                if (fromOrigin && widget.transform().ty()!=target.y() && fromY!=target.y()) {
                    // e.g. duration 400, fromY 600, target.y 100 and current ty 350 gives 400 *
                    // (350-600)/(100-600) = 200.
                    animationDuration = (int) (duration * ((widget.transform().ty() - fromY)/(target.y() - fromY))); // synchronize direction with previos animation
                } else if (widget.transform().scaleY()!=prevTarget.y() && defaultScale.y()!=prevTarget.y()) {
                    // e.g. duration 400, default scale 1, previous level 1.5 and current 1.25
                    // gives 400 * 0.25/0.5 = 200.
                    animationDuration = (int) (duration * ((widget.transform().scaleY() - defaultScale.y())/(prevTarget.y() - defaultScale.y()))); // synchronize scale with previous animation
                }
            }

            // Start point in translate space: the current translation plus the scaled origin, so
            // the slide begins exactly at the plate's current place.
            float toX = widget.transform().tx() + winOrigin.x()*widget.transform().scaleX();
            float toY = widget.transform().ty() + winOrigin.y()*widget.transform().scaleY();

            return new Group(
                new Scale(current).
                    origin(winOrigin).
                    from(widget.transform().scaleX(), widget.transform().scaleY()).to(defaultScale).
                    in(animationDuration).linear(),
                new Translate(current).
                    origin(winOrigin).
                    from(toX, toY).to(winOrigin.x(), fromY).
                    in(animationDuration).linear()
            );
        }

        /**
         * Builds a hide toggle without delay; the caller must start it.
         */
        public Animation getHide() {
            return getHide(0);
        }

        /**
         * Stops the pending delay and toggle before building, so two hides never overlap; with a
         * pause the toggle is wrapped in a delay sequence stored as winDelay.
         */
        public Animation getHide(int animationPause) {
            winDelay.stop();
            winToggle.stop();

            winToggle = getToggle(false, false);

            if (animationPause > 0) {
                winDelay = new Sequence(
                        new Delay(animationPause),
                        winToggle
                );
                return winDelay;
            }

            return winToggle;
        }

        /**
         * Like getHide but for showing; callers put the result into the winPanel sequence.
         */
        public Animation getShow(boolean immediately) {
            winDelay.stop();
            winToggle.stop();

            winToggle = getToggle(true, immediately);

            return winToggle;
        }

        /**
         * Stops the whole show sequence as well as its parts, so its final action does not run.
         */
        public void cancelWin() {
            winPanel.stop();
            stopWin();
        }

        /**
         * Stops only the parts, leaving the winPanel sequence itself untouched.
         */
        public void stopWin() {
            winDelay.stop();
            winToggle.stop();
            stopIncreaseWin();
        }

        /**
         * Builds the count-up; a duration of 0 or less writes the final amount at once.
         */
        public Animation getIncreaseWin(float increaseDuration) {
            winIncrease.stop();

            if (increaseDuration<=0) {
                winIncrease = new Action() {
                    @Override
                    public void run() {
                        setWin(startWin + totalWin);
                    }
                };
            } else {
                // Each frame passes the delay's progress value to winIncreaseProperty, whose
                // listener updates the label.
                winIncrease = new Delay(
                    increaseDuration,
                    new Handler<Float>() {
                        @Override
                        public void handle(Float value) {
                            winIncreaseProperty.setValue(value);
                        }
                    }
                ) {
                    @Override
                    protected void init(float pos) {
                        super.init(pos);
                        setState(State.ACTIVE);
                    }

                    @Override
                    public void stop() {
                        super.stop();

                        setState(State.INACTIVE);
                    }
                };

                // Ending always writes 1, so the label shows startWin + totalWin even if the last
                // frame fell short.
                winIncrease.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        winIncreaseProperty.setValue(1);
                    }
                });
            }

            return winIncrease;
        }

        /**
         * Stopping skips the end handler's final value, so the label keeps its last counted
         * amount.
         */
        public void stopIncreaseWin() {
            winIncrease.stop();
        }

        /**
         * Base of the scale and translate tweens: each targets the plate of one type around an
         * origin, which must be set before it runs.
         */
        protected class Toggle extends Two {
            protected IPoint2D origin;
            protected Type type;

            protected Toggle(Type type) {
                this.type = type;
            }

            public Two origin(IPoint2D origin) {
                this.origin = origin;
                return this;
            }
            /**
             * Registers itself as the running move, which layoutNestedParents checks before
             * snapping the plate.
             */
            @Override
            protected void init(float pos) {
                super.init(pos);
                setState(State.ACTIVE);
                move = this;
            }

            /**
             * Becomes INACTIVE once the eased position drops to 0 or below.
             */
            @Override
            protected float apply(float pos) {
                pos = super.apply(pos);
                if (pos<=0) {
                    setState(State.INACTIVE);
                }
                return pos;
            }

        }

        /**
         * Tween that writes its current XY as the plate's scale around the origin.
         */
        protected class Scale extends Toggle {

            protected Scale(Type type) {
                super(type);

                // The plate is looked up on every frame, so it follows the panel's current state.
                _target = new ValueXY() {
                    @Override
                    public void set(IPoint2D p) {
                        get(Scale.this.type).transform().scaleTo(p.x(), p.y(), origin.x(), origin.y());
                    }
                };
            }
        }

        /**
         * Tween that writes its current XY as the plate's translation around the origin.
         */
        protected class Translate extends Toggle {
            /**
             * The size-sensitive form recomputes its start and end whenever the stage size changes
             * while it runs.
             */
            protected Translate(Type type, boolean sizeSensitive) {
                this(type);
                if(sizeSensitive) {
                    stageSizeInvalidationListener = new InvalidationListener<com.bralevo.utils.binding.Observable>() {
                        @Override
                        public void invalidated(com.bralevo.utils.binding.Observable observable) {
                            updateDimensions();
                        }
                    };
                    // Stored in the shared field so the toggle's stop or destroy can remove it.
                    Stage.sizeProperty().addListener(stageSizeInvalidationListener);
                }
            }
            protected Translate(Type type) {
                super(type);

                _target = new ValueXY() {
                    @Override
                    public void set(IPoint2D p) {
                        get(Translate.this.type).transform().translateTo(p.x(), p.y(), origin.x(), origin.y());
                    }
                };
            }

            /**
             * Deferred with runLater so the new stage size is applied before the big-win position
             * is measured again.
             */
            protected void updateDimensions() {
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        Widget target = get(Type.BIG);
                        IPoint2D origin = getWinOrigin(target);
                        IPoint2D bigWinPos = getBigWinPos(origin).add(-target.x(), -target.y());

                        Translate.this.origin(origin).from(origin.x(), origin.y()).to(bigWinPos);
                    }
                });
            }
        }

        /**
         * Action that sets only animationLevelProperty, marking the level a step is about to
         * animate to.
         */
        protected class SetAnimationLevel extends Action {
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
         * Also sets levelProperty, after animationLevelProperty, so both agree once a step is
         * finished.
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
    }

    /**
     * Configuration list is zero-based, so win level n uses entry n-1.
     */
    protected SlotGameConfiguration.WinLevel lvlConfig(int level) {
        return config.getWinLevels().get(level);
    }

    /**
     * Re-places a big plate after a stage size or orientation change, once the nested layout has
     * run.
     */
    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        if (needUpdateLayout) {
            needUpdateLayout = false;
            // Skipped while a Scale or Translate is running, since the tween writes the transform
            // itself, and for plates below BIG_WIN_LEVEL, which do not depend on stage size.
            if (isVisible() && getLevel() >= BIG_WIN_LEVEL && !animator.move.isAnimating()) {
                animator.updateWinPlate(winRange);
            }
        }
    }

    /**
     * Removes both stage listeners so a destroyed panel is no longer reached by stage events.
     */
    @Override
    public void destroy() {
        if(stageSizeInvalidationListener != null) {
            Stage.sizeProperty().removeListener(stageSizeInvalidationListener);
            stageSizeInvalidationListener = null;
        }
        if(stageInvalidationListener != null) {
            Stage.orientationProperty().removeListener(stageInvalidationListener);
            Stage.sizeProperty().removeListener(stageInvalidationListener);
            stageInvalidationListener = null;
        }
        super.destroy();
    }

    /**
     * Clamps a range to 2 at most; 0 and 1 pass through unchanged.
     */
    private int getCumulativeWinRange(int range) {
        return range >= 2 ? 2 : range;
    }

}
