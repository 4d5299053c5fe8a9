/*
 * Runs the loading overlay in front of the dc jackpot scene. loadJackpot first sets preload flags
 * for the played level's images, then waits for the intro animation before the inherited loading
 * starts. onJackpotLoaded shows the jackpot scene, and only after the hide animation does it call
 * sceneLoaded and remove this overlay. As a result, the countdown in DCJackpotScene starts only
 * once the overlay is gone.
 */
package com.bralevo.ngm.games.common4.jackpot.dc.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.jackpot.dc.DCJackpot;
import com.bralevo.ngm.games.common4.jackpot.dc.stage.view.DCJackpotLoadingView;
import com.bralevo.ngm.games.common4.jackpot.dc.ui.DCLoadingAnimator;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotLevel;
import com.bralevo.ngm.games.common4.jackpot.stage.JackpotLoadingScene;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;

import java.util.Map;

public class DCJackpotLoadingScene extends JackpotLoadingScene<DCJackpotLoadingView> {

    /**
     * Created in init after super.init, so it exists before loadJackpot needs it.
     */
    protected DCLoadingAnimator animator;

    /**
     * Each prefix is followed by a level id to name an image; for example, "dc.win_flame." plus
     * the id.
     */
    protected String[] manualLoadPrefixes = {"outro.transition_0.",
                                        "outro.transition_1.",
                                        "outro.transition_2.",
                                        "dc.win_flame."};

    @Override
    public void init() {
        super.init();
        animator = createAnimator();
    }

    @Override
    protected void loadJackpot() {
        updatePreloadRules();
        animator.startSceneIntroAnimation(new Runnable() {
            @Override
            public void run() {
                // The qualified super call from the inner Runnable reaches the inherited loading,
                // not this override, so loading begins only after the intro animation.
                DCJackpotLoadingScene.super.loadJackpot();
            }
        });
    }

    @Override
    protected void onJackpotLoaded() {
        // The jackpot scene is shown beneath the overlay before the hide animation starts.
        Stage.show(jackpotScene);

        animator.hideLoadingScene(new Runnable() {
            @Override
            public void run() {
                ((DCJackpotScene)jackpotScene).sceneLoaded();
                Stage.removeOverlay(DCJackpotLoadingScene.this);
            }
        });
    }

    @Override
    protected void timerUpdate(int seconds) {
        // Writes the countdown to this view's startTime label; DCJackpotScene writes its own
        // timeLeft label.
        String timeLeft = TextMap.format(DCJackpot.Key.TIME_LEFT, String.valueOf(seconds));
        view().startTime().setText(timeLeft);
    }

    private void updatePreloadRules() {
        Map<String, JackpotLevel> levels = GameContext.config(JackpotConfig.class).getLevels();
        for (JackpotLevel level: levels.values()) {
            // True only for the level being played; the flag is passed on as is.
            boolean preload = jackpotData.getJackpotId().equals(level.getId());
            // Four images per level. All levels are visited, so the images of levels not being
            // played also get their flag set.
            for(String prefix : manualLoadPrefixes){
                Resources.getProvider().getImage(prefix + level.getId()).setPreload(preload, false);
            }
        }
    }

    /**
     * Factory hook that lets subclasses supply another animator for the same view.
     */
    protected DCLoadingAnimator createAnimator() {
        return new DCLoadingAnimator(view());
    }
}
