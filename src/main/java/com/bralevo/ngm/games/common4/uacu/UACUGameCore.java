/*
 * Base game core for these slot games. It adds UACUModule after the slot modules and registers two
 * named angle patterns after the base initialization. It produces its slot engine through
 * UACUEngineProducer. On shutdown it resets the global angle pattern registry, so a later game
 * starts without these registrations.
 */
package com.bralevo.ngm.games.common4.uacu;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.slot.SlotGameCore;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.uacu.model.engine.UACUEngineProducer;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.AnglePatternDefault;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.AnglePatternToIntersect;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.AnglePatterns;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Modules;

public abstract class UACUGameCore<T extends ResponseMessage> extends SlotGameCore<T> {
    public UACUGameCore(GameClient gameClient, String gameId) {
        super(gameClient, gameId);
    }

    @Override
    protected void registerModules() {
        super.registerModules();

        // Registered after super.registerModules so the slot modules come first.
        Modules.register(UACUModule.class);
    }

    @Override
    protected void initialize(GameClient gameClient) {
        super.initialize(gameClient);
        // Patterns are registered after super.initialize, so they are absent during base
        // initialization.
        registerAnglePatterns();
    }

    protected void registerAnglePatterns() {
        AnglePatterns.getProvider().register("default", AnglePatternDefault.class);
        AnglePatterns.getProvider().register("to-intersect", AnglePatternToIntersect.class);
    }

    @Override
    protected SlotEngine createSlotEngine() {
        return new UACUEngineProducer().createSlotEngine();
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // Registry reset follows the base shutdown.
        AnglePatterns.reset();
    }
}
