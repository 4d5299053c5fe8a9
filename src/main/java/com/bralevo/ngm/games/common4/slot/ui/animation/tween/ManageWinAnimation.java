/*
 * Fires a WinAnimationEvent that carries a configured action, as a tween step that takes no time.
 * setup reads the action from the "action" value, and copies take it over. createAnimation wraps
 * the firing in a one-shot action animation, and duration returns 0 so the step adds no length to
 * a timeline.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.events.ui.WinAnimationEvent;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;

public class ManageWinAnimation extends TweenAnimation {

    private WinAnimationEvent.Action action;

    @Override
    public ManageWinAnimation copy() {
        return new ManageWinAnimation().setProto(this);
    }

    /**
     * Copies the base tween settings and the action.
     */
    protected ManageWinAnimation setProto(ManageWinAnimation proto) {
        super.setProto(proto);
        setAction(proto.getAction());
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> src) {
        super.setup(src);
        if (src.isValue("action")) {
            setAction(JMM.enumVal(src.getValue("action"), WinAnimationEvent.Action.class, null));
        }
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action() {
            @Override
            public void run() {
                // The field is read when the animation runs, not when it is built, so a setAction
                // after createAnimation changes which action an already built animation fires.
                Events.fire(new WinAnimationEvent(ManageWinAnimation.this.action));
            }
        };
    }

    public WinAnimationEvent.Action getAction() {
        return action;
    }

    public ManageWinAnimation setAction(WinAnimationEvent.Action action) {
        this.action = action;
        return this;
    }

    @Override
    protected float duration() {
        return 0;
    }
}
