package com.bralevo.ngm.games.common4.slot;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Modules;

/**
 * Slot game core that additionally registers the mobile UI module (MobileUIModule).
 *
 * @param <T> Specific login response message.
 */
public abstract class MobileGameCore<T extends ResponseMessage> extends SlotGameCore<T> {

    public MobileGameCore(GameClient gameClient, String gameId) {
        super(gameClient, gameId);
    }

    @Override
    protected void registerModules() {
        // The slot modules go in first, so the mobile UI registered next can build on the base
        // slot components and widgets.
        super.registerModules();
        Modules.register(MobileUIModule.class);
    }

}
