/*
 * Shows a popup suggesting turbo mode around spins and holds the spin or spin-finished step until
 * the player answers it. The popup is taken only from a DefaultMainView. Each press, stop and reel
 * stop is reported to the popup, which decides through isActivated whether to appear. Whichever
 * answer is given, the base handler's step runs afterwards, and acceptance also turns turbo on. A
 * visibility listener keeps the menu disabled while the popup is up, during autoplay, or while a
 * spin is unfinished.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.view.DefaultMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.TurboPopup;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

public class TurboPopupHandler extends UIStateHandler.Stub {

    protected TurboPopup turboPopup;

    @Override
    public void init(UIComponents ui) {
        super.init(ui);

        // The popup exists only for DefaultMainView; spin, stop and spinFinised skip it when it is
        // null.
        if (ui.getView() instanceof DefaultMainView) {
            turboPopup = ((DefaultMainView) ui.getView()).turboPopup();

            if (turboPopup != null) {
                turboPopup.visibleProperty().addListener(new InvalidationListener<BooleanProperty>() {
                    @Override
                    public void invalidated(BooleanProperty value) {
                        // The menu is enabled only when all three hold: popup hidden, no autoplay,
                        // and the last spin finished.
                        boolean notVisible = !value.getValue();
                        boolean notAutoplay = !SlotGame.state().isAutoSpin();
                        // The stored UI is cast to IUserInterface, so this handler needs a UI that
                        // implements it.
                        boolean canChargePlay = ((IUserInterface) TurboPopupHandler.this.ui).isSpinFinished();
                        SlotGame.cp().setMenuState(null, notVisible && notAutoplay && canChargePlay);
                    }
                });
            }
        }
    }

    @Override
    public void spin(final Runnable next) {
        if (turboPopup == null) {
            super.spin(next);
            return;
        }
        // The press is reported before isActivated is checked, so the popup's decision includes
        // this press.
        turboPopup.spinPressed();
        if (turboPopup.isActivated()) {
            // Running animations are stopped before the popup appears over the reels.
            Events.fire(new StopAllAnimationsEvent());
            turboPopup.show(Resources.getText("turbo_suggest"), new Handler<Boolean>() {
                @Override
                public void handle(Boolean accepted) {
                    if (accepted) {
                        SlotGame.settings().setTurbo(true);
                    }
                    // The spin continues after either answer; declining only leaves the turbo
                    // setting unchanged.
                    TurboPopupHandler.super.spin(next);
                }
            });
        } else {
            super.spin(next);
        }
    }

    @Override
    public void stop(Runnable next) {
        if (turboPopup != null) {
            // The stop always proceeds; the popup is only informed.
            turboPopup.stopPressed();
        }
        super.stop(next);
    }

    @Override
    public void spinFinised(final Runnable next) {
        if (turboPopup == null) {
            super.spinFinised(next);
            return;
        }
        // The reel stop is reported before the check, and the next step waits for the popup's
        // answer just as spin does.
        turboPopup.reelsStopped();
        if (turboPopup.isActivated()) {
            turboPopup.show(Resources.getText("turbo_suggest"), new Handler<Boolean>() {
                @Override
                public void handle(Boolean accepted) {
                    if (accepted) {
                        SlotGame.settings().setTurbo(true);
                    }
                    TurboPopupHandler.super.spinFinised(next);
                }
            });
        } else {
            super.spinFinised(next);
        }
    }
}
