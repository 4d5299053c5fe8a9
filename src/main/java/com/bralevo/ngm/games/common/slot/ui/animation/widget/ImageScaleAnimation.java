/*
 * Pulses an image's scale about its centre between two points, from and to, which setup reads with
 * defaults of 1,1 and 0.8,0.8. createAnimation scales from from to to in half the duration and
 * back in the other half. With the defaults and a duration of 1000, the image shrinks to 80% over
 * 500 and returns over 500.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.project.JMM;

public class ImageScaleAnimation extends ImageAnimation {

    protected IPoint2D from; 
    protected IPoint2D to; 
    
    @Override
    public void setup(JMObject<JMNode> params) {
        super.setup(params);
        setFrom(JMM.point2D(params.get("from"), new Point2D(1f, 1f)));
        setTo(JMM.point2D(params.get("to"), new Point2D(0.8f, 0.8f)));
    }

    public void setFrom(IPoint2D from) {
        this.from = from;
    }

    public void setTo(IPoint2D to) {
        this.to = to;
    }

    @Override
    protected Animation createAnimation() {
        Animation.Sequence sequence = new Animation.Sequence();
        float duration = getDuration() / 2f;
        sequence.add(new SFX.Scale(image).pos(Pos.CENTER).from(from).to(to).in(duration));
        sequence.add(new SFX.Scale(image).pos(Pos.CENTER).from(to).to(from).in(duration));
        return sequence;
    }
    
}
