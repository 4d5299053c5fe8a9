/*
 * Shows the loading overlay for the jackpot game. Once loaded, it applies preload rules to the win
 * background of the current jackpot id and tweens in its own background, making the loading
 * container visible only when that tween ends. The countdown text is built from one of two text
 * keys, chosen by a regulations flag. When the jackpot scene has loaded, that scene is shown and
 * the overlay tweens out of view.
 */
package com.bralevo.ngm.games.common4.jackpot.aog.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.jackpot.stage.JackpotLoadingScene;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;

public class AgeOfGodsLoadingScene extends JackpotLoadingScene<AoGLoadingView> {

    @Override
    protected void timerUpdate(int time) {
        // The remaining time is formatted into the text key; the key changes when regulations skip
        // the playing round.
        view().startTime().setText(TextMap.format(
                GameContext.regulations().isSkipMarvelPlayingRound()
                        ? "marvel_wait_time_1" : "marvel_start_time_1", "" + time));
    }

    @Override
    protected void onLoaded() {
        super.onLoaded();
        setupBackgroundLoadRules();
        showLoadingScene();
    }

    @Override
    protected void onJackpotLoaded() {
        Stage.show(jackpotScene);
        hideLoadingScene();
    }

    protected void hideLoadingScene() {
        view().root().startTweenAnimation(new AnimationHandler() {
            @Override
            public void onEnd() {
                // Removal waits for the tween's end, so the overlay stays drawn above the newly
                // shown jackpot scene while it animates.
                Stage.removeOverlay(AgeOfGodsLoadingScene.this);
            }
        });
    }

    protected void showLoadingScene() {
        view().background().startTweenAnimation(new AnimationHandler() {
            @Override
            public void onEnd() {
                view().loadingContainer().setVisible(true);
            }
        });
    }

    protected void setupBackgroundLoadRules() {
        Resources.getProvider().getImage("aog.win_bg_" + jackpotData.getJackpotId()).setPreload(false, true);
        Resources.getProvider().getImage("aog.win_bg_" + jackpotData.getJackpotId()).setPreload(true, false);
    }
}
