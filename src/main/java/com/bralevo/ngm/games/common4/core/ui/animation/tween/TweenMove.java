/*
 * Tweens a widget's layout position, starting by default from its current layout x and y in pixels
 * and writing each frame's point back with setLayoutPos.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

/**
 * Modifies widget's position in layout coordinates
 */
public class TweenMove extends TweenAnimation.Two {

    @Override
    public TweenMove copy() {
        return (TweenMove) new TweenMove().setProto(this);
    }


    @Override
    protected UnitValue getDefaultX() {
        return new UnitValue(getWidget().getLayoutX(), Unit.PX);
    }


    @Override
    protected UnitValue getDefaultY() {
        return new UnitValue(getWidget().getLayoutY(), Unit.PX);
    }


    /**
     * The widget's own width and height are the x and y multipliers, read whenever the base class
     * asks for them.
     */
    @Override
    protected float multiplierX() {
        return getWidget().width();
    }


    @Override
    protected float multiplierY() {
        return getWidget().height();
    }


    @Override
    protected void onApply(IPoint2D xy) {
        getWidget().setLayoutPos(xy);
    }
}
