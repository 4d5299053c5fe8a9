/*
 * A sliding panel moves between expanded and minimized positions, driven by the selected state of
 * an inner "toggle" child. Clicking the toggle's parent flips that state, and the listener starts
 * a translate animation from the current transform to getCurrentPos. While it runs, content is not
 * interactive, slide sounds play, and start, end and cancel are passed to an external handler only
 * for the latest animation. In landscape with a horizontal direction the panel slides sideways and
 * can leave the toggle's parent visible; otherwise it hides below the stage bottom.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.games.common4.core.ui.animation.BounceOnce;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

/**
 * ExpandingPanel consists of minimizeable contents.
 * It also consists of the inner {@link Toggle}.
 */
public class ExpandingPanel extends ReversePanel {

    protected Toggle toggle;
    protected boolean showMinimized = true;
    protected boolean localUpdate;

    protected int duration = 1000;

    protected Animation animation = new Animation.Noop();

    @Override
    public void setup(JMObject<JMNode> node) {
        // Read before the base setup runs, so the value is already set when that setup runs.
        if (node.contains("show-minimized")) {
            setShowMinimized(node.getBoolean("show-minimized", showMinimized));
        }
        super.setup(node);
    }

    @Override
    protected void init() {
        super.init();
        setPropagative(false);

        // A child with id "toggle" is required; init uses it without a null check.
        toggle = (Toggle)lookup("toggle");
        Widget anchor = (Widget)toggle;
        // A click anywhere on the toggle's parent flips the state.
        anchor.getParent().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                toggle.setSelected(!toggle.isSelected());
            }
        });
        anchor.setPropagative(false);

        toggle.selectedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                // localUpdate suppresses the animation when hide minimizes the panel.
                if (!localUpdate)
                    toggle(property.getValue(), getDuration());
            }
        });
    }

    public int getDuration() {
        return duration;
    }

    public boolean isShowMinimized() {
        return showMinimized;
    }

    public void setShowMinimized(boolean showMinimized) {
        this.showMinimized = showMinimized;
    }

    public BooleanProperty expandedProperty() {
        return toggle.selectedProperty();
    }

    public boolean isExpanded() {
        return toggle.isSelected();
    }

    public void expand() {
        this.toggle.setSelected(true);
    }

    public void minimize() {
        this.toggle.setSelected(false);
    }

    protected void toggle(boolean value, int duration) {
        // Stops the running animation so only one translate drives the panel at a time.
        animation.stop();

        final Animation toggleAnim = getToggleAnimation(value, duration);
        toggleAnim.setAnimationHandler(new AnimationHandler() {

            @Override
            public void onStart() {
                // Both slide sounds are stopped before one is played, chosen by the state at start
                // time.
                Audio.stop(SoundSet.SlideOut, SoundSet.SlideIn);
                (isExpanded() ? SoundSet.SlideIn : SoundSet.SlideOut).play();
                // Comparing with the animation field skips callbacks from animations that were
                // replaced before they finished.
                if (animHandler != null && toggleAnim == animation)
                    animHandler.onStart();
            }

            @Override
            public void onEnd() {
                toggleAnim.setAnimationHandler(null);
                // Clears its own handler and snaps to the final position.
                updatePosition();
                if (toggleAnim == animation) {
                    setContentInteractive(true);
                    if (animHandler != null)
                        animHandler.onEnd();
                }
            }

            @Override
            public void onCancel() {
                if (animHandler != null && toggleAnim == animation)
                    animHandler.onCancel();
            }
        });

        // Content stays non-interactive until the current animation's onEnd.
        setContentInteractive(false);

        animation = toggleAnim;
        animation.start();
    }

    protected Animation getToggleAnimation(boolean value, int duration) {
        // Animates from the current transform to the target position over duration, using a single
        // bounce.
        return new SFX.Translate(this)
                .from(new Point2D(transform().tx(), transform().ty()))
                .to(getCurrentPos())
                .in(duration)
                .using(new BounceOnce());
    }

    @Override
    public void hide(int duration, Runnable onEnd) {
        super.hide(duration, onEnd);
        if (isVisible()) {
            localUpdate = true;
            minimize();
            localUpdate = false;
        }
    }

    @Override
    protected IPoint2D getCurrentPos() {
        // in landscape orientation, hiding is performed horizontally
        if (Stage.orientation() == Orientation.LANDSCAPE && dir.isHorizontal()) {
            // E.g. width 300, direction left, show-minimized on and a toggle parent 40 wide give x
            // = -(300 - 40) = -260, and reverse adds 300 to make 40.
            float x = isExpanded() ? 0 :
                    (getDir().isLeft() ? -1 : 1) * (width() - (isShowMinimized() ? ((Widget) toggle).getParent().width() : 0));
            return new Point2D(x + (isReverse() ? width() : 0), 0);
        } else {
            return isExpanded() ? super.getCurrentPos() : getHiddenPos();
        }
    }

    @Override
    protected IPoint2D getHiddenPos() {
        // in landscape orientation, hiding is performed horizontally
        if (Stage.orientation() == Orientation.LANDSCAPE && dir.isHorizontal()) {
            // Offsets the current position by the full width when expanded, or by the toggle
            // parent's width or 0 when minimized.
            float w = isExpanded() ? width() :
                    isShowMinimized() ? ((Widget) toggle).getParent().width() : 0;
            return PointUtils.add((getDir().isLeft() ? -1 : 1) * w, 0, getCurrentPos());
        } else {
            // Keeps the base x and sets y so that the panel's actual graphic bounds start at the
            // stage bottom.
            return super.getCurrentPos()
                    .setY(sceneToLocal(0, Stage.height()).y() + transform().ty() -
                            getGraphicBounds(Widget.GBType.ACTUAL).minY());
        }
    }

    protected AnimationHandler animHandler;

    @Override
    public boolean isAnimating() {
        // Starts as a no-op animation, so this can be called before any toggle.
        return animation.isAnimating();
    }

    @Override
    public void setAnimationHandler(AnimationHandler handler) {
        animHandler = handler;
    }
}
