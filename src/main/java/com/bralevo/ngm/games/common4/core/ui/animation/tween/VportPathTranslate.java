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
        // Positions from 0 to the full distance are applied, both endpoints included; outside
        // that range the widget keeps its last layout position.
        if (pos >= 0 && pos <= path.getOriginalDistance()) {
            Point2D at = path.getPoint(pos, dest);
            getWidget().setLayoutPos(at.x(), at.y());
            if (isMatchSlope()) {
                // The slope is sampled just inside the end, where the closing segment would start.
                float slopeAt = Math.min(pos, path.getOriginalDistance() - 0.05f);
                transform().setRotation(path.getTangentSlope(slopeAt), pivotX(), pivotY());
            }
        }
    }

    @Override
    public TweenAnimation copy() {
        return new VportPathTranslate().setProto(this);
    }

}
