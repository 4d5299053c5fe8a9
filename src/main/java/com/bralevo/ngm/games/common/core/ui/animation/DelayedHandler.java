/*
 * Animation handler that calls onFinish only on every (skipCount + 1)-th end event or run call,
 * then starts counting again.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public abstract class DelayedHandler extends AnimationHandler implements Runnable {

    private int count;
    private int skipCount;

    public DelayedHandler(int skipCount) {
        this.skipCount = skipCount;
    }

    public void reset() {
        count = 0;
    }

    public abstract void onFinish();

    @Override
    public void run() {
        // Compares before incrementing: with skipCount 2, calls one and two are skipped and call
        // three fires and resets; skipCount 0 fires on every call.
        if (skipCount <= count++) {
            reset();
            onFinish();
        }
    }

    @Override public void onStart() {}

    @Override
    public void onEnd() {
        run();
    }
}
