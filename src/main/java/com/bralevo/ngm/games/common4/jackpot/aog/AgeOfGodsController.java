/*
 * Age of Gods variant of the selectable jackpot controller. After the base init it registers the
 * Age of Gods loading scene and the Age of Gods scene, the latter with caching on, each with its
 * view. Before the jackpot scene is shown it silences all audio and plays the loading screen
 * sound.
 */
package com.bralevo.ngm.games.common4.jackpot.aog;

import com.bralevo.ngm.games.common4.jackpot.SelectableJackpotController;
import com.bralevo.ngm.games.common4.jackpot.aog.audio.AgeOfGodsSound;
import com.bralevo.ngm.games.common4.jackpot.aog.stage.AgeOfGodsLoadingScene;
import com.bralevo.ngm.games.common4.jackpot.aog.stage.AgeOfGodsScene;
import com.bralevo.ngm.games.common4.jackpot.aog.stage.AgeOfGodsView;
import com.bralevo.ngm.games.common4.jackpot.aog.stage.AoGLoadingView;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.stage.Scene;

public class AgeOfGodsController extends SelectableJackpotController {

    @Override
    protected void playLoadingSound() {
        // All audio stops first so the loading screen sound is the only one playing.
        Audio.stopAll();
        AgeOfGodsSound.AoGLoadingScreen.play();
    }

    @Override
    public void init(Scene<?> mainScene) {
        super.init(mainScene);

        Scenes.register(AgeOfGodsLoadingScene.class, AoGLoadingView.class);
        Scenes.register(AgeOfGodsScene.class, AgeOfGodsView.class).setCache(true);
    }
}
