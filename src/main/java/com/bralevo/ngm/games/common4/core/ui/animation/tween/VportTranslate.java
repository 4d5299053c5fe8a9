/*
 * Tweens a widget's position by writing values straight to its layout position. When no start X or
 * Y is configured, the widget's current layout coordinates in pixels serve as defaults, and copy
 * keeps this subclass for duplicates.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class VportTranslate extends TweenTranslate {

    @Override
    protected void onApply(IPoint2D value) {
        getWidget().setLayoutPos(value.x(), value.y());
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
