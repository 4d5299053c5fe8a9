/*
 * Plays per-symbol animations when a reel stops. For each cell of the stopped reel that the
 * anticipation logic flags, it looks up the symbol's reel-stop animation in the game configuration
 * and builds the widget. It then places the widget in that cell's sprite-place pane and runs it as
 * a sequence. Running sequences are kept in a shared list: stop() drains it, and each sequence's
 * end handler removes its own entry. The real reel symbol can be hidden while the sequence runs. A
 * short slide is added when the reel is still settling with an end tilt.
 */
package com.bralevo.ngm.games.common.slot.ui.animation;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.SymbolDefaultAnimation;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.ReelWidget;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.animation.SpriteAnimation;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.LinkedList;
import java.util.List;

public class SymbolAnimator {

    protected IBaseMainView view;
    protected List<? extends AbstractReel> reels;

    /**
     * Sequences started by animateSymbolStop that have not ended yet; each removes itself in its
     * end handler, and stop() stops and clears the rest.
     */
    protected List<Animation> symbolAnimations = new LinkedList<>();

    protected final SlotGameConfiguration config = SlotGame.config();
    protected IBaseGameState gameState = SlotGame.state();
    /**
     * Captured once at construction; supplies the row count per reel and the symbol UI id of each
     * cell.
     */
    protected final IDisplay display;

    public SymbolAnimator(IBaseMainView view) {
        this.view = view;
        reels = view.reels();
        display = SlotGame.engine().getDisplay();
    }

    public void stop() {
        // Iterating from the end keeps the remaining indices valid if a stopped sequence's end
        // handler removes itself from the list during the loop.
        for (int i = symbolAnimations.size() - 1; i >= 0; i--) {
            symbolAnimations.get(i).stop();
        }
        symbolAnimations.clear();
    }

    public void animateSymbolsOnReelStop(int reelIndex) {
        // Every row of the reel is checked, but only cells where the anticipation logic still
        // reports a possible feature are animated.
        for (int y = 0; y < display.getHeight(reelIndex); y++) {
            if (SlotGame.anticipation().isFeaturePossible(new Slot(reelIndex, y))) {
                animateSymbolsOnReelStop(reelIndex, y);
            }
        }
    }

    public void animateSymbolsOnReelStop(int x, int y) {
        animateSymbolsOnReelStop(x, y, reels.get(x));
    }

    /**
     * Resolves the symbol at the cell to its configured animation set and plays only the REEL_STOP
     * entry; a symbol with no animation set, no REEL_STOP entry, or an entry without an id is
     * skipped.
     */
    public void animateSymbolsOnReelStop(int x, int y, AbstractReel reel) {
        int symbolUIId = display.getSymbolUIId(x, y);
        SymbolAnimations symbolAnimations = config.getSymbolAnimations().get(symbolUIId);
        if (symbolAnimations != null) {
            SymbolAnimations.Entry entry = symbolAnimations.get(SymbolAnimations.Type.REEL_STOP);
            if ((entry != null) && (entry.getId() != null)) {
                animateSymbolStop(x, y, reel, symbolUIId, entry);
            }
        }
    }

    protected void animateSymbolStop(int x, int y, int symbolUIId, SymbolAnimations.Entry entry) {
        animateSymbolStop(x, y, reels.get(x), symbolUIId, entry);
    }

    protected void animateSymbolStop(int x, int y, AbstractReel reel, int symbolUIId, SymbolAnimations.Entry entry) {
        // A null widget means nothing is played and nothing is registered in the running list.
        Widget widget = getSymbolAnimation(symbolUIId, entry.getId());
        if (widget != null) {
            // move is null unless the reel is mid end-tilt; it is started inside the first action,
            // so the slide begins together with the symbol animation.
            Animation move = getStopTranslate(x, y, reel, widget);

            // Besides the normal stop, this forces the INACTIVE state.
            Animation.Sequence anim = new Animation.Sequence() {
                @Override
                public void stop() {
                    super.stop();
                    this.setState(Animation.State.INACTIVE);
                }

            };
            // Created before the action runs, so its handler is already installed on the widget
            // when the action starts the widget's animation; the sequence then waits in wa until
            // that handler's onEnd fires.
            WidgetAnimation wa = new WidgetAnimation(widget);

            anim.add(new Animation.Action() {
                @Override
                public void run() {
                    if (move != null) {
                        move.start();
                    }
                    addToScene(widget, new Slot(x, y));
                    // Sprites receive wa's handler explicitly, while other widgets are shown and
                    // started and report through the handler that WidgetAnimation's constructor
                    // set on them.
                    if (widget instanceof Sprite) {
                        ((Sprite) widget).startSpriteAnimation(wa.getAnimationHandler());
                    } else {
                        widget.setVisible(true);
                        widget.startAnimation();
                    }
                }

            });
            anim.add(wa);

            anim.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onStart() {
                    // Boolean.TRUE.equals treats a null flag as false, so the reel symbol is
                    // hidden only when the entry explicitly asks for it.
                    if (Boolean.TRUE.equals(entry.isHideSymbol())) {
                        reel.hideSymbol(y);
                    }
                }

                @Override
                public void onEnd() {
                    // This undoes everything the sequence set up: it restores the reel symbol,
                    // stops the slide, hides and detaches the widget, and drops the sequence from
                    // the running list.
                    if (Boolean.TRUE.equals(entry.isHideSymbol())) {
                        reel.showSymbol(y);
                    }
                    if (move != null) {
                        move.stop();
                    }
                    widget.setVisible(false);
                    widget.removeFromParent();
                    SymbolAnimator.this.symbolAnimations.remove(anim);
                }
            });

            symbolAnimations.add(anim);
            anim.start();
        }

    }

    /**
     * Returns a slide that starts the overlay offset by the reel's end tilt and eases it back into
     * its cell. It returns null when the reel is not a ReelWidget, is not spinning, or has no
     * positive end-tilt duration.
     */
    protected Animation getStopTranslate(int x, int y, AbstractReel reel, Widget widget) {
        if (reel instanceof ReelWidget) {
            ReelWidget reelWidget = ((ReelWidget) reel);
            ReelsRotationConfig rotationConfig = reelWidget.getRotationConfig();
            if (reelWidget.isSpinning() && rotationConfig != null && rotationConfig.getEndTiltDuration() > 0) {

                float h = reelWidget.height() / reelWidget.getVisibleCount();
                float w = reelWidget.width();
                // For a 600-high reel with 3 visible rows, h is 200; an end tilt size of 0.3 gives
                // a toY of 60 on a downward reel and -60 on an upward one.
                float toY = rotationConfig.getEndTiltSize() * (reelWidget.getState().getDir().isDown() ? 1 : -1) * h;

                widget.transform().setTy(toY);
                // The first and last rows get a clip three reel widths wide and one reel tall. For
                // the last row the clip is shifted up by y*h (400 for row 2 at h 200), so it
                // starts at the reel's top. The slide's end handler clears the clip.
                if (y == 0) {
                    getSpritePlacePanel(x, y).setClip(-w, 0f, w * 3, reelWidget.height());
                } else if (y == reelWidget.getVisibleCount() - 1) {
                    getSpritePlacePanel(x, y).setClip(-w, -y * h, w * 3, reelWidget.height());
                }
                SFX.Translate translate = new SFX.Translate(widget) {

                    // This is captured when the slide is built and used in init in place of the
                    // time passed in, so the slide's timeline runs from this call rather than from
                    // move.start().
                    float startTime = (float) Project.timer().now();

                    @Override
                    protected void init(float time) {
                        super.init(startTime);
                    }

                };
                Animation move = translate.from(new Point2D(0, toY)).to(Point2D.ZERO).in(rotationConfig.getEndTiltDuration()).easeOut();
                move.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        getSpritePlacePanel(x, y).setClip(null);
                    }
                });
                return move;
            }

        }
        return null;
    }

    /**
     * Builds and configures the widget named by id, falling back to SymbolDefaultAnimation when a
     * sprite's resources are not ready. The widget is returned hidden, and the result is null if
     * the factory yields nothing. A null or empty id throws IllegalArgumentException.
     */
    public Widget getSymbolAnimation(int symbolId, String id) {
        if ((id == null) || id.isEmpty()) {
            throw new IllegalArgumentException("Cannot create Symbol Animation, the animationId is null or empty.");
        }
        Widget widget = Widgets.createAndSetupWidget(id);
        if (widget != null) {
            if (widget instanceof SpriteAnimation && !((SpriteAnimation) widget).isReady()
                    || widget instanceof Sprite && !((Sprite) widget).isReady()) {
                widget = new SymbolDefaultAnimation();
            }
            widget.setVisible(false);
            if ((widget instanceof ISymbolAnimation)) {
                ISymbolAnimation sla = (ISymbolAnimation) widget;
                // A symbol id already set by the widget's own setup takes precedence over the
                // caller's.
                if (sla.getSymbolId() == null) {
                    sla.setSymbolId(symbolId);
                }
            }
        }
        return widget;
    }

    /**
     * Returns a panel anchored to fill its parent, with the symbol currently at the slot drawn as
     * its background.
     */
    public Widget getSymbolHighlighting(Slot slot) {
        Slice slice = Resources.slice(SlotGame.config().getSymbols()
                .get(SlotGame.engine().getDisplay().getSymbolUIId(slot)).getSliceId());
        Panel panel = new Panel();
        panel.setBackground(new Background(slice));
        AnchorLayout.setAnchors(panel, 0f);
        return panel;
    }

    public void addToScene(Widget widget, Slot slot) {
        addToScene(widget, slot, false);
    }

    public void addToScene(Widget widget, Slot slot, boolean sendToFront) {
        // The pane comes from the front layer only when requested and present; the widget is
        // anchored to fill it.
        getSpritePlacePanel(slot.getX(), slot.getY(), sendToFront).addChildren(widget);
        AnchorLayout.setAnchors(widget, 0f);
    }

    public Pane getSpritePlacePanel(Slot slot) {
        return getSpritePlacePanel(slot, false);
    }

    public Pane getSpritePlacePanel(Slot slot, boolean sendToFront) {
        return getSpritePlacePanel(slot.getX(), slot.getY(), sendToFront);
    }

    public Pane getSpritePlacePanel(int x, int y) {
        return getSpritePlacePanel(x, y, false);
    }

    /**
     * x selects the reel column's entry in the layer list and y selects that column's row pane;
     * the front layer is used only when asked for and the view provides one.
     */
    public Pane getSpritePlacePanel(int x, int y, boolean sendToFront) {
        List<Pane> place;
        if (sendToFront && view.frontSpritePlace() != null) {
            place = view.frontSpritePlace();
        } else {
            place = view.spritePlace();
        }
        return (Pane) place.get(x).getChildren().get(y);
    }


    // Stays active until the widget reports the end of its own animation.
    private class WidgetAnimation extends Animation {

        /**
         * Set by the widget's end callback; until then apply returns 1 and keeps this animation
         * running, and afterwards it returns 0.
         */
        private boolean finished;
        private AnimationHandler handler;

        @Override
        public AnimationHandler getAnimationHandler() {
            return handler;
        }

        public WidgetAnimation(final Widget widget) {
            this.handler = new AnimationHandler() {
                @Override
                public void onStart() {
                    widget.setVisible(true);
                }

                @Override
                public void onEnd() {
                    finished = true;
                }

            };
            widget.setAnimationHandler(handler);
        }

        @Override
        protected float apply(float timestamp) {
            return finished ? 0 : 1;
        }
    }

    /**
     * Starts the animation at once: start initialises and applies the wrapping group at the
     * current clock time before the normal start, so the first frame shows without waiting for a
     * tick. A null animation is ignored.
     */
    public static void startImmediately(Animation animation) {
        if (animation != null) {
            new Animation.Group(animation) {

                @Override
                public void start() {
                    float time = Project.clock().time();
                    super.init(time);
                    super.apply(time);
                    super.start();
                }

                @Override
                protected void init(float startTime) {
                }

            }.start();
        }
    }
}
