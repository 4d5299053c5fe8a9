/*
 * Holds the win sequence while the game state reports a jackpot. Starting registers a listener on
 * the jackpot flag and then fires a JackpotEvent. When the flag turns false, the listener finishes
 * the section, which also unregisters it, and then hands on to the next section on a later run.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.core.events.JackpotEvent;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class JackpotAnimation extends WinAnimationSection {

    protected InvalidationListener<BooleanProperty> stateListener;

    public JackpotAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        return SlotGame.state().isJackpot();
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        // The listener is registered before the event is fired, so a flag that drops while the
        // event is being handled is still seen.
        SlotGame.state().getJackpotProperty().addListener(stateListener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (!property.getValue()) {
                    finishAnimation();
                    // runNext is deferred through Project.runLater rather than called inside the
                    // property notification.
                    Project.runLater(new Runnable() {
                        @Override
                        public void run() {
                            runNext();
                        }
                    });
                }
            }
        });
        Events.fire(new JackpotEvent());
    }

    @Override
    protected void finishAnimation() {
        SlotGame.state().getJackpotProperty().removeListener(stateListener);
        super.finishAnimation();
    }
}
