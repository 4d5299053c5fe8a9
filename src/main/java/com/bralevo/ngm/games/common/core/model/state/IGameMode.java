package com.bralevo.ngm.games.common.core.model.state;

/**
 * Holds general state of any game mode.
 */
public interface IGameMode {

    /**
     * @return True if the mode is active.
     */
    boolean isActive();

    /**
     * Sets active state of mode.
     */
    void setActive(boolean active);

    /**
     * Whether the mode is restored from game state.
     */
    boolean isRestored();

    /**
     * Marks mode to be restored from game state.
     */
    void setRestored(boolean restored);

    /**
     * Whether the mode can be cancelled.
     */
    boolean isCancelable();

    /**
     * Sets cancelable flag for mode.
     */
    void setCancelable(boolean cancelable);

    /**
     * Cancels mode.
     */
    void cancel();

}
