/*
 * Fades the panel's opacity between two values read from a node. The defaults are 0 to 1 with
 * breathing on.
 */
package com.bralevo.ngm.games.common.core.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;

public class AlphaAnimation extends BaseAnimation {

    protected float from;
    protected float to;
    protected boolean breath;

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        setFrom(node.getFloat("from", 0f));
        setTo(node.getFloat("to", 1f));
        setBreath(node.getBoolean("breath", true));
    }

    public void setFrom(float from) {
        this.from = from;
    }

    public float getFrom() {
        return from;
    }

    public void setTo(float to) {
        this.to = to;
    }

    public float getTo() {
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
        // With breath on, the duration is split in half for the fade there and back, so 1000 gives
        // two 500 steps. With breath off, a single from-to fade takes the whole duration.
        float duration = getDuration() / 2f;
        sequence.add(new SFX.Alpha(this).from(from).to(to).in(breath ? duration : getDuration()));
        if (breath) sequence.add(new SFX.Alpha(this).from(to).to(from).in(duration));
        return sequence;
    }
}
