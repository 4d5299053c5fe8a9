package com.bralevo.ngm.games.common4.slot.ui.animation;

import com.bralevo.utils.reflection.Dynamic;

/**
 * Slot scene animator base interface.
 * 
 */
@Dynamic(Dynamic.Type.INHERITORS)
public interface SlotSceneAnimator {
    /**
     * Start autoplay animation.
     * @param callback callback run when the panels are swapped
     */
    void startAutoplay(Runnable callback);

    /**
     * Stop autoplay animation.
     * @param callback optional callback
     */
    void stopAutoplay(Runnable callback);

    /**
     * Finish autoplay animation.
     * @param callback optional callback
     */
    void finishAutoplay(Runnable callback);

    /**
     * Start Free Spin Bonus animation.
     * @param endCallback end callback
     */
    void startFreeSpinBonus(Runnable endCallback);

    /**
     * Stop Free Spin Bonus animation.
     * @param endCallback end callback
     */
    void stopFreeSpinBonus(Runnable endCallback);

}
