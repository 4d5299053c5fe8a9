/*
 * Interpolates a widget's translation and uniform scale together from a single progress value,
 * overwriting both on every set call.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animation;

import com.bralevo.ngm.games.common4.core.utils.TranslateStrategy;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Moves and scales the corresponding element as the animation progresses
 */
public class SplitElementAnimation extends Animation.Value {

    protected final Widget element;
    protected final IPoint2D fromPoint;
    protected final IPoint2D toPoint;
    protected final TranslateStrategy translateStrategy;
    protected final float toScale;

    public SplitElementAnimation(Widget element,
                                 IPoint2D fromPoint,
                                 IPoint2D toPoint,
                                 TranslateStrategy translateStrategy,
                                 float toScale) {
        this.element = element;
        this.fromPoint = fromPoint;
        this.toPoint = toPoint;
        this.translateStrategy = translateStrategy;
        this.toScale = toScale;
    }

    @Override
    public void set(float value) {
        // The path shape depends on the supplied strategy; fromPoint and toPoint are used as
        // given.
        IPoint2D pos = translateStrategy.get(fromPoint, toPoint, value);
        Transform2D transform = element.transform();
        transform.setTranslation(pos.x(), pos.y());
        // Scale runs linearly from 1 at value 0 to toScale at value 1. With toScale 0.5 and value
        // 0.5 it is 1 - 0.5 × 0.5 = 0.75. Any earlier scale on the element is not kept.
        transform.setUniformScale(1 - (1 - toScale) * value);
    }

}
