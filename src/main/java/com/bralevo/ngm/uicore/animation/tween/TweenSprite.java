/*
 * Drives a Sprite's current frame from a tweened value, truncating each value to a whole frame
 * index. For widgets that are not Sprites, multiplier() returns 1, the default value is 0 and
 * onApply does nothing. onInit widens the SIZE-unit range endpoint so the last frame is shown for
 * a full step. interpolateValues steps through an explicit value list and interpolates inside each
 * segment.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

/**
 * Animates {@link Sprite#currentFrame} attribute.<br/>
 * <p>
 * XML sample:<br>
 * <code><br>
 * {label: 'spriteAnim', id: 'spriteAnim', content: [
 * <br>
 *      {label: 'anim.sprite', dur: 1, to: 50, ease: 'linear', loops: '@anim.repeatForever'}
 * <br>
 * ]}
 * </code>
 * </p>
 */
public class TweenSprite extends TweenAnimation.One {

    @Override
    public TweenSprite copy() {
        return (TweenSprite)new TweenSprite().setProto(this);
    }

    @Override
    protected float multiplier() {
        Widget widget = getWidget();
        if (!(widget instanceof Sprite)) {
            return 1;
        }
        return ((Sprite)widget).getFramesCount();
    }

    @Override
    protected UnitValue getDefaultValue() {
        Widget widget = getWidget();
        if (!(widget instanceof Sprite)) {
            return new UnitValue(0, configUnit());
        } else {
            Sprite sprite = (Sprite)widget;
            return new UnitValue(sprite.getCurrentFrame(), configUnit());
        }
    }

    @Override
    protected void onApply(float value) {
        Widget widget = getWidget();
        if (!(widget instanceof Sprite)) {
            return;
        }
        ((Sprite)widget).setCurrentFrame((int)value);
    }

    @Override
    protected void onInit(Animation.One anim, float duration) {
        super.onInit(anim, duration);
        // The fix applies only without an explicit values list, and only to the larger endpoint.
        boolean toFix = (values == null) && _to > _from && to.getUnit().getType() == Unit.Type.SIZE;
        boolean fromFix = (values == null) && _to < _from && from.getUnit().getType() == Unit.Type.SIZE;
        if (toFix) {
            // Example from 0 to 5: truncation would reach frame 5 only at the very end, but with
            // 5.999999 frame 5 holds for the last sixth of a linear run, like the other frames.
            _to += 0.999999f;
            // Passes the widened endpoint on to the running animation as well.
            anim.to(_to);
        }
        if (fromFix) {
            _from += 0.999999f;
            anim.from(_from);
        }
    }

    @Override
    protected float interpolateValues(float[] values, float ratio) {
        // Example with 4 values and ratio 0.6: idx is 2.4, so it blends values[2] into values[3]
        // at 0.4. A ratio of 1 clamps idx to 3 and returns values[3].
        float idx = ratio * values.length;
        idx = (idx >= values.length) ? values.length - 1 : idx;
        int i = (int)idx;
        float startValue = values[i];
        // A NOOP interpolator, or a position on the last element, returns the segment's start
        // value unchanged, which gives stepped output.
        if (Interpolator.NOOP.equals(valuesInterpolator) || i >= values.length - 1) {
            return startValue;
        } else {
            float endValue = values[i + 1];
            float delta = endValue - startValue;
            float subRatio = idx % 1f;
            return valuesInterpolator.apply(startValue, delta, subRatio, 1);
        }
    }
}
