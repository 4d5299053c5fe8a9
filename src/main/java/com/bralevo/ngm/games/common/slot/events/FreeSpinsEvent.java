/*
 * Mode event whose payload is a FreeSpinsMode, handed unchanged to the AbstractModeEvent
 * constructor.
 */
package com.bralevo.ngm.games.common.slot.events;

import com.bralevo.ngm.games.common.slot.model.state.FreeSpinsMode;

public class FreeSpinsEvent extends AbstractModeEvent<FreeSpinsMode> {
    public FreeSpinsEvent(FreeSpinsMode mode) {
        super(mode);
    }
}
