package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

/**
 * Basic controller interface.
 */
public interface IController {
    /**
     * Called to refresh controller state if required.
     */
    void update();

    /**
     * Called to reset controller state to it's initial.
     */
    void reset();

    /**
     * Called each time the controller is needed.
     */
    void onShow();

    /**
     * Called each time the controller is no longer needed.
     */
    void onHide();

    /**
     * Called to release controller resources/handlers/etc.
     */
    void destroy();
}
