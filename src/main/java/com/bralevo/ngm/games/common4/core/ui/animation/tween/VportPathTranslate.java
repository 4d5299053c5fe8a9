package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenPathTranslate;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;

/**
 * Path translate that moves the widget by its layout position rather than by transform
 * translation.
 */
public class VportPathTranslate extends TweenPathTranslate {

    private Point2D dest = new Point2D();

    @Override
    protected void onApply(float pos) {
        Shape path = getMeasuredShape();
        // Only positions strictly inside the path are applied; at 0 or at the full distance the
        // widget keeps its last layout position.
        if (pos > 0 && pos < path.getOriginalDistance()) {
            Point2D at = path.getPoint(pos, dest);
            getWidget().setLayoutPos(at.x(), at.y());
            if (isMatchSlope()) {
                transform().setRotation(path.getTangentSlope(pos), pivotX(), pivotY());
            }
        }
    }

    @Override
    public TweenAnimation copy() {
        return new VportPathTranslate().setProto(this);
    }

}
