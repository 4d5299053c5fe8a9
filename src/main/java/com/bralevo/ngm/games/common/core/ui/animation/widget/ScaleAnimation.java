/*
 * Scales the panel about its centre between two factor pairs read from a node. The defaults are
 * (1, 1) to (0.8, 0.8) with breathing on, so by default it shrinks to 80 percent and returns.
 */
package com.bralevo.ngm.games.common.core.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.project.JMM;

/**
 * анимация размера
 */
public class ScaleAnimation extends BaseAnimation {

    protected IPoint2D from;
    protected IPoint2D to;
    protected boolean breath;


    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        setFrom(JMM.point2D(node.get("from"), new Point2D(1, 1)));
        setTo(JMM.point2D(node.get("to"), new Point2D(0.8f, 0.8f)));
        setBreath(node.getBoolean("breath", true));
    }

    public void setFrom(IPoint2D from) {
        this.from = from;
    }

    public IPoint2D getFrom() {
        return from;
    }

    public void setTo(IPoint2D to) {
        this.to = to;
    }

    public IPoint2D getTo() {
        return to;
    }

    public void setBreath(boolean breath) {
        this.breath = breath;
    }

    public boolean isBreath() {
        return breath;
    }

    @Override
    protected Animation createAnimation() {
        Animation.Sequence sequence = new Animation.Sequence();
        // Example: duration 1000 with breath on gives a 500 step from from to to and a 500 step
        // back. With breath off, a single from-to scale takes all 1000.
        float duration = getDuration() / 2f;
        // Pos.CENTER keeps both steps centred on the panel.
        sequence.add(new SFX.Scale(this).pos(Pos.CENTER).from(from).to(to).in(breath ? duration : getDuration()));
        if (breath) sequence.add(new SFX.Scale(this).pos(Pos.CENTER).from(to).to(from).in(duration));
        return sequence;
    }
}
