/*
 * Main scene of the Sparta slot game. After the base init it may show the splash screen, and it
 * gives the base slot scene a Sparta win animator and the data that animator uses.
 */
package com.bralevo.ngm.games.common.sparta.stage;

import com.bralevo.ngm.games.common.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.stage.SlotMainScene;
import com.bralevo.ngm.games.common.sparta.animation.SpartaWinAnimatorData;
import com.bralevo.ngm.games.common.sparta.animation.win.SpartaWinAnimator;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.games.common.sparta.ui.controller.SplashScreenController;

public class SpartaMainScene<T extends SpartaMainView> extends SlotMainScene<T> {

    @Override
    public void init() {
        super.init();
        // The splash is shown only when the configuration enables it and the game data is not
        // marked broken; the controller then also checks the player's saved opt-out.
        if (SpartaGame.config().isSplashScreenEnabled() && !userContext.getGameData().isBroken()) {
            createSplashScreenController().showSplashScreen();
        }
    }

    protected SplashScreenController createSplashScreenController() {
        // A new controller is built on each call, and the cast assumes view() returns a
        // SpartaMainView.
        return new SplashScreenController((SpartaMainView) view());
    }

    @Override
    protected AbstractWinAnimator createWinAnimator(IWinAnimatorData data) {
        return new SpartaWinAnimator(data);
    }

    @Override
    protected IWinAnimatorData createWinAnimatorData() {
        return new SpartaWinAnimatorData(ui);
    }
}
