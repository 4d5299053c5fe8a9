/*
 * Tweens a widget between two points by writing them to its layout position. An endpoint left
 * unspecified falls back to the widget's current layout coordinate in pixels, read when that
 * default is requested.
 */
package com.bralevo.ngm.games.common.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class VportTranslate extends TweenTranslate {

    @Override
    protected void onApply(IPoint2D point2D) {
        getWidget().setLayoutPos(point2D.x(), point2D.y());
    }

    @Override
    protected UnitValue getDefaultX() {
        return new UnitValue(getWidget().getLayoutX(), Unit.PX);
    }

    @Override
    protected UnitValue getDefaultY() {
        return new UnitValue(getWidget().getLayoutY(), Unit.PX);
    }

    @Override
    public TweenTranslate copy() {
        return new VportTranslate().setProto(this);
    }
}
