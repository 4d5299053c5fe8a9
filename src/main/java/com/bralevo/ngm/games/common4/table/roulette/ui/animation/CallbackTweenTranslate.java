/*
 * A translate tween that runs an optional callback after each position is applied. The callback
 * comes from the constructor, withCallback or createAnimation, and copy carries it over.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.widget.Widget;

public class CallbackTweenTranslate extends TweenTranslate {

    protected Runnable applyCallback;

    public CallbackTweenTranslate() {
        super();
    }

    public CallbackTweenTranslate(Runnable callback) {
        applyCallback = callback;
    }

    public CallbackTweenTranslate withCallback(Runnable callback) {
        applyCallback = callback;
        return this;
    }

    /**
     * Overwrites any earlier callback, because this tween keeps only one callback field for every
     * animation it creates.
     */
    public Animation createAnimation(Widget widget, Runnable callback) {
        applyCallback = callback;
        return createAnimation(widget);
    }

    @Override
    protected void onApply(IPoint2D position) {
        super.onApply(position);
        if (applyCallback != null) {
            applyCallback.run();
        }
    }

    @Override
    public TweenTranslate copy() {
        CallbackTweenTranslate tween = new CallbackTweenTranslate();
        tween.setProto(this);
        // Original and copy share the same Runnable instance.
        tween.applyCallback = applyCallback;
        return tween;
    }
}
