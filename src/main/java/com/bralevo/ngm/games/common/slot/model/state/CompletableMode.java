/*
 * Base for modes that advance once per round through update and report through isComplete when
 * they have run out.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.ngm.games.common.core.model.state.AbstractMode;

public abstract class CompletableMode extends AbstractMode {

    public abstract boolean isComplete();

    public abstract void update();
}
