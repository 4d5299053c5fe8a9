/*
 * Table-game state type adding no members to BaseGameState.
 */
package com.bralevo.ngm.games.common4.table.model.state;

import com.bralevo.ngm.games.common4.core.model.state.BaseGameState;

public class TableGameState extends BaseGameState {


}
