/*
 * Tweens a widget's size, defaulting to and scaling by its preferred width and height, queried
 * with -1.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;

public class TweenResize extends TweenAnimation.Two {

    @Override
    public TweenResize copy() {
        return (TweenResize) new TweenResize().setProto(this);
    }


    @Override
    protected UnitValue getDefaultX() {
        return new UnitValue(getWidget().prefWidth(-1), Unit.PX);
    }


    @Override
    protected UnitValue getDefaultY() {
        return new UnitValue(getWidget().prefHeight(-1), Unit.PX);
    }


    @Override
    protected float multiplierX() {
        return getWidget().prefWidth(-1);
    }


    @Override
    protected float multiplierY() {
        return getWidget().prefHeight(-1);
    }


    /**
     * Regions receive the point as their preferred size; any other widget has its layout bounds
     * resized directly to the point's x and y.
     */
    @Override
    protected void onApply(IPoint2D backed) {
        Widget widget = getWidget();
        if (widget instanceof Region) {
            ((Region) widget).setPrefSize(backed);
        } else {
            getWidget().getLayoutBounds().setSize(backed.x(), backed.y());
        }
    }

}
