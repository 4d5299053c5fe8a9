/*
 * Moves a widget along a measured path shape by setting its layout position instead of translating
 * it. When slope matching is on, it also rotates the widget to the path tangent.
 */
package com.bralevo.ngm.games.common.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenPathTranslate;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;

/**
 * Path translation that moves the widget through its layout position.
 */
public class VportPathTranslate extends TweenPathTranslate {

    /**
     * Held for the whole animation and passed to getPoint on every frame.
     */
    private Point2D dest = new Point2D();

    @Override
    protected void onApply(float progress) {

        Shape shape = getMeasuredShape();
        float distance = progress;

        // The tween progress is used directly as a distance along the shape. Values at or beyond
        // either end leave position and rotation unchanged.
        if (distance > 0 && distance < shape.getOriginalDistance()) {
            Point2D point = shape.getPoint(distance, dest);
            getWidget().setLayoutPos(point.x(), point.y());
            if (isMatchSlope()) {
                transform().setRotation(shape.getTangentSlope(distance), pivotX(), pivotY());
            }
        }
    }

    @Override
    public TweenAnimation copy() {
        return new VportPathTranslate().setProto(this);
    }
}
