/*
 * Runs the symbol animations drawn over slot reels. When a reel stops, each slot whose feature is
 * still possible gets a widget built from its configured REEL_STOP entry. That widget is wrapped
 * in a sequence that places it in the reel's sprite place panel, may tilt it and hide the symbol
 * under it, and cleans up on end. Running animations are grouped by payout id in symbolAnimations,
 * so they can be stopped per payout when anticipation rules a feature out, or all at once. A
 * private Animator and ControlledTimer are advanced by a tick handler registered in init. A game
 * reset unregisters that handler, and win animation events pause or resume both. Static helpers
 * start and stop widget tweens in bulk.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.ui.animation.AnimationHandlerProxy;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.core.ui.animation.IBaseAnimation;
import com.bralevo.ngm.games.common4.core.utils.ControlledTimer;
import com.bralevo.ngm.games.common4.core.utils.DrawUtils;
import com.bralevo.ngm.games.common4.slot.events.ui.WinAnimationEvent;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.state.GameState;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.UIComponentImpl;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SymbolAnimator extends UIComponentImpl {

    protected SlotGameConfiguration config;
    protected GameState gameState;
    protected IBaseMainView view;
    protected List<? extends AbstractReel> reels;
    protected Animator animator;
    protected ControlledTimer timer;
    protected IDisplay display;

    /**
     * Running animations keyed by payout id. An entry is added before its animation starts and
     * removed by that animation's onEnd proxy. stop(List) empties a list but leaves its key in the
     * map.
     */
    protected Map<Integer, List<Animation>> symbolAnimations = new HashMap<>();

    /**
     * Held in a field so the reset handler removes the same instance that init registered.
     */
    protected Project.TickHandler tickHandler;

    /**
     * Leaves the view, config and animator fields null until init runs.
     */
    public SymbolAnimator() {
    }

    public SymbolAnimator(IBaseMainView mainView) {
        initialize(mainView);
    }

    /**
     * Nothing else advances the animator and timer created here. Each project tick paints the
     * animator at the project clock time, then updates the timer.
     */
    @Override
    protected void init(IBaseMainView mainView) {
        config = SlotGame.config();
        gameState = SlotGame.state();
        view = mainView;
        reels = mainView.reels();

        display = SlotGame.engine().getDisplay();

        animator = new Animator();
        timer = new ControlledTimer(Project.clock());
        tickHandler = new Project.TickHandler() {
            @Override
            public void tick(int ms) {
                animator.paint(Project.clock());
                timer.update();
            }
        };
        // The handler stays registered until a GameResetEvent removes it.
        Project.addTickHandler(tickHandler);

        GameContext.addDisposableHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                Project.removeTickHandler(tickHandler);
            }
        });

        GameContext.addDisposableHandler(WinAnimationEvent.class, new Handler<WinAnimationEvent>() {
            @Override
            public void handle(WinAnimationEvent event) {
                // Any action other than PAUSE resumes.
                if (event.getAction() == WinAnimationEvent.Action.PAUSE) {
                    pause();
                } else {
                    resume();
                }
            }
        });
    }

    public void stop() {
        // Keys stay in the map, so a payout id seen once keeps an empty list.
        for (List<Animation> collection : symbolAnimations.values()) {
            stop(collection);
        }
    }

    public void stop(Integer payoutId) {
        List<Animation> animations = symbolAnimations.get(payoutId);
        if (animations != null) {
            stop(animations);
        }
    }

    protected void stop(List<Animation> animations) {
        // Iterating from the end keeps the remaining indices valid if stopping an animation
        // removes it from this list through its onEnd proxy. clear then drops whatever is left.
        for (int i = animations.size() - 1; i >= 0; i--) {
            animations.get(i).stop();
        }
        animations.clear();
    }

    /**
     * Creates the payout's list on first use.
     */
    protected void add(Integer payoutId, Animation animation) {
        List<Animation> animations = symbolAnimations.get(payoutId);
        if (animations == null) {
            animations = new ArrayList<>();
            symbolAnimations.put(payoutId, animations);
        }
        animations.add(animation);
    }

    protected void remove(Integer payoutId, Animation animation) {
        List<Animation> animations = symbolAnimations.get(payoutId);
        if (animations != null) {
            animations.remove(animation);
        }
    }

    /**
     * With interruptOnReelsStop, everything stops. Otherwise a payout is stopped if any reel index
     * reports its feature impossible. stop(payoutId) may run more than once for the same payout,
     * which is harmless on an already cleared list. Because it never removes keys, iterating
     * keySet here is not disturbed.
     */
    public void reelsStopped() {
        if (SlotGame.config().getAnimationsConfig().isInterruptOnReelsStop()) {
            stop();
        } else {

            for (Integer payoutId : symbolAnimations.keySet()) {
                for (int r = 0; r < reels.size(); r++) {
                    if (!SlotGame.anticipation().isFeaturePossible(payoutId, r)) {
                        stop(payoutId);
                    }
                }
            }

        }
    }

    /**
     * For every slot of the stopped reel, this starts REEL_STOP animations where anticipation says
     * the feature is possible. With interruptOnFeatureMiss, each tracked payout is then rechecked
     * against that slot's reel index and stopped if its feature can no longer occur.
     */
    public void animateSymbolsOnReelStop(int reelIndex) {
        List<Slot> slots = Arrays.asList(SlotGame.anticipation().getReelSlots(reelIndex));
        for (Slot slot : slots) {
            if (SlotGame.anticipation().isFeaturePossible(slot)) {
                animateSymbolsOnReelStop(slot);
            }

            if (config.getAnimationsConfig().isInterruptOnFeatureMiss()) {
                for (Integer payoutId : symbolAnimations.keySet()) {
                    if (!SlotGame.anticipation().isFeaturePossible(payoutId, SlotGame.anticipation().getReelIndex(slot))) {
                        stop(payoutId);
                    }
                }
            }
        }
    }

    /**
     * When checkOriginalSymbols is on and the display holds an original symbol, the slot also
     * animates that symbol, so one slot can carry two animations.
     */
    protected void animateSymbolsOnReelStop(Slot slot) {
        animateSymbolsOnReelStop(slot, false);
        if (SlotGame.config().isCheckOriginalSymbols() && display.hasOriginalSymbol(slot)) {
            animateSymbolsOnReelStop(slot, true);
        }
    }

    /**
     * orig selects whether the UI and payout ids come from the original or the current symbol.
     * Nothing starts when the symbol has no animations or no REEL_STOP entry with an id.
     */
    protected void animateSymbolsOnReelStop(Slot slot, boolean orig) {
        int uiId = orig ? display.getOriginalSymbolUIId(slot) : display.getSymbolUIId(slot);
        int payoutId = orig ? display.getOriginalSymbolPayoutId(slot) : display.getSymbolPayoutId(slot);
        SymbolAnimations animations = config.getSymbolAnimations().get(uiId);
        if (animations != null) {
            SymbolAnimations.Entry entry = animations.get(SymbolAnimations.Type.REEL_STOP);
            if (entry != null && entry.getId() != null) {
                animateSymbolStop(uiId, payoutId, slot, entry);
            }
        }
    }

    /**
     * Registration comes before start: an onEnd fired during start then removes an entry that
     * already exists. In the other order, the finished animation would stay in the list.
     */
    protected void animateSymbolStop(int uiSymbolId, int payoutId, final Slot slot, SymbolAnimations.Entry entry) {
        final Widget widget = getSymbolAnimation(uiSymbolId, entry);
        if (widget == null) {
            return;
        }
        Animation animation = getSymbolStopAnimation(config.getSymbols().get(uiSymbolId), slot, widget);
        if (animation != null) {
            animation.setAnimationHandler(new AnimationHandlerProxy(animation.getAnimationHandler()) {
                @Override
                public void onEnd() {
                    super.onEnd();
                    remove(payoutId, animation);
                }
            });
            add(payoutId, animation);
            animation.start();
        }
    }

    /**
     * The widget must carry an Entry property, as set by initSymbolAnimation; entry is read back
     * from it. The first step of the sequence starts the tilt, attaches the widget and starts its
     * tween. The tween's onStart shows the widget and, when hideSymbol is TRUE, hides the reel
     * symbol beneath it. The tween's onEnd stops the whole sequence.
     */
    protected Animation getSymbolStopAnimation(final Symbol symbol, final Slot slot, final Widget widget) {
        final SymbolAnimations.Entry entry = getConfig(widget, null);
        final AbstractReel reel = reels.get(SlotGame.anticipation().getReelIndex(slot));
        final Widget panel = getSpritePlacePanel(slot, entry.isFront());
        final Animation translate = getStopTranslate(slot, reel, widget, panel);

        Animation.Sequence animation = new Animation.Sequence() {
            {
                // self is kept because inside the anonymous AnimationHandler below, this refers to
                // the handler.
                final Animation.Sequence self = this;
                add(new Action() {
                    @Override
                    public void run() {
                        if (translate != null) {
                            translate.start();
                        }
                        addToScene(widget, slot, entry.isFront());
                        widget.startTweenAnimation(widget.getTweenAnimation(), new AnimationHandler() {
                            @Override
                            public void onStart() {
                                widget.setVisible(true);
                                if (Boolean.TRUE.equals(entry.isHideSymbol())) {
                                    reel.hideSymbol(slot.getY());
                                }
                            }

                            @Override
                            public void onEnd() {
                                self.stop();
                            }
                        });
                    }
                });
                // A second step whose apply always returns 1 follows the action. The sequence's
                // end comes from the tween's onEnd calling self.stop().
                add(new Animation() {
                    @Override
                    protected float apply(float ratio) {
                        return 1;
                    }
                });
            }

            // Marks the sequence INACTIVE after the base stop.
            @Override
            public void stop() {
                super.stop();
                setState(State.INACTIVE);
            }
        };

        // animateSymbolStop later wraps this handler. This cleanup reverses the setup: it reshows
        // a hidden symbol, stops the tilt, drops the clip set by getStopTranslate, then hides,
        // untweens and detaches the widget.
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                if (Boolean.TRUE.equals(entry.isHideSymbol())) {
                    reel.showSymbol(slot.getY());
                }
                if (translate != null) {
                    translate.stop();
                    if (config.getAnimationsConfig().isReelStopClip()) {
                        panel.setClip(null);
                    }
                }
                widget.setVisible(false);
                widget.stopTweenAnimation();
                widget.removeFromParent();
            }
        });
        return animation;
    }

    /**
     * Returns null unless the reel is a spinning ReelWidget whose rotation config has a positive
     * endTiltDuration. dy is one row's height. The offset is endTiltSize rows, positive for
     * downward spins. Example: height 600, visibleCount 3 gives dy 200; endTiltSize 0.1 spinning
     * down gives an offset of 20, eased back to 0.
     */
    protected Animation getStopTranslate(final Slot slot, final AbstractReel reel, final Widget widget, final Widget panel) {
        if (!(reel instanceof ReelWidget)) {
            return null;
        }
        ReelWidget reelWidget = (ReelWidget) reel;
        ReelsRotationConfig rotationConfig = reelWidget.getRotationConfig();

        if (!reelWidget.isSpinning() || rotationConfig == null || rotationConfig.getEndTiltDuration() <= 0) {
            return null;
        }

        final float dy = reelWidget.height() / reelWidget.getVisibleCount();
        final float offset = (reelWidget.getDir().isDown() ? 1 : -1) * rotationConfig.getEndTiltSize() * dy;

        // Sets ty at once, so the widget is already shifted before the animation first applies.
        widget.transform().setTy(offset);
        Animation animation = new Animation.Two(new Animation.ValueXY() {
            @Override
            public void set(IPoint2D value) {
                widget.transform().setTranslation(value.x(), value.y());
            }
        }) {
            // Captured at construction. The init override ignores the time it is handed, so the
            // tilt is timed from creation.
            float startTime = (float) Project.timer().now();

            @Override
            protected void init(float startTime) {
                // start now
                super.init(this.startTime);
            }
        }
                .from(0, offset).to(0, 0).in(rotationConfig.getEndTiltDuration()).easeOut();

        // Only the first and last rows are clipped. The clip spans one reel width beyond each side
        // and the reel's full height in panel coordinates. Example: dy 200, row 2 of 3 gives a
        // clip top of -400 and height 600. Middle rows get no clip.
        if (config.getAnimationsConfig().isReelStopClip()) {
            float width = reelWidget.width();
            if (slot.getY() == 0) {
                panel.setClip(-width, 0, 3 * width, reelWidget.height());
            } else if (slot.getY() == reelWidget.getVisibleCount() - 1) {
                panel.setClip(-width, -dy * slot.getY(), 3 * width, reelWidget.height());
            }
        }

        return animation;
    }

    /**
     * The id must be non-empty, or IllegalArgumentException is thrown. A widget whose Sprite or
     * IBaseAnimation is not ready is replaced by the default animation, which may be null. An
     * ISymbolAnimation without a symbol id receives symbolUIId.
     */
    public Widget getSymbolAnimation(int symbolUIId, SymbolAnimations.Entry config) {
        if (config == null || config.getId() == null || config.getId().isEmpty()) {
            throw new IllegalArgumentException("Cannot create Symbol Animation, the animationId is null or empty.");
        }
        Widget widget = getSymbolAnimation(config);
        if (widget != null) {
            if (!isReady(widget)) {
                widget = getDefaultSymbolAnimation(symbolUIId, config);
            }

            if (widget instanceof ISymbolAnimation) {
                // be sure we have Symbol Id
                ISymbolAnimation anim = (ISymbolAnimation) widget;
                if (anim.getSymbolId() == null) {
                    anim.setSymbolId(symbolUIId);
                }
            }
        }
        return widget;
    }

    /**
     * Returns null when the entry has no id or the widget cannot be created.
     */
    protected Widget getSymbolAnimation(SymbolAnimations.Entry config) {
        if (config.getId() != null) {
            Widget widget = Widgets.createAndSetupWidget(config.getId());
            if (widget != null) {
                initSymbolAnimation(widget, config);
                return widget;
            }
        }
        return null;
    }

    /**
     * The Entry property lets getConfig read the config back. Widgets start hidden until their
     * tween starts. Binding them to this animator makes pause and resume reach them.
     */
    protected void initSymbolAnimation(Widget widget, SymbolAnimations.Entry config) {
        widget.setProperty(SymbolAnimations.Entry.class, config);
        widget.setVisible(false);
        widget.setAnimator(animator);
    }

    /**
     * Returns fallback for a null widget or one without an Entry property.
     */
    public SymbolAnimations.Entry getConfig(Widget widget, SymbolAnimations.Entry fallback) {
        if (widget == null) {
            return fallback;
        }
        SymbolAnimations.Entry entry = widget.getProperty(SymbolAnimations.Entry.class);
        return entry != null ? entry : fallback;
    }

    /**
     * True only for widgets tagged by getDefaultSymbolAnimation.
     */
    public boolean isDefault(Widget symbol) {
        return symbol != null && symbol.getProperty(SymbolAnimations.Type.class) == SymbolAnimations.Type.DEFAULT;
    }

    /**
     * Widgets that are neither Sprite nor IBaseAnimation count as ready.
     */
    protected boolean isReady(Widget widget) {
        return (!(widget instanceof Sprite) || ((Sprite) widget).isReady()) &&
                (!(widget instanceof IBaseAnimation) || ((IBaseAnimation) widget).isReady());
    }

    /**
     * Lookup order: "key.DEFAULT" in the symbol's animations, then the DEFAULT key alone, then the
     * global default from the animations config. If the UI id has no animations at all, this
     * returns null even when a global default exists.
     */
    protected Widget getDefaultSymbolAnimation(int uiId, SymbolAnimations.Entry config) {
        if (config == null
                || !SlotGame.config().getSymbolAnimations().containsKey(uiId)) {
            return null;
        }
        SymbolAnimations defAnimations = SlotGame.config().getSymbolAnimations().get(uiId);
        SymbolAnimations.Entry defConfig = defAnimations.get(config.getKey() + "." + SymbolAnimations.Type.DEFAULT.getKey());
        if (defConfig == null) {
            defConfig = defAnimations.get(SymbolAnimations.Type.DEFAULT.getKey());
        }
        if (defConfig == null) {
            defConfig = SlotGame.config().getAnimationsConfig().getDefaultSymbolAnimation();
        }
        if (defConfig != null) {
            Widget popup = getSymbolAnimation(defConfig);
            if (popup != null) {
                popup.setProperty(SymbolAnimations.Type.class, SymbolAnimations.Type.DEFAULT);
            }
            return popup;
        }
        return null;
    }

    /**
     * Builds a panel painted with the slice of the symbol currently displayed in the slot, with
     * all anchors 0.
     */
    public Widget getSymbolHighlighting(Slot slot) {
        Symbol symbol = SlotGame.config().getSymbols().get(SlotGame.engine().getDisplay().getSymbolUIId(slot));
        Slice slice = Resources.slice(symbol.getSliceId());

        Panel panel = new Panel();
        panel.setBackground(new DrawUtils.BackgroundSnapToPixel(slice));
        AnchorLayout.setAnchors(panel, 0f);
        return panel;
    }

    public Animator getAnimator() {
        return animator;
    }

    public Timer getTimer() {
        return timer;
    }

    /**
     * Only affects animations bound to this animator and callbacks on this timer.
     */
    public void pause() {
        animator.pause();
        timer.pause();
    }

    public void resume() {
        animator.resume();
        timer.resume();
    }

    /**
     * By default, adds the given widget to the reels spritePlace panel at slot position,
     * sets all anchors values to 0.
     *
     * @param widget the animation widget.
     * @param slot   the slot where the widget will be placed upon.
     */
    public void addToScene(Widget widget, Slot slot) {
        addToScene(widget, slot, false);
    }

    /**
     * @param widget the animation widget.
     * @param slot   the slot where the widget will be placed upon.
     * @param front  set true to place the widget in the front scene.
     */
    public void addToScene(Widget widget, Slot slot, boolean front) {
        getSpritePlacePanel(slot.getX(), slot.getY(), front).addChildren(widget);
        AnchorLayout.setAnchors(widget, 0f);
    }

    /**
     * @return the place where the sprite is added.
     */
    public Pane getSpritePlacePanel(Slot slot) {
        return getSpritePlacePanel(slot, false);
    }

    /**
     * @param front set true to place the widget in the front scene.
     * @return the place where the sprite is added.
     */
    public Pane getSpritePlacePanel(Slot slot, boolean front) {
        return getSpritePlacePanel(slot.getX(), slot.getY(), front);
    }

    /**
     * @param reelIndex the reel index.
     * @param row       the row index.
     * @return the place where the sprite is added.
     */
    public Pane getSpritePlacePanel(int reelIndex, int row) {
        return getSpritePlacePanel(reelIndex, row, false);
    }

    /**
     * @param reelIndex the reel index.
     * @param row       the row index.
     * @param front     set true to place the widget in the front scene.
     * @return the place where the sprite is added.
     */
    public Pane getSpritePlacePanel(int reelIndex, int row, boolean front) {
        // Front placement uses frontSpritePlace when the view has one and otherwise falls back to
        // spritePlace. The reel's child is taken first, then the row's child within it; both must
        // be Panes.
        return (Pane) ((Pane) (front && view.frontSpritePlace() != null ? view.frontSpritePlace() : view.spritePlace()).get(reelIndex)).getChildren().get(row);
    }

    /**
     * Slot is considered hidden when its animation config requires the symbol to be hidden.
     *
     * @param animations the animation widgets by slot.
     * @return the list of slots to hide.
     */
    public List<Slot> getHiddenSlots(final Map<Slot, ? extends Widget> animations) {
        // A widget without an Entry yields a null config, which falls back to the global
        // isHideAnimatedSymbols.
        final List<Slot> slots = new ArrayList<>();
        for (final Slot next : animations.keySet()) {
            Widget widget = animations.get(next);
            SymbolAnimations.Entry config = getConfig(widget, null);
            if (isNeedHideSymbol(config)) {
                slots.add(next);
            }
        }
        return slots;
    }

    /**
     * A non-null per-entry hideSymbol overrides the global setting.
     */
    public boolean isNeedHideSymbol(SymbolAnimations.Entry config) {
        return config != null && config.isHideSymbol() != null
                ? config.isHideSymbol() : this.config.isHideAnimatedSymbols();
    }

    /**
     * A null handler falls back to a plain start. An empty or null collection fires onStart and
     * onEnd at once. Each widget runs the started and stopped counters once, and the handler's
     * callbacks run from their onFinish. Both counters are created with size minus one, so three
     * widgets give counters of 2.
     */
    public static void startAnimations(final Collection<? extends Widget> widgets, final AnimationHandler handler) {
        if (handler == null) {
            startAnimations(widgets);
            return;
        }

        if (widgets == null || widgets.isEmpty()) {
            handler.onStart();
            handler.onEnd();
            return;
        }

        final DelayedHandler started = new DelayedHandler(widgets.size() - 1) {
            @Override
            public void onFinish() {
                handler.onStart();
            }
        };
        final DelayedHandler stopped = new DelayedHandler(widgets.size() - 1) {
            @Override
            public void onFinish() {
                handler.onEnd();
            }
        };

        // Iterates an array copy rather than the collection's iterator.
        for (final Widget widget : widgets.toArray(new Widget[widgets.size()])) {
            if (widget.getTweenAnimation() != null) {
                widget.startTweenAnimation(new AnimationHandler() {
                    @Override
                    public void onStart() {
                        widget.setVisible(true);
                        started.run();
                    }

                    // A cancelled tween does not run stopped.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onEnd() {
                        stopped.run();
                    }
                });
            } else {
                widget.setVisible(true);
                started.run();
                stopped.run();
            }
        }

    }

    /**
     * Shows each widget when its tween starts, with no completion tracking.
     */
    public static void startAnimations(final Iterable<? extends Widget> widgets) {
        if (widgets == null) {
            return;
        }
        for (final Widget widget : widgets) {
            if (widget.getTweenAnimation() != null) {
                widget.startTweenAnimation(new AnimationHandler() {
                    @Override
                    public void onStart() {
                        widget.setVisible(true);
                    }
                });
            } else {
                widget.setVisible(true);
            }

        }
    }

    public static void startAnimations(Widget... widgets) {
        startAnimations(Arrays.asList(widgets));
    }

    /**
     * Hides widgets but leaves them attached to their parents.
     */
    public static void stopAnimations(final Iterable<? extends Widget> widgets) {
        if (widgets == null) {
            return;
        }
        for (final Widget widget : widgets) {
            widget.stopTweenAnimation();
            widget.setVisible(false);
        }
    }

    public static void stopAnimations(Widget... widgets) {
        stopAnimations(Arrays.asList(widgets));
    }

    /**
     * Wraps the animation in a Group whose own init does nothing. start inits and applies the
     * group at the current clock time before starting, so the first frame takes effect now. Any
     * later init call cannot reset the start time.
     */
    public static void startImmediately(Animation animation) {
        if (animation != null) {
            // Group needs to init animation
            // but with current time
            new Animation.Group(animation) {
                @Override
                public void start() {
                    float now = Project.clock().time();
                    super.init(now);
                    super.apply(now);
                    super.start();
                }

                @Override
                protected void init(float startTime) {
                }
            }.start();
        }
    }

}
