/*
 * Wraps another AnimationHandler and forwards onStart, onEnd and onCancel to it. Each of these
 * three callbacks checks for null first, so passing a null handler turns them into no-ops.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public class AnimationHandlerProxy extends AnimationHandler {

    private AnimationHandler handler;

    public AnimationHandlerProxy(AnimationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart() {
        if (handler != null) {
            handler.onStart();
        }
    }

    @Override
    public void onEnd() {
        if (handler != null) {
            handler.onEnd();
        }
    }

    @Override
    public void onCancel() {
        if (handler != null) {
            handler.onCancel();
        }
    }

}
