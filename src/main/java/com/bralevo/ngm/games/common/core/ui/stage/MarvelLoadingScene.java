/*
 * Loading scene for the mode whose data sits on top of the game state's mode stack. show wraps the
 * parent's finish step in a delayed handler. It then either runs that handler at once or starts a
 * repeating countdown over the mode's start time, showing the remaining value each tick and
 * running the handler when it reaches zero. onFinish is redirected to the same handler.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.BaseLoadingScene;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.core.ui.view.MarvelLoadingView;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.timer.Timer;

public class MarvelLoadingScene extends BaseLoadingScene<MarvelLoadingView> {

    private DelayedHandler onFinishCallback;
    private Timer.Handle timerHandle;

    @Override
    public void updateProgress(float progress, float total) {
        // Converts to a percentage, for example 30 of 120 gives 25.
        view().progress().setProgress(progress / total * 100);
    }

    @Override
    public void show(final Scene scene) {
        // Requires the game state to be an IModeGameState whose top mode entry is MarvelData.
        final MarvelData marvelData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().peek();

        //actual onFinish will be invoked after the timer is finished (even when marvel has no loading timeout)
        onFinishCallback = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                MarvelLoadingScene.super.onFinish(scene);
            }
        };

        if (marvelData.getGameInfo().getStartTime() > 0) {
            // Runs first at 0 and then repeats with a period of 1000. A start time of 3 shows 3,
            // 2, 1 and 0, decrementing the stored value after each of the first three, and at 0
            // stops and finishes.
            timerHandle = Project.timer().atThenEvery(0, 1000, new Runnable() {
                @Override
                public void run() {
                    // The text key is re-chosen on every tick from the current regulations.
                    final String text = GameContext.regulations().isSkipMarvelPlayingRound() ? "marvel_wait_time" : "marvel_start_time";
                    view().startTime().setText(TextMap.format(text, String.valueOf(marvelData.getGameInfo().getStartTime())));
                    if (marvelData.getGameInfo().getStartTime() <= 0) {
                        // Cancelling before the callback stops any further tick from running it
                        // again.
                        timerHandle.cancel();
                        onFinishCallback.run();
                    } else {
                        // Decrements the value held in the mode data itself, so the remaining time
                        // is kept there.
                        marvelData.getGameInfo().setStartTime(marvelData.getGameInfo().getStartTime() - 1);
                    }
                }
            });
        } else {
            // With no positive start time the callback runs before super.show.
            onFinishCallback.run();
        }
        super.show(scene);
    }

    @Override
    protected void onFinish(Scene<? extends View> scene) {
        // Does not call the parent directly, so every finish goes through the same handler; the
        // null check covers a call made before show.
        if (onFinishCallback != null)
            onFinishCallback.run();
    }
}
