/*
 * Contract for the controller registered under "autoplay": starting and stopping autoplay, and
 * reacting to failed deals.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.autoplay;

import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;

public interface IAutoplayController extends IDynamicController {

    String TYPE = "autoplay";

    Runnable getAutoDealAction();

    void startAutoplay();

    void stopAutoplay();

    void onDealFailed();
}
