/*
 * Contract for the panel that presents a win and counts it up with a tick-up animation. The win
 * increase is exposed as a float property, and handlers can be attached to the tick-up. The show
 * overloads take the sound to play and a callback run once the win is shown.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.utils.binding.properties.FloatProperty;

public interface IWinPanel {
    FloatProperty getWinIncreaseProperty();

    int getWinRange();

    void show(Sound winSound, int duration, Runnable onShown, boolean fromAutoplay);

    void show(Sound winSound, int roundDuration, Runnable onShown);

    void show(Sound winSound, Runnable onShown);

    void setStartWin(long startWin);

    void setTotalWin(long totalWin);

    void setLastSpinResult(ISpinResult spinResult);

    void hide();

    void hideAfterPause();

    boolean skip();

    int getTickupDuration(Sound sound);

    void addTickupHandler(AnimationHandler handler);

    void startDeferredSpin(Runnable spinStarted);

    boolean isActive();
}
