/*
 * Maps the current game situation, optionally for one player hand, to a button panel state name.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.buttons;

import com.bralevo.ngm.games.common4.table.card.model.player.Hand;

public interface IButtonsStateResolver {

    String resolve();

    String resolve(Hand playerHand);

}
