/*
 * Shows a loading screen before a jackpot round. It peeks at the jackpot data without removing it
 * and starts a countdown from the round's start time. It then blocks the UI, loads itself and then
 * the jackpot scene, reporting the jackpot scene's progress on a bar. Both the countdown's expiry
 * and the completed jackpot load invoke the same DelayedHandler, whose onFinish passes the jackpot
 * scene to the base class finish.
 */
package com.bralevo.ngm.games.common4.jackpot.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common4.core.ui.BaseLoadingScene;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.core.ui.view.SimpleLoadingView;
import com.bralevo.ngm.games.common4.core.utils.Countdown;
import com.bralevo.ngm.games.common4.jackpot.model.JackpotData;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;

public class JackpotLoadingScene<T extends SimpleLoadingView> extends BaseLoadingScene<T> {

    protected Countdown countdown;

    protected JackpotData jackpotData;
    protected Scene jackpotScene;
    private DelayedHandler onFinishCallback;

    public JackpotLoadingScene() {
        countdown = new Countdown(GameContext.config(JackpotConfig.class).isNativeTimer());
    }

    @Override
    public void updateProgress(float progress, float total) {
        // Converts to a percentage, so 3 of 4 gives 75.
        view().progress().setProgress(progress / total * 100);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Resets the bar so the next showing starts empty.
        updateProgress(0, 1);
    }

    @Override
    public void show(Scene jackpot) {
        jackpotScene = jackpot;
        // peek leaves the data on the stack for the jackpot scene's prepareJackpot to pop.
        jackpotData = (JackpotData) ((IModeGameState) GameContext.state()).getModeStack().peek();

        onFinishCallback = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                onJackpotLoaded();
            }
        };
        // Start time is scaled by 1000 to milliseconds, and ticks are divided back to whole
        // seconds.
        countdown.init(jackpotData.getStartTime() * 1000, value -> timerUpdate(value / 1000), onFinishCallback);
        countdown.start();

        GameContext.blockUI();
        load(new ScenesHelper.BaseSceneLoadHandler() {
            @Override
            public void onSuccess(Scene scene) {
                // The loading scene's own assets finish first, then the jackpot scene is loaded.
                JackpotLoadingScene.this.onLoaded();
                loadJackpot();
            }
        });
    }

    protected void timerUpdate(int time) {
    }

    protected void loadJackpot() {
        jackpotScene.load(new ScenesHelper.BaseSceneLoadHandler() {
            @Override
            public void onProgress(Scene jackpotScene, float progress, float total) {
                // Passes the outer jackpotScene field, since the parameter of the same name
                // shadows it.
                super.onProgress(JackpotLoadingScene.this.jackpotScene, progress, total);
                updateProgress(progress, total);
            }

            @Override
            public void onSuccess(Scene jackpotScene) {
                updateProgress(1, 1);
                // Goes through the overridden onFinish, which routes into the shared callback
                // rather than straight to the base finish.
                JackpotLoadingScene.this.onFinish(jackpotScene);
            }
        });
    }

    @Override
    protected void onFinish(Scene<? extends View> scene) {
        // The callback exists only after show has run.
        if (onFinishCallback != null) {
            onFinishCallback.run();
        }
    }

    protected void onJackpotLoaded() {
        // Calls the base onFinish directly, bypassing this class's override to perform the actual
        // transition.
        super.onFinish(jackpotScene);
    }

    @Override
    public void destroy() {
        super.destroy();
        countdown.cancel();
    }
}
