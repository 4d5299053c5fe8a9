/*
 * Specializes the jackpot bonus-round controller for the Age of Gods variant. All jackpot state,
 * network handling and ticker updates come from MarvelController; only the loading sound and the
 * pair of scenes shown are different.
 */
package com.bralevo.ngm.games.common.core.ui.controller;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.stage.AgeOfGodsLoadingScene;
import com.bralevo.ngm.games.common.core.ui.stage.AgeOfGodsScene;
import com.bralevo.ngm.games.common.core.ui.view.IMarvelView;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.stage.Scene;

public class AgeOfGodsController extends MarvelController {

    public AgeOfGodsController(Scene<?> mainScene, IMarvelView view) {
        super(mainScene, view);
    }

    @Override
    protected void playLoadingSound() {
        // The base version stops only the loading sound's pool, but here every playing sound is
        // stopped before the Age of Gods loading sound starts.
        Audio.stopAll();
        SoundSet.AoGLoadingScreen.play();
    }

    @Override
    protected void showJackpotScene() {
        ScenesHelper.showWithLoading(AgeOfGodsScene.class, AgeOfGodsLoadingScene.class);
    }
}
