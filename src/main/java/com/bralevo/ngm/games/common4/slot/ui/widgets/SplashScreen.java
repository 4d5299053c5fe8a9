/*
 * Shows a start-up message box unless the player chose to skip it, skipping is set globally, or
 * the game data is broken. In those cases the completion runs at once. A toggle in the box is
 * bound both ways to the skip setting, and a full-screen listener child blocks the keyboard while
 * the box is up. Show and close set the game popup flag and the menu state in opposite order.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.core.ui.FullScreenListener;
import com.bralevo.ngm.uicore.common.Toggle;

public class SplashScreen extends CustomMessageBox {

    protected Toggle showAgainToggle;
    protected String popupType = "splash";

    @Override
    protected void init() {
        super.init();
        showAgainToggle = (Toggle) lookup("show_again.toggle");
        if (showAgainToggle != null) {
            showAgainToggle.selectedProperty().bindBidirectional(
                    GameContext.settings().getSkipSplashScreenProperty()
            );
        }
        // The listener reports the splash screen's current priority rather than a fixed value.
        fsListener = new FullScreenListener() {
            @Override
            public int getPriority() {
                return SplashScreen.this.getPriority();
            }
        };
        fsListener.setBlockKeyboard(true);

        //make popup stay after click on game area
        fsListener.setPropagative(false);
        addChildren(fsListener);

    }
    private FullScreenListener fsListener;

    @Override
    public void show(Runnable completion) {
        if (GameContext.settings().isGlobalSkipSplashScreen()
                || GameContext.settings().isSkipSplashScreen()
                || GameContext.user().getGameData().isBroken()) {
            // A skipped splash never calls cp, so the menu and popup flags are left untouched.
            if (completion != null) {
                completion.run();
            }
        } else {
            GameContext.cp().setMenuState(false, null);
            GameContext.cp().gamePopup(popupType, true);
            super.show(completion);
        }
    }

    @Override
    public void close() {
        GameContext.cp().gamePopup(popupType, false);
        GameContext.cp().setMenuState(true, null);
        super.close();
    }

    @Override
    public void destroy() {
        // Unbinds only if init found the toggle and settings are still available.
        if (GameContext.settings() != null && showAgainToggle != null) {
            showAgainToggle.selectedProperty().unbindBidirectional(
                    GameContext.settings().getSkipSplashScreenProperty()
            );
        }
        super.destroy();
    }
    
}
