/*
 * Mode with no members of its own. It sits at the bottom of the RouletteGameState mode stack.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.state.mode;

import com.bralevo.ngm.games.common4.core.model.state.GameMode;

public class RegularGameMode extends GameMode {

}
