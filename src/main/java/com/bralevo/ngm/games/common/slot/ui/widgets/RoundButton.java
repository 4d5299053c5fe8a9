/*
 * A multi-state button that plays animations from a pluggable animator as the user interacts with
 * it: press on interaction start, cancel on interaction end or cancel, and release on a recognized
 * click. It recognizes clicks itself from the gesture points and fires both a click event and an
 * action event. Before a new animation is installed, the running one is stopped, and changing
 * visibility resets the animator. Child parts such as back, shine and icon are looked up inside
 * the currently shown state.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class RoundButton extends MultistatePanel {

    /**
     * Each method supplies a fresh animation for one button phase; `reset` returns the button to
     * its resting look.
     */
    public interface Animator {
        IAnimation press();
        IAnimation cancel();
        IAnimation release();
        IAnimation show();
        IAnimation hide();

        void reset();
    }

    protected Animator animator;

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
    }

    public RoundButton() {
        super();
        // A recognized click, fired from `proceedGesture`, plays the release animation.
        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                if (animator != null) {
                    setAnimation(animator.release());
                    startAnimation();
                }
            }
        });
    }

    public void setButtonAnimator(Animator animator) {
        this.animator = animator;
    }

    public Animator getButtonAnimator() {
        return animator;
    }

    public Widget getBack() {
        return getWidget("back", this);
    }

    public Widget getShine() {
        return getWidget("shine", null);
    }

    public Widget getIcon() {
        return getWidget("icon", null);
    }

    protected Widget getWidget(String id, Widget defaultValue) {
        // Looks up the part inside the current state's widget. When that widget is not a parent,
        // "back" falls back to the button itself, while shine and icon fall back to null.
        if (getCurrent() instanceof ParentWidget) {
            return (Widget) ((ParentWidget) getCurrent()).lookup(id);
        }
        return defaultValue;
    }

    @Override
    protected boolean listenInteractions() {
        // Interaction events are received only while the button is both interactive and visible.
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        if (animator != null) {
            setAnimation(animator.press());
            startAnimation();
        }
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        // The cancel animation is started before the superclass handles the end.
        if (animator != null) {
            setAnimation(animator.cancel());
            startAnimation();
        }
        super.onInteractionEnd(event);
    }

    @Override
    public void onInteractionCancel() {
        super.onInteractionCancel();
        if (animator != null) {
            setAnimation(animator.cancel());
            startAnimation();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // The running animation is stopped and the animator reset before visibility changes, so a
        // button shown again starts from its resting look.
        stopAnimation();
        if (animator != null) {
            animator.reset();
        }
        super.setVisible(visible);
    }

    @Override
    protected void setAnimation(IAnimation animation) {
        // The previous animation is stopped first, so two animations never drive the button at
        // once.
        if (getAnimation() != null) {
            getAnimation().stop();
        }
        super.setAnimation(animation);
    }

    /**
     * Recognizes a click on this button and fires the click and action events
     */
    @Override
    protected void proceedGesture(List<IPoint2D> points) {
        // The recognizer returns null when the points do not make a click on this button, and then
        // no event is fired; otherwise the click event goes first and the action event second.
        HitLastGestureRecognizer recognizer = HitLastGestureRecognizer.getInstance();
        ClickEvent event = recognizer.execute(this, points);
        if (event != null) {
            fireEvent(event);
            fireEvent(new ActionEvent(this));
        }
    }
}
