/*
 * Mode event whose payload is a ReSpinMode, passed unchanged to AbstractModeEvent.
 */
package com.bralevo.ngm.games.common.slot.events;

import com.bralevo.ngm.games.common.slot.model.state.ReSpinMode;

public class ReSpinEvent extends AbstractModeEvent<ReSpinMode> {
    public ReSpinEvent(ReSpinMode mode) {
        super(mode);
    }
}
