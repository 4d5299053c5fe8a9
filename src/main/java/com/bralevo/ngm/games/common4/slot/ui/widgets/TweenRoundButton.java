/*
 * Makes a multistate panel act as a round button whose look is driven by a TweenAnimator. An
 * interaction start presses it, an interaction end or cancel cancels it, and a click releases it.
 * Clicks come from a gesture recognizer or a keyboard shortcut, and each is followed by an action
 * event. The onInteraction flag pairs each start with one end or cancel. subscribedToInteractions
 * tracks listening, so a press still open when listening stops is cancelled. Hit tests can
 * optionally ignore the button's own transform.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.ui.animation.widget.button.TweenAnimator;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.keyboard.Shortcut;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

/**
 * @see MultistatePanel
 *
 */
public class TweenRoundButton extends MultistatePanel {

    protected TweenAnimator animator = new TweenAnimator(this);
    private final Transform2D tempTransform = new Transform2D();

    private boolean onInteraction;
    private boolean subscribedToInteractions;
    private boolean ignoreTransform;

    public TweenRoundButton() {
        // Every click, from a gesture or a shortcut, plays the release animation.
        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                animator.release();
            }
        });
    }

    @Override
    public void setup(JMObject<JMNode> xal) {
        super.setup(xal);
        if (xal.isObject("animator")) {
            animator.setup((JMObject<JMNode>) xal.get("animator"));
        }
        // Set only when the key is present, so a later setup without the key keeps the earlier
        // value.
        if (xal.isValue("hit-test.ignore-xform")) {
            ignoreTransform = xal.getBoolean("hit-test.ignore-xform", false);
        }
    }

    public RoundButton.Animator getButtonAnimator() {
        return animator;
    }

    /**
     * Applies only to the animation running now, and does nothing when none is running.
     */
    public void setButtonAnimationHandler(AnimationHandler animationHandler) {
        Animation animation = animator.getCurrentAnimation();
        if (animation != null) {
            animation.setAnimationHandler(animationHandler);
        }
    }

    public boolean isButtonAnimating() {
        Animation animation = animator.getCurrentAnimation();
        return animation != null && animation.isAnimating();
    }

    public void animateClick(final Runnable callback) {
        // A release that is already playing is left to finish rather than restarted.
        if (!isButtonAnimating() || animator.getCurrentAction() != TweenAnimator.Action.RELEASE) {
            animator.release();
        }
        if (callback != null) {
            // The callback waits for the release to end and replaces any handler on that
            // animation, removing itself before running. With nothing animating, the callback runs
            // at once.
            if (isButtonAnimating()) {
                final Animation animation = animator.getCurrentAnimation();
                animation.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        animation.setAnimationHandler(null);
                        callback.run();
                    }
                });
            } else {
                callback.run();
            }
        }
    }

    public void setSpinsLeft(String text) {
        // The label is looked up inside the current state's child. If that child is not a parent
        // or has no such label, nothing changes.
        Labeled spinsLeft = (Labeled) getWidget("spins_left", null);
        if (spinsLeft != null) {
            spinsLeft.setText(text);
        }
    }

    protected Widget getWidget(String id, Widget fallback) {
        if (getCurrent() instanceof ParentWidget) {
            return ((ParentWidget) getCurrent()).lookup(id);
        }
        return fallback;
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    protected void validateRegistrations() {
        super.validateRegistrations();
        // The flag turns repeated validations into one register or unregister call per change of
        // listenInteractions.
        if (listenInteractions()) {
            if (!subscribedToInteractions) {
                subscribedToInteractions = true;
                onRegisterListener();
            }
        } else {
            if (subscribedToInteractions) {
                subscribedToInteractions = false;
                onUnregisterListener();
            }
        }
    }

    protected void onRegisterListener() {
    }

    protected void onUnregisterListener() {
        // A press still open when listening stops, for example because the button was hidden or
        // made non-interactive, is cancelled here.
        if (onInteraction) {
            onInteraction = false;
            super.onInteractionCancel(); //to bypass animator
        }
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        onInteraction = true;
        animator.press();
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        // Ignored unless a press started and has not yet ended or been cancelled, so the animator
        // is cancelled once per press.
        if (!onInteraction) {
            return;
        }
        onInteraction = false;
        animator.cancel();
        super.onInteractionEnd(event);
    }

    @Override
    public void onInteractionCancel() {
        if (!onInteraction) {
            return;
        }
        super.onInteractionCancel();
        onInteraction = false;
        animator.cancel();
    }

    @Override
    public void setVisible(boolean visible) {
        // The animator is reset on every visibility change, hidden or shown, before the panel
        // itself updates.
        animator.reset();
        super.setVisible(visible);
    }

    @Override
    protected void invalidateState() {
        // The old state's widgets drop the ids before the panel switches state, and the new ones
        // take them afterwards. This way, lookups of current and overlay reach only the active
        // widgets.
        if (getCurrent() != null) {
            getCurrent().setId(null);
        }
        if (getOverlay() != null) {
            getOverlay().setId(null);
        }

        super.invalidateState();

        if (getCurrent() != null) {
            getCurrent().setId("current");
        }
        if (getOverlay() != null) {
            getOverlay().setId("overlay");
        }
    }

    @Override
    protected void proceedGesture(List<IPoint2D> gesture) {
        // The recognizer returns null when the gesture yields no click. Otherwise the click event
        // fires before the action event.
        ClickEvent event = HitLastGestureRecognizer.getInstance().execute(this, gesture);
        if (event != null) {
            fireEvent(event);
            fireEvent(new ActionEvent(this));
        }
    }

    @Override
    public void onInteractionKey(KeyEvent event) {
        Shortcut shortcut = getShortcut();
        // Only a key release that matches the shortcut counts, and events fire only when handlers
        // are attached.
        if (event.getAction().isRelease() && shortcut != null && shortcut.isApplicable(event)) {
            if (hasEventHandlers()) {
                fireEvent(new ClickEvent(this));
                fireEvent(new ActionEvent(this, event));
            }
        }
    }

    @Override
    public Transform2D hitPointTransform() {
        // Uses the inverse of the transformer's final transform, combined with topTransform. The
        // result is written into one reused object, so each call overwrites what the previous call
        // returned.
        if (ignoreTransform) {
            getTransformer().getFinalTransform().invert(tempTransform);
            return tempTransform.preConcatenate(topTransform());
        }
        return super.hitPointTransform();
    }

}
