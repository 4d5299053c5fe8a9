/*
 * Fades an image between the opacities from and to, which default to 0 and 1 in setup.
 * createAnimation sets the image to from, then runs from-to and to-from, each taking half the
 * duration. With the defaults and a duration of 1000, the image fades in over 500 and back out
 * over 500.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;

public class ImageAlphaAnimation extends ImageAnimation {

    protected float from; 
    protected float to; 
    
    @Override
    public void setup(JMObject<JMNode> params) {
        super.setup(params);
        setFrom(params.getFloat("from", 0f));
        setTo(params.getFloat("to", 1f));
    }

    public void setFrom(float from) {
        this.from = from;
    }

    public void setTo(float to) {
        this.to = to;
    }

    @Override
    protected Animation createAnimation() {
        image.setOpacity(from);
        Animation.Sequence sequence = new Animation.Sequence();
        float duration = getDuration() / 2f;
        sequence.add(new SFX.Alpha(image).from(from).to(to).in(duration));
        sequence.add(new SFX.Alpha(image).from(to).to(from).in(duration));
        return sequence;
    }
    
}
