/*
 * Overlay scene shown ahead of the jackpot scene. It plays an intro animation, then loads the
 * jackpot scene and shows the load progress, while a start countdown runs in parallel. show() must
 * run before onShow, because onShow reads the target scene and round data that show() stores. A
 * shared DelayedHandler joins the countdown and the load. Only after both have reported is the
 * jackpot scene put on stage; the overlay then animates out, is removed, and the jackpot scene is
 * told it has loaded.
 */
package com.bralevo.ngm.games.dcjackpot.core.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotData;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotType;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotLoadingView;
import com.bralevo.ngm.games.dcjackpot.core.ui.DCLoadingAnimator;
import com.bralevo.ngm.games.dcjackpot.core.ui.TimeLeftCounter;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;

public class DCJackpotLoadingScene extends LoadingScene<DCJackpotLoadingView> {

    private DCLoadingAnimator animator;
    private ProgressBar progress;

    private Scene jackpotScene;

    private DCJackpotData jackpotData;
    private TimeLeftCounter counter;

    /**
     * Image key prefixes whose per-type variants have their preload flag set. Each is completed
     * with a type key, as in "outro.transition_0.grand".
     */
    private String[] manualLoadPrefixes = {
            "outro.transition_0.",
            "outro.transition_1.",
            "outro.transition_2.",
            "dc.win_flame."
    };

    private DelayedHandler sceneLoadedCallback;


    @Override
    public void init() {
        super.init();

        animator = new DCLoadingAnimator(view());
        progress = view().progress();
    }

    @Override
    public void onShow() {
        super.onShow();
        updatePreloadRules();
        // The jackpot scene starts loading only after the intro animation has finished.
        animator.startSceneIntroAnimation(new Runnable() {
            @Override
            public void run() {
                loadJackpotScene();
            }
        });
    }

    @Override
    public void onHide() {
        super.onHide();

        Widget whiteSplash = view().whiteSplash();
        // Resets the splash and the progress bar so the next showing starts from the initial look.
        whiteSplash.setOpacity(0);
        whiteSplash.transform().setIdentity();

        progress.setProgress(0);

        // Stops a countdown that is still running when the overlay is hidden.
        if (counter != null) counter.cancel();
    }

    @Override
    public void updateProgress(float progress, float total) {
        // Normalizes to a fraction from 0 to 1: 30 of 120 gives 0.25.
        this.progress.setProgress(progress / total);
    }


    @Override
    public void show(Scene scene) {
        jackpotScene = scene;
        // Uses peek, not pop, so the entry stays on the mode stack for DCJackpotScene.onShow to
        // pop.
        jackpotData = (DCJackpotData) ((IModeGameState) GameContext.state()).getModeStack().peek();

        // Count of 1, so onFinish fires on the second run, after both the timer and the load
        // completion.
        sceneLoadedCallback = new DelayedHandler(1){
            @Override
            public void onFinish() {
                // The jackpot scene is shown beneath the overlay first. Only after the overlay has
                // animated out is it removed, and only then is the scene told to start its pick
                // phase.
                Stage.show(scene);
                animator.hideLoadingScene(new Runnable() {
                    @Override
                    public void run() {
                        ((DCJackpotScene) scene).sceneLoaded();
                        Stage.removeOverlay(DCJackpotLoadingScene.this);
                    }
                });
            }
        };

        startTimer();

        // Loads this overlay's own resources; once they are loaded, the overlay is added to the
        // stage.
        load(new ScenesHelper.BaseSceneLoadHandler() {
            @Override
            public void onSuccess(Scene scene) {
                Stage.addOverlay(DCJackpotLoadingScene.this);
            }
        });
    }

    private void loadJackpotScene() {
        jackpotScene.load(new ScenesHelper.BaseSceneLoadHandler() {
            @Override
            public void onProgress(Scene scene, float progress, float total) {
                super.onProgress(scene, progress, total);
                updateProgress(progress, total);
            }

            @Override
            public void onSuccess(Scene scene) {
                // One of the two reports the joint handler waits for; the countdown supplies the
                // other.
                sceneLoadedCallback.run();
            }
        });
    }

    private void startTimer() {
        if (jackpotData.getStartTime() > 0) {
            // The counter runs sceneLoadedCallback when it reaches the end.
            counter = new TimeLeftCounter(jackpotData.getStartTime(), view().startTime(), null, sceneLoadedCallback);
            counter.start();
        } else {
            // With no positive delay, the label shows the value as it is and the timer's report to
            // the joint handler is made at once.
            view().startTime().setText(String.valueOf(jackpotData.getStartTime()));
            sceneLoadedCallback.run();
        }
    }

    private void updatePreloadRules() {
        // The win level is 1-based, so level 4 selects MAJOR.
        DCJackpotType winType = DCJackpotType.values()[jackpotData.getWinLevel() - 1];

        for (DCJackpotType type : DCJackpotType.values()) {

            boolean isCurrent = type == winType;

            String key = type.getKey();

            for (String prefix : manualLoadPrefixes) {
                // Preload is set to true only for the winning type's images.
                Resources.getProvider().getImage(prefix + key).setPreload(isCurrent, false);
            }
        }
    }
}
