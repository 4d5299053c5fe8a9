/*
 * Sparta variant of the slot game core. After the base modules it registers SpartaModule, supplies
 * SpartaSettings as the settings object, and gives the engine built by the base class a
 * SpartaRoundWinComparator.
 */
package com.bralevo.ngm.games.common4.sparta;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.slot.SlotGameCore;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.sparta.model.SpartaSettings;
import com.bralevo.ngm.games.common4.sparta.model.engine.math.payout.SpartaRoundWinComparator;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Modules;

public abstract class SpartaGameCore<T extends ResponseMessage> extends SlotGameCore<T> {

    public SpartaGameCore(GameClient client, String clientId) {
        super(client, clientId);
    }

    @Override
    protected void registerModules() {
        // Base modules are registered first, then SpartaModule, whose requires() names
        // SlotGameModule.
        super.registerModules();
        Modules.register(SpartaModule.class);
    }

    @Override
    protected Settings createSettings() {
        return new SpartaSettings();
    }

    @Override
    protected SlotEngine createSlotEngine() {
        // Engine construction is left to the base class; only the win comparator is replaced.
        SlotEngine engine = super.createSlotEngine();
        engine.setWinComparator(new SpartaRoundWinComparator());
        return engine;
    }
}
