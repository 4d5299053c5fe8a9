/*
 * Mobile variant of the game core; it adds MobileUAUIModule after all of its parent's modules.
 */
package com.bralevo.ngm.games.common4.uacu;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Modules;

public abstract class UACUMobileGameCore<T extends ResponseMessage> extends UACUGameCore<T> {
    public UACUMobileGameCore(GameClient gameClient, String gameId) {
        super(gameClient, gameId);
    }

    @Override
    protected void registerModules() {
        super.registerModules();
        Modules.register(MobileUAUIModule.class);
    }
}
