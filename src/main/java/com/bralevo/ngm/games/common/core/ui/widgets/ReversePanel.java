/*
 * Mirrors a horizontal panel on demand and slides it in and out of view. Flipping the reverse
 * property swaps the panel's left and right anchors, realigns it in its stack, and sets a
 * horizontal scale of -1 on the panel and on every widget matched by "@static". It then recomputes
 * translations so the mirrored content stays in place. Stage orientation changes re-run anchoring,
 * alignment and positioning. show and hide animate the translation between a hidden and a visible
 * point and block child interaction while the animation runs. setup must run once to attach the
 * listeners, and destroy detaches the stage listener.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.UnitValue;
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
<p>
JSON properties:<ul>
    <li>dir : left | right</li>
</ul>
*/
public class ReversePanel extends Panel {
    
    /**
     * Set on the first setup so init attaches its listeners only once, even when setup is called
     * again.
     */
    protected boolean initialized;
    
    /**
     * Starts as LEFT; setup rejects any parsed value that is not horizontal.
     */
    protected Dir dir = Dir.LEFT();
    
    /**
     * Each change of this value fires the listener added in init, which mirrors the panel and
     * repositions it.
     */
    private BooleanProperty reverse = new BooleanProperty();
    
    protected InvalidationListener<Observable> orientationListener;
    
    /**
     * Holds the descendants flipped by updateDirection, excluding the panel itself. A scale of -1
     * maps a child's content from [0, w] to [-w, 0], so updatePosition shifts each one right by
     * its width to bring it back.
     */
    protected List<Widget> inverted = new ArrayList<>();
    
    public ReversePanel() {
        super();
    }
    
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The current dir is passed as the fallback, so an unparseable value keeps LEFT or the
        // earlier setting.
        if (cfg.contains("dir")) {
            dir = Dir.parse(cfg.getString("dir"), dir);
        }
        if (!dir.isHorizontal()) {
            throw new IllegalArgumentException("ExpandingPanel supports only horizontal direction");
        }
        
        // The setup override runs before init, so subclasses read their own config after the
        // listeners exist.
        if (!initialized) {
            initialized = true;
            init();
        }
    }
    
    protected void init() {
        // updateDirection must run before updatePosition because it fills the inverted list that
        // updatePosition shifts.
        reverse.addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty source) {
                updateDirection();
                updatePosition();
            }
        });
        
        orientationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable source) {
                updateOrientation();
            }
        };
        // The listener is registered on a global stage property; destroy removes it so a discarded
        // panel stops receiving callbacks.
        Stage.orientationProperty().addListener(orientationListener);
    }
    
    protected void updateOrientation() {
        // While reversed, the anchors are swapped again on each orientation change before
        // alignment and translation are recomputed for the new orientation.
        if (isReverse()) {
            reverseAnchors();
        }
        updateAlignment();
        updatePosition();
    }
    
    public Dir getDir() {
        // Gives the effective side: with dir LEFT, reversed yields RIGHT and not reversed yields
        // LEFT.
        return isReverse() ? (dir.isLeft() ? Dir.RIGHT() : Dir.LEFT()) : dir;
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
    
    protected void updateDirection() {
        reverseAnchors();
        updateAlignment();
        // Flips the panel first, then each "@static" match, so every one of them takes the same
        // mirrored or unmirrored state.
        updateDirection(this);
        
        List<Widget> statics = lookupAll("@static");
        for (int i = 0; i < statics.size(); i++) {
            updateDirection(statics.get(i));
        }
    }
    
    protected void reverseAnchors() {
        // Swaps through a temporary, so calling it twice restores the original anchors.
        UnitValue left = AnchorLayout.getLeftAnchor(this);
        AnchorLayout.setLeftAnchor(this, AnchorLayout.getRightAnchor(this));
        AnchorLayout.setRightAnchor(this, left);
    }
    
    protected void updateAlignment() {
        // In landscape the panel hugs the effective side, vertically centred; in any other
        // orientation it is centred.
        StackLayout.setAlignment(this, Stage.orientation() == Orientation.LANDSCAPE ? (getDir().isLeft() ? Pos.CENTER_LEFT : Pos.CENTER_RIGHT) : Pos.CENTER);
    }
    
    protected void updateDirection(Widget w) {
        if (w == null) {
            return;
        }
        if (isReverse()) {
            // Mirrors the widget horizontally about its local origin.
            w.transform().setScaleX(-1);
            // The panel itself is skipped because getCurrentPos handles its offset. The contains
            // check prevents duplicates when direction updates repeat.
            if (w != this && !inverted.contains(w)) {
                inverted.add(w);
            }
        } else {
            // Resets scale, skew and horizontal offset to identity but keeps ty, so a vertical
            // offset survives un-reversing.
            w.transform().setTransform(1, 0, 0, 1, 0, w.transform().ty());
            inverted.remove(w);
        }
    }
    
    protected void updatePosition() {
        // With width 300, a reversed panel is translated to (300, 0) and a normal one to (0, 0).
        IPoint2D current = getCurrentPos();
        transform().setTranslation(current.x(), current.y());
        
        for (int i = 0; i < inverted.size(); i++) {
            Widget w = inverted.get(i);
            // Sets each flipped child's x offset to its own width, undoing the shift caused by the
            // -1 scale.
            w.transform().setTx(w.width());
        }
    }

    protected IPoint2D getCurrentPos() {
        return new Point2D(isReverse() ? width() : 0, 0);
    }
    
    public void show(int time, Runnable callback) {
        animateVisible(true, time, callback);
    }
    
    public void hide(int time, Runnable callback) {
        animateVisible(false, time, callback);
    }
    
    protected void animateVisible(final boolean v, int time, final Runnable callback) {
        // Stops any running slide first. The older animation then fails the identity check in
        // onEnd and skips its finishing steps.
        stopAnimation();

        IPoint2D a = getHiddenPos();
        IPoint2D b = getVisiblePos();

        // Showing moves from the hidden point to the visible point; hiding runs the reverse path.
        IPoint2D fromPos = v ? a : b;
        IPoint2D toPos = v ? b : a;

        final IAnimation animation = new SFX.Translate(this)
            .from(fromPos)
            .to(toPos)
            .in(time).linear();

        animation.setAnimationHandler(new AnimationHandler() {

            @Override
            public void onStart() {
                // Children stay non-interactive for the whole slide and are re-enabled only in
                // onEnd.
                setContentInteractive(false);
            }
            
            @Override
            public void onEnd() {
                // Detaches the handler so a finished animation cannot run its end logic twice.
                animation.setAnimationHandler(null);
                // Finishes only when this animation is still the current one, so a superseded show
                // or hide does not hide the panel or run its callback.
                if (animation == getAnimation()) {
                    updatePosition();
                    if(!v) {
                        // The panel is hidden only after the slide-out ends, so the motion stays
                        // visible.
                        setVisible(false);
                    }
                    setContentInteractive(true);
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });

        // The start translation is applied before the panel becomes visible, so no frame is drawn
        // at the old position.
        transform().setTranslation(fromPos.x(), fromPos.y());
        if (v) {
            setVisible(true);
        }
        setAnimation(animation);
        startAnimation();
    }
    
    protected IPoint2D getVisiblePos() {
        return getCurrentPos();
    }
    
    protected IPoint2D getHiddenPos() {
        IPoint2D pos = getCurrentPos();
        if (Stage.orientation() == Orientation.LANDSCAPE) {
            // In landscape the panel moves one width toward its effective side. Not reversed with
            // LEFT and width 300, (0, 0) becomes (-300, 0); reversed, (300, 0) becomes (600, 0).
            return pos.add((getDir().isLeft() ? -1 : 1) * width(), 0);
        } else {
            // In other orientations only y changes: the stage bottom in local space, plus the
            // current ty, minus the top of the actual graphic bounds places the panel's top at the
            // stage's bottom edge.
            return pos.setY(
                sceneToLocal(0, Stage.height()).y() +
                transform().ty() -
                getGraphicBounds(Widget.GBType.ACTUAL).minY());
        }
    }
    
    public void setContentInteractive(boolean v) {
        setInteractiveDeep(this, v);
    }

    /**
     * Walks the whole subtree depth first, setting the flag on every descendant but not on the
     * root widget.
     */
    protected void setInteractiveDeep(ParentWidget w, boolean v) {
        List<? extends Widget> children = w.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            child.setInteractive(v);
            if (child instanceof ParentWidget) {
                setInteractiveDeep((ParentWidget) child, v);
            }
        }
    }
    
    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        // Re-applies the translation after layout, because a new width changes the reversed offset
        // and the flipped children's shifts.
        updatePosition();
    }
    
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // A plain setPosition would not reapply the reverse translation, so it is recomputed after
        // every move.
        updatePosition();
    }
    
    @Override
    public void setPosition(IPoint2D p) {
        super.setPosition(p);
        updatePosition();
    }
    
    @Override
    public void destroy() {
        // orientationListener stays null when setup never ran, so there is nothing to remove.
        if (orientationListener != null) {
            Stage.orientationProperty().removeListener(orientationListener);
        }
        super.destroy();
    }
    
}
