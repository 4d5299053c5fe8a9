/*
 * An animation handler that runs a given Runnable when the animation ends; with a null action, the
 * end does nothing.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public class EndActionHandler extends AnimationHandler {

    private final Runnable endAction;

    public EndActionHandler(Runnable endAction) {
        this.endAction = endAction;
    }

    @Override
    public void onEnd() {
        if (endAction != null) {
            endAction.run();
        }
    }
}
