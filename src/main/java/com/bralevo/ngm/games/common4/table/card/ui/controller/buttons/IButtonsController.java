/*
 * Contract for the action-button controller. configure supplies the click and hold runnables, and
 * the setters drive panel state, enablement and visibility. TYPE holds its type name.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.buttons;

import com.bralevo.ngm.games.common4.table.card.model.player.Hand;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;

import java.util.Map;

public interface IButtonsController extends IDynamicController {

    String TYPE = "buttons";

    void configure(Map<String, Runnable> clickActions, Map<String, Runnable> holdActions);

    void setButtonsVisible(boolean visible);

    void setDisabled(boolean disabled);

    void setState(String state);

    void setVisible(boolean visible);

    void showHandButtons(Hand playerHand);

}
