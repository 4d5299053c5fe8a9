/*
 * A button animator whose animations come from tween resources named in configuration. setup maps
 * each action's lower-case name to the resource given under that key. Press, release, cancel and
 * reset start the configured animation at once, stop any previous one, and track the new one as
 * current. Show and hide only build and return their animation and fall back to DefaultAnimator's
 * visibility actions.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.widget.button;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.ui.animation.NestedGroup;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.Configurable;

import java.util.EnumMap;
import java.util.Map;

public class TweenAnimator extends DefaultAnimator implements Configurable<JMObject<JMNode>> {

    protected Animation current;

    protected Map<Action, TweenAnimation> animations = new EnumMap<>(Action.class);

    public TweenAnimator(Widget widget) {
        super(widget);
    }

    @Override
    public void setup(JMObject<JMNode> src) {
        for (Action action: Action.values()) {
            // The root locale keeps the lower-case keys, such as "press", the same on any device
            // locale.
            String name = action.name().toLowerCase(java.util.Locale.ROOT);
            if (src.contains(name)) {
                animations.put(action, Resources.<TweenAnimation>getAnimation(src.getString(name)));
            }
        }
    }

    /**
     * Builds a new animation for the button from the configured tween each time, or returns parent
     * when no tween is configured for the action.
     */
    protected Animation getAnimation(Action action, Animation parent) {
        TweenAnimation a = animations.get(action);
        return a != null ? a.createAnimation(btn) : parent;
    }

    public enum Action {
        PRESS, RELEASE, CANCEL, SHOW, HIDE, RESET
    }

    protected Action currentAction;

    protected Animation playAnimation(Action action, Animation defaultAnimation) {
        Animation a = getAnimation(action, defaultAnimation);
        // With no configured tween and a null default, nothing starts, and the earlier current
        // animation is returned unchanged.
        if (a != null) {
            // The previous animation is stopped and its handler cleared before it is replaced, so
            // only one tracked button animation runs at a time.
            if (current != null) {
                current.stop();
                current.setAnimationHandler(null);
            }
            currentAction = action;
            current = new NestedGroup(a);
            current.start();
        }
        return current;
    }

    public Animation getCurrentAnimation() {
        return current;
    }

    public Action getCurrentAction() {
        return currentAction;
    }

    @Override
    public IAnimation press() {
        return playAnimation(Action.PRESS, null);
    }

    @Override
    public IAnimation release() {
        return playAnimation(Action.RELEASE, null);
    }

    @Override
    public IAnimation cancel() {
        return playAnimation(Action.CANCEL, null);
    }

    @Override
    public IAnimation show() {
        // Show and hide are neither started nor tracked here, so the caller must run what is
        // returned.
        return getAnimation(Action.SHOW, (Animation) super.show());
    }

    @Override
    public IAnimation hide() {
        return getAnimation(Action.HIDE, (Animation) super.hide());
    }

    @Override
    public void reset() {
        // The base reset does nothing. A configured reset tween, if there is one, replaces the
        // current animation.
        super.reset();
        playAnimation(Action.RESET, null);
    }
}
