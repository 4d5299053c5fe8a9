/*
 * Base event that carries a game mode object whose type is bound to AbstractMode; each subclass
 * fixes that type and passes the mode up.
 */
package com.bralevo.ngm.games.common.slot.events;

import com.bralevo.ngm.games.common.core.model.state.AbstractMode;
import com.bralevo.ngm.uicore.events.Event;
import lombok.Getter;

public abstract class AbstractModeEvent<T extends AbstractMode> extends Event {
    @Getter
    private T mode;

    public AbstractModeEvent(T mode) {
        this.mode = mode;
    }
}
