/*
 * Leaves the jackpot presentation to outside code through events. The section fires a JackpotEvent
 * and stays open until a JackpotEndEvent arrives, then finishes and runs the next section. It is
 * active only in the jackpot game state.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common.core.events.JackpotEvent;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

public class MarvelJackpotAnimation extends WinAnimationSection {

    protected HandlerRegistration handlerReg;

    public MarvelJackpotAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        return winData.getGameState().isJackpot();
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();

        // The handler is registered before the event is fired, so an end event raised during that
        // fire is still caught.
        handlerReg = Events.addHandler(JackpotEndEvent.class, new Handler<JackpotEndEvent>() {
            @Override
            public void handle(JackpotEndEvent event) {
                finishAnimation();
                runNext();
            }
        });

        Events.fire(new JackpotEvent());
    }

    @Override
    protected void finishAnimation() {
        // Removing the handler keeps a later end event from finishing this section a second time.
        handlerReg.removeHandler();
        super.finishAnimation();
    }
}
