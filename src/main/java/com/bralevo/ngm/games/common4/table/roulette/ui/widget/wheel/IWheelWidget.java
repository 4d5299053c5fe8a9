/*
 * Wheel operations used by the spin animation and callers: stopping on a pocket, pausing, zoom,
 * visibility and ball sound.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;

public interface IWheelWidget {

    void stopAt(int pocketNumberToStop, Runnable onStop);

    void setPaused(boolean paused);

    TweenAnimation getZoomAnimation();

    boolean isGraphicVisible();

    void playBallCircleSound();

    void stopBallCircleSound();

}
