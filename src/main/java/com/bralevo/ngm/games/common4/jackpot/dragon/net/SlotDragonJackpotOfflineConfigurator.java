/*
 * Offline slot server configurator that adds dragon jackpot behaviour to the standard slot one. It
 * owns a DragonJackpotOfflineConfigurator, adds its response creators after the slot ones, and
 * answers the slot's jackpot check with a notification built from the current cheat code.
 */
package com.bralevo.ngm.games.common4.jackpot.dragon.net;

import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.net.SlotCasinoOfflineConfigurator;

public class SlotDragonJackpotOfflineConfigurator extends SlotCasinoOfflineConfigurator{

    private DragonJackpotOfflineConfigurator jackpotConfigurator;

    public SlotDragonJackpotOfflineConfigurator(SlotGameConfiguration slotConfig) {
        super(slotConfig);
        // Making the helper here also registers its JackpotUpdateEvent handler, so jackpot amounts
        // are tracked from construction on.
        jackpotConfigurator = new DragonJackpotOfflineConfigurator();
    }

    @Override
    public OfflineServer configureServer(OfflineServer offlineServer) {
        // Slot creators are added first and the jackpot creator after them on the same server.
        super.configureServer(offlineServer);
        jackpotConfigurator.configureServer(offlineServer);
        return offlineServer;
    }

    @Override
    protected ResponseMessage getJackpotNotification(SpinRequest spinRequest) {
        // The spin request itself is not used; only the current cheat code decides the jackpot
        // state.
        return jackpotConfigurator.getJackpotNotification(getCheatCode());
    }
}
