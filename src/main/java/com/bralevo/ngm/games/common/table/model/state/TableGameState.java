/*
 * Table game state that owns one mode stack, created with the object and handed out as that same
 * instance by the getter.
 */
package com.bralevo.ngm.games.common.table.model.state;

import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.model.state.ModeStack;

public class TableGameState implements IModeGameState {

    protected ModeStack modeStack = new ModeStack();

    @Override
    public ModeStack getModeStack() {
        return modeStack;
    }

}
