/*
 * Shows a loading overlay for the jackpot mode and holds back the next scene until two conditions
 * are met. The first is that a start-time countdown, read from the mode data on top of the mode
 * stack, has run out. The second is that the next scene has finished loading. show drives both
 * paths, and each one ends by running the same DelayedHandler, whose onFinish shows the scene and
 * plays the hide animation that removes the overlay. While the next scene loads, its progress is
 * forwarded to the view's progress bar as a percentage.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.marvel.MarvelJackpotType;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.core.ui.view.AoGLoadingView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.utils.timer.Timer;

public class AgeOfGodsLoadingScene extends LoadingScene<AoGLoadingView> {

    private Timer.Handle timerHandle;

    @Override
    public void updateProgress(float loaded, float total) {
        // Converts the counts to a percentage: 3 of 4 loaded gives 75.
        view().progress().setProgress(loaded / total * 100F);
    }

    @Override
    public void show(final Scene scene) {
        final MarvelData ageOfGodsData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().peek();
        // Created with 1 and run from both the countdown path and the scene-load path below;
        // onFinish first shows the target scene and then hides this overlay.
        final DelayedHandler callback = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                Stage.show(scene);
                hideLoadingScene();
            }
        };

        if (ageOfGodsData.getGameInfo().getStartTime() > 0) {
            // Timer has not expired, show it to the user and don't show next scene (game scene)
            timerHandle = Project.timer().atThenEvery(0, 1000, new Runnable() {
                @Override
                public void run() {
                    view().startTime().setText(
                            TextMap.format(
                                    GameContext.regulations().isSkipMarvelPlayingRound() ?
                                            "marvel_wait_time_1" :
                                            "marvel_start_time_1",
                            String.valueOf(ageOfGodsData.getGameInfo().getStartTime())));

                    if (ageOfGodsData.getGameInfo().getStartTime() <= 0) {
                        timerHandle.cancel();
                        callback.run();
                    } else {
                        ageOfGodsData.getGameInfo().setStartTime(ageOfGodsData.getGameInfo().getStartTime() - 1);
                    }
                }
            });
        } else {
            // No countdown is pending, so the timer side of the gate is passed immediately.
            callback.run();
        }

        // Runs before load so the changed preload flags for the win background are in place when
        // loading starts.
        setupBackgroundLoadRules(ageOfGodsData);

        load(new SceneLoadHandler() {

            @Override
            public void onFinish(Scene loaded) {
                // The overlay is added only once this scene's own load finishes; the target scene
                // is then loaded beneath it and its progress drives the bar.
                showLoadingScene();
                scene.load(new SceneLoadHandler() {

                    @Override
                    public void onProgress(Scene sceneLoaded, float progress, float total) {
                        updateProgress(progress, total);
                    }

                    @Override
                    public void onFinish(Scene sceneLoaded) {
                        callback.run();
                    }
                });
            }
        });
    }

    protected void hideLoadingScene() {
        // The overlay is removed from the stage only when the hide animation ends, so it stays on
        // screen while the animation plays.
        Animation anim = Resources.getAnimation("aog.loading_hide_anim").createAnimation(view().root());
        anim.setAnimationHandler(new AnimationHandler() {

            @Override
            public void onEnd() {
                Stage.removeOverlay(AgeOfGodsLoadingScene.this);
            }
        });
        anim.start();
    }

    protected void showLoadingScene() {
        Stage.addOverlay(this);

        //show content of the Loading scene with animation
        final Animation anim = view().background().getTweenAnimation().createAnimation(view().background());
        anim.setAnimationHandler(new AnimationHandler() {

            @Override
            public void onEnd() {
                view().loadingContainer().setVisible(true);
            }
        });
        anim.start();
    }

    protected void setupBackgroundLoadRules(MarvelData ageOfGodsData) {
        // adjust preload rules of the background image for the current win type
        for (MarvelJackpotType type : MarvelJackpotType.values()) {
            // Only the jackpot type whose winning level matches the current game has its win
            // background preload flags changed; the image key is built from the lowercase type
            // name.
            if (ageOfGodsData.getGameInfo().getWinningLevel() == type.getWinningLevel()) {
                Resources.getProvider().getImage("aog.win_bg_" + type.name().toLowerCase(java.util.Locale.ROOT)).setPreload(false, true);
                Resources.getProvider().getImage("aog.win_bg_" + type.name().toLowerCase(java.util.Locale.ROOT)).setPreload(true, false);
            }
        }
    }
}
