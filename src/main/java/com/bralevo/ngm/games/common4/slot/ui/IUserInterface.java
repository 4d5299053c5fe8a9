/*
 * Contract for the slot game's main user interface: preparation and broken-game restore, spin,
 * autoplay and free-spin-bonus transitions, layout, control enabling and reel overlay color.
 * Methods taking a Runnable receive the step to run when that transition completes.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface IUserInterface extends UIComponents {

    public void updateMessage();

    public void prepare();

    public void restoreBrokenGame();

    public void applyState(String state);

    public void startFreeSpinBonus(Runnable next);

    public void stopFreeSpinBonus(Runnable next);

    public void startAutoplay(Runnable onReady);

    public void finishAutoplay(Runnable next);

    public void stopAutoplay(boolean force, Runnable next);

    public void autoStart();

    public void autoSpin();

    public void cancelAutoplay();

    /**
     * requestLayout only asks for a new layout; layout is the call that applies it.
     */
    public void requestLayout();

    public void layout();

    public void spinStarted();

    public void spinFinised(Runnable next);

    public void spinCanceled();

    public boolean isSpinFinished();

    public void enableUserControls(boolean enable);

    public void updateButtonsOnReelsStart();

    public void updateButtonsOnReelsStop();

    /**
     * A null color removes the overlay in AbstractUI, which builds a Background only from a
     * non-null value.
     */
    public void setReelsOverlayColor(Integer value);

    public void setSpinResult(ISpinResult spinResult);

    public void featureFinished(long win);
}
