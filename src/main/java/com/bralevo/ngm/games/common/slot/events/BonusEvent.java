/*
 * Mode event whose payload is a BonusMode, passed unchanged to AbstractModeEvent.
 */
package com.bralevo.ngm.games.common.slot.events;

import com.bralevo.ngm.games.common.slot.model.state.BonusMode;

public class BonusEvent extends AbstractModeEvent<BonusMode> {
    public BonusEvent(BonusMode mode) {
        super(mode);
    }
}
