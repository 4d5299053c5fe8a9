/*
 * Adapts the slot game core to mathless games, whose init and spin responses are
 * DataResponseMessage wrappers of MathlessInitGameInfo. Factory overrides plug mathless parts into
 * the base lifecycle: an offline configurator, a login helper chosen by game mode, a round
 * processor, and a single state originator used during restore. Each lifecycle override calls the
 * base first and then adds its own step. Those steps are registering MathlessModule after the base
 * modules, showing the main scene after login, setting the broken flag after restore, and
 * destroying MathlessGameContext after shutdown.
 */
package com.bralevo.ngm.games.common4.slot.mathless;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.slot.SlotGameCore;
import com.bralevo.ngm.games.common4.slot.mathless.model.state.restore.MathlessSlotEngineOriginator;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessDemoLoginHelper;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessLoginHelper;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessOfflineConfigurator;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessRoundProcessor;
import com.bralevo.ngm.games.common4.slot.mathless.project.MathlessGameContext;
import com.bralevo.ngm.games.common4.slot.model.IRoundProcessor;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.List;

public abstract class MathlessGameCore extends SlotGameCore<DataResponseMessage<? extends MathlessInitGameInfo>> {

    public MathlessGameCore(GameClient client, String slotName) {
        super(client, slotName);
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // The static mathless context, which MathlessModule.init fills with a type resolver, is
        // cleared only after base shutdown has finished.
        MathlessGameContext.destroy();
    }

    @Override
    protected void registerModules() {
        super.registerModules();
        Modules.register(MathlessModule.class);
    }

    @Override
    protected void initUserContext() {
        // A "real" argument of exactly "0" is rewritten to "4" before the base builds the user
        // context; any other value passes through unchanged.
        if ("0".equals(Project.arg("real").asText())) {
            Project.arg("real").set("4");
        }
        super.initUserContext();
    }

    @Override
    protected void onLogin(DataResponseMessage<? extends MathlessInitGameInfo> initGameResponse) {
        super.onLogin(initGameResponse);
        // The main scene is shown only after the base login handling has consumed the init
        // response.
        ScenesHelper.showWithProgressEvent(ScenesHelper.getScene("main-scene"));
    }

    @Override
    protected List<GameStateOriginator<DataResponseMessage<? extends MathlessInitGameInfo>>> getOriginators() {
        List<GameStateOriginator<DataResponseMessage<? extends MathlessInitGameInfo>>> originators = new ArrayList<>();
        // A new list holding one originator is built on each call, so restore reads state through
        // the mathless slot engine originator alone.
        originators.add(new MathlessSlotEngineOriginator());
        return originators;
    }

    @Override
    protected void restore(DataResponseMessage<? extends MathlessInitGameInfo> initGameResponse) {
        super.restore(initGameResponse);
        // Runs after the base restore has filled gameState: the game is flagged broken when the
        // restored state is before a feature or inside any feature, and left unbroken otherwise.
        GameContext.user().getGameData().setBroken(gameState.isBeforeFeature() || gameState.isAnyFeature());
    }

    @Override
    protected IOfflineConfigurator createOfflineConfigurator() {
        return new MathlessOfflineConfigurator();
    }

    @Override
    protected ILoginHelper<DataResponseMessage<? extends MathlessInitGameInfo>> createLoginHelper() {
        // ANONYMOUS mode gets the demo login helper and every other mode gets the regular one;
        // userContext must already be initialised when this is called.
        return userContext.getGameMode() == GameMode.ANONYMOUS ? new MathlessDemoLoginHelper() : new MathlessLoginHelper();
    }

    @Override
    protected IRoundProcessor createRoundProcessor() {
        return new MathlessRoundProcessor();
    }

    @Override
    protected Class<DataResponseMessage<? extends MathlessInitGameInfo>> getBrokenDataClass() {
        return null;
    }

}
