/*
 * A translate tween that writes each position through setLayoutPos. When no start is given, it
 * starts from the widget's current layout X and Y in pixels, and copy keeps this behaviour.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.animation;

import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class VPortTranslate extends TweenTranslate {

    @Override
    protected void onApply(IPoint2D position) {
        getWidget().setLayoutPos(position.x(), position.y());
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
        return new VPortTranslate().setProto(this);
    }
}
