/*
 * A panel that can be mirrored horizontally and slid in and out of view. Toggling the reverse
 * property flips the panel and its "@static" widgets with scaleX -1. When auto-align is on, the
 * same toggle swaps anchors and alignment, and then reapplies the translations that keep mirrored
 * content in place. Stage orientation changes rerun the alignment. show and hide animate a linear
 * translation between a hidden position and the current one, with child interaction disabled
 * during the move. init runs on the first setup only, and destroy removes the orientation
 * listener.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel implementation with {@code reverse}-property
 * and {@code show()}/{@code hide()}-feature.
 * Two alignments can be bound to panel,
 * which will be applied depending on orientation (landscape/portrait).
 * All inverted widget versions restore transformation matrix and move
 * along {@code x}-axis back to the first motion border.
 * <p>
 * direction:
 * <ul>
 * <li>"left"</li>
 * <li>"right"</li>
 * <li>"up"</li>
 * <li>"down"</li>
 * </ul>
 */
public class ReversePanel extends Panel {

    /**
     * Guards init, so repeated setup calls register the listeners only once.
     */
    protected boolean initialized;

    /**
     * Configured motion direction; getDir gives the effective one, with left and right swapped
     * while reversed.
     */
    protected Dir dir = Dir.LEFT();

    private BooleanProperty reverse = new BooleanProperty();

    /**
     * Widgets other than this panel that are currently mirrored; updatePosition shifts each one by
     * its own width.
     */
    protected List<Widget> inverted = new ArrayList<>();

    protected InvalidationListener<Observable> orientationListener;

    protected boolean autoAlign = true;
    /**
     * Alignment used in portrait orientation regardless of direction; the landscape alignment is
     * derived from getDir.
     */
    protected Pos pAlign = Pos.CENTER;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("dir")) {
            dir = Dir.parse(cfg.getString("dir"), dir);
        }
        if (cfg.contains("auto-align")) {
            setAutoAlign(cfg.getBoolean("auto-align"));
        }
        if (cfg.contains("portrait-alignment")) {
            pAlign = Pos.parse(cfg.getString("portrait-alignment"), pAlign);
        }
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        reverse.addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty o) {
                // Direction is updated first, so the scale and the inverted list are current
                // before positions are recomputed.
                updateDirection();
                updatePosition();
            }
        });
        // declare orientation listener
        orientationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable o) {
                updateOrientation();
            }
        };
        Stage.orientationProperty().addListener(orientationListener);
    }

    protected void updateOrientation() {
        if (isAutoAlign()) {
            if (isReverse()) {
                reverseAnchors();
            }
            updateAlignment();
            updatePosition();
        }
    }

    public Dir getDir() {
        // Horizontal directions swap while reversed, LEFT to RIGHT and RIGHT to LEFT; vertical
        // directions are returned unchanged.
        return dir.isHorizontal() && isReverse() ?
                dir.isLeft() ? Dir.RIGHT() : Dir.LEFT() : dir;
    }

    public BooleanProperty reverseProperty() {
        return reverse;
    }

    public boolean isReverse() {
        return reverseProperty().getValue();
    }

    public void reverse() {
        reverseProperty().setValue(!isReverse());
    }

    public boolean isAutoAlign() {
        return autoAlign;
    }

    public void setAutoAlign(boolean autoAlign) {
        this.autoAlign = autoAlign;
    }

    public Pos getPortraitAlignment() {
        return pAlign;
    }

    public void setPortraitAlignment(Pos pAlign) {
        if (this.pAlign != pAlign) {
            this.pAlign = pAlign;
            updateAlignment();
        }
    }

    protected void updateDirection() {
        if (isAutoAlign()) {
            reverseAnchors();
            updateAlignment();
        }
        // The panel itself is flipped or unflipped even when auto-align is off.
        updateDirection(this);
        // check static widgets
        List statics = lookupAll("@static");
        for (int i = 0; i < statics.size(); i++) {
            updateDirection((Widget) statics.get(i));
        }
    }

    protected void reverseAnchors() {
        WidgetUtils.reverseAnchorsX(this);
    }

    protected void updateAlignment() {
        StackLayout.setAlignment(this, updateAlignment(StackLayout.getAlignment(this)));
        AnchorLayout.setAlignment(this, updateAlignment(AnchorLayout.getAlignment(this)));
    }

    protected Pos updateAlignment(Pos pos) {
        if (Stage.orientation() == Orientation.LANDSCAPE) {
            // Landscape keeps the vertical part of the current alignment (CENTER if none) and
            // takes the side from getDir; for example, TOP with an effective RIGHT is combined by
            // WidgetUtils.toPos from HPos.RIGHT and VPos.TOP.
            VPos vpos = pos == null ? VPos.CENTER : pos.getVpos();
            return WidgetUtils.toPos(getDir().isLeft() ? HPos.LEFT : HPos.RIGHT, vpos);
        }
        return pAlign;
    }

    protected void updateDirection(Widget w) {
        if (w == null) {
            return;
        }
        if (isReverse()) {
            w.transform().setScaleX(-1);
            if (w != this && !inverted.contains(w)) {
                inverted.add(w);
            }
        } else {
            // save Y-translation
            w.transform().setTransform(1, 0, 0, 1, 0, w.transform().ty());
            inverted.remove(w);
        }
    }

    protected void updatePosition() {
        IPoint2D pos = getCurrentPos();
        transform().setTranslation(pos.x(), pos.y());
        for (int i = 0; i < inverted.size(); i++) {
            Widget w = inverted.get(i);
            // With scaleX -1, content spans 0 to -width, so a translation of +width brings it back
            // to 0..width; a 200-wide widget gets tx 200.
            w.transform().setTx(w.width());
            // tx always for scale = -1
        }
    }

    protected IPoint2D getCurrentPos() {
        // A reversed panel rests at x = width for the same reason, e.g. 300 for a 300-wide panel;
        // y is always 0.
        return new Point2D(isReverse() ? width() : 0, 0);
    }

    public void show(int duration, Runnable onFinish) {
        animateVisible(true, duration, onFinish);
    }

    public void hide(int duration, Runnable onFinish) {
        animateVisible(false, duration, onFinish);
    }

    protected void animateVisible(final boolean visible, int duration, final Runnable callback) {
        // Stops any running animation first, so a hide can interrupt a show.
        stopAnimation();
        IPoint2D hidden = getHiddenPos();
        IPoint2D visiblePos = getVisiblePos();
        final IPoint2D from = visible ? hidden : visiblePos;
        final IPoint2D to = visible ? visiblePos : hidden;

        final IAnimation animation = new SFX.Translate(this)
                .from(from)
                .to(to)
                .in(duration)
                .linear();

        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                setContentInteractive(false);
            }

            @Override
            public void onEnd() {
                animation.setAnimationHandler(null);
                // The handler is detached, and an animation that has since been replaced does
                // nothing more, so only the latest show or hide finalises position, visibility and
                // callback.
                if (animation == getAnimation()) {
                    // After a hide, the panel returns to its resting translation before it is made
                    // invisible, so the next show starts from a known state.
                    updatePosition();
                    if (!visible) {
                        setVisible(false);
                    }
                    setContentInteractive(true);
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });

        transform().setTranslation(from.x(), from.y());
        if (visible) {
            setVisible(true);
        }
        setAnimation(animation);
        startAnimation();
    }

    protected IPoint2D getVisiblePos() {
        return getCurrentPos();
    }

    protected IPoint2D getHiddenPos() {
        IPoint2D visible = getCurrentPos();
        // In landscape with a horizontal dir, the hidden point is one width off the effective
        // side; a 300-wide panel with effective LEFT goes from (0,0) to (-300,0).
        if (Stage.orientation() == Orientation.LANDSCAPE && dir.isHorizontal()) {
            return visible.add((getDir().isLeft() ? -1 : 1) * width(), 0);
        } else { // vertical
            // Otherwise, and in every portrait case, y is the stage's bottom edge in local
            // coordinates plus the current ty, moved by minus the top of the actual graphic
            // bounds; x keeps the visible value.
            float visibleY = sceneToLocal(0, Stage.height()).y() + transform().ty();
            float dy = -getGraphicBounds(GBType.ACTUAL).minY();
            return visible.setY(visibleY + dy);
        }
    }

    public void setContentInteractive(boolean interactive) {
        setInteractiveDeep(this, interactive);
    }

    protected void setInteractiveDeep(ParentWidget w, boolean interactive) {
        List<? extends Widget> children = w.getChildren();
        // Recurses through all nested parents; the panel's own interactive flag is left as it is.
        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            child.setInteractive(interactive);
            if (child instanceof ParentWidget) {
                setInteractiveDeep((ParentWidget) child, interactive);
            }
        }
    }

    // override methods

    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        // Layout passes and both setPosition overloads reapply updatePosition, so neither can undo
        // the reverse translation.
        updatePosition();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        updatePosition();
    }

    @Override
    public void setPosition(IPoint2D pos) {
        super.setPosition(pos);
        updatePosition();
    }

    @Override
    public void destroy() {
        // Null if setup never ran init.
        if (orientationListener != null) {
            Stage.orientationProperty().removeListener(orientationListener);
        }
        super.destroy();
    }

}
