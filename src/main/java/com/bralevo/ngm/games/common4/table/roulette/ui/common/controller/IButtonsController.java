/*
 * Declares control over a set of buttons (visibility, disabled flag, named state, autoplay
 * button), plus a listener that hands them a RouletteAnimator.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.common.controller;

import com.bralevo.ngm.games.common4.table.roulette.ui.animator.RouletteAnimator;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.IController;

public interface IButtonsController extends IController {

    interface Listener {

        RouletteAnimator sceneAnimator();
    }

    void setVisible(boolean visible);

    void setDisabled(boolean disabled);

    void setState(String state);

    void updateAutoplayButton();
}
