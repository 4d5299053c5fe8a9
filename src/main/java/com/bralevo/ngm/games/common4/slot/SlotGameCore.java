/*
 * Adds slot behaviour to the generic game core through the lifecycle hooks the base class calls.
 * It registers the slot modules and puts shared slot objects into the static SlotGame holder: game
 * state, anticipation and sound resolver during configure, then engine, win processor and round
 * processor on the first login. It keeps the player's left or right hand setting in sync, and
 * after login it moves the bet onto an allowed coin size. shutdown and switchGameMode clear the
 * shared holders.
 */
package com.bralevo.ngm.games.common4.slot;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.AbstractGameCore;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common4.core.platform.events.MainHandChangedEvent;
import com.bralevo.ngm.games.common4.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common4.slot.audio.SoundResolver;
import com.bralevo.ngm.games.common4.slot.autotest.SlotAutotestModule;
import com.bralevo.ngm.games.common4.slot.model.CasinoRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.FSBRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.IRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.RoundWinProcessor;
import com.bralevo.ngm.games.common4.slot.model.SlotSettings;
import com.bralevo.ngm.games.common4.slot.model.common.Anticipation;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common4.slot.model.common.TVAnticipation;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngineProducer;
import com.bralevo.ngm.games.common4.slot.model.state.GameState;
import com.bralevo.ngm.games.common4.slot.net.SlotCasinoLoginHelper;
import com.bralevo.ngm.games.common4.slot.net.SlotCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.List;

public abstract class SlotGameCore<T extends ResponseMessage> extends AbstractGameCore<T> {

    /**
     * Stays null until the first onLogin, and that null check is how a first login is told apart
     * from a repeat one.
     */
    protected SlotEngine slotEngine;
    /**
     * Always the same object that configure hands to SlotGame.setGameState.
     */
    protected GameState gameState;

    public SlotGameCore(GameClient gameClient, String gameId) {
        super(gameClient, gameId);
    }

    @Override
    protected void initialize(GameClient gameClient) {
        // The three empty hooks run after base initialization and always in this order: features,
        // then calculators, then game modes.
        super.initialize(gameClient);
        registerFeatures();
        registerCalculators();
        registerGameModes();
    }

    @Override
    protected void registerModules() {
        super.registerModules();
        Modules.register(SlotGameModule.class);
        // The autotest module is added only while the AUTOTEST flag is active; SlotGameModule is
        // registered in every case.
        if (Flag.AUTOTEST.isActive()) {
            Modules.register(SlotAutotestModule.class);
        }
    }

    @Override
    public void shutdown() {
        // The slot-level static holders are released before the base class shuts down.
        SlotGame.destroy();
        Features.reset();
        UIComponentsProvider.destroy();
        SlotEngineProducer.reset();
        super.shutdown();
    }

    @Override
    protected void configure(JMObject<JMNode> providerConfig) {
        super.configure(providerConfig);
        // The assignment inside the call makes the field and SlotGame refer to one and the same
        // GameState.
        SlotGame.setGameState(gameState = createGameState());
        SlotGame.setAnticipation(createAnticipation());
        SlotGame.setSoundResolver(createSoundResolver());
    }

    @Override
    protected void initCommunication() {
        super.initCommunication();
        // This handler picks up later hand changes, while onLogin fetches the current value only
        // once.
        Events.addHandler(MainHandChangedEvent.class, new Handler<MainHandChangedEvent>() {
            @Override
            public void handle(MainHandChangedEvent e) {
                SlotGame.settings().setLeftHand(e.isLeft());
            }
        });
    }

    @Override
    protected IOfflineConfigurator createOfflineConfigurator() {
        // The cast depends on config being a SlotGameConfiguration, as createGameConfig returns
        // here; a subclass that overrides createGameConfig must keep that type.
        return new SlotCasinoOfflineConfigurator((SlotGameConfiguration) config);
    }

    @Override
    protected GameConfiguration createGameConfig() {
        return new SlotGameConfiguration();
    }

    protected ISoundResolver createSoundResolver() {
        return new SoundResolver();
    }

    protected IAnticipation createAnticipation() {
        // The choice depends on the reels type in SlotGame.config(), so the configuration must be
        // set when this runs. TV reels get TVAnticipation and every other type gets Anticipation.
        switch (SlotGame.config().getReelsConfig().getType()) {
            case TV: return new TVAnticipation();
            default: return new Anticipation();
        }
    }

    @Override
    protected void onLogin(T loginResponse) {
        // On the first login this creates the engine, the win processor and the round processor.
        // Later logins keep all three and only reset the engine.
        if (slotEngine == null) {
            SlotGame.setEngine(slotEngine = createSlotEngine());
            SlotGame.setWinProcessor(createWinProcessor());
            SlotGame.setRoundProcessor(createRoundProcessor());
        } else {
            slotEngine.reset();
        }
        // The request is asynchronous. If it fails, the left-hand setting keeps its previous value
        // and only an error is logged.
        GameContext.cp().sendMainHandLayoutRequest(new Callback<MainHandData>() {
            @Override
            public void onSuccess(MainHandData o) {
                SlotGame.settings().setLeftHand(o.isLeft());
            }

            @Override
            public void onFailure(Throwable cause) {
                Logger.error("Cannot receive MainHandData, cause: " + cause.getMessage());
            }
        });
        super.onLogin(loginResponse);
        // The coin check is skipped for a null response. slotEngine was set at the top of this
        // method, so checkCoinSize can read its bet.
        if (loginResponse != null) {
            checkCoinSize();
        }
    }

    /**
     * Requires a non-empty coin size list, because an invalid coin leads to coins.get(0). The list
     * is searched by value, from the end toward the start.
     */
    protected void checkCoinSize() {
        List<Long> coins = GameContext.limits().getCoinSizes();
        if (!coins.contains(slotEngine.getBet().getCoinSize())) {
            // Example with coins [10, 20, 50]. A coin of 30 walks down from 50 to 20 and uses 20.
            // A coin of 100 uses 50. A coin of 5 is not above 10, so index stays 0 and 10 is used.
            int index = 0;
            if (slotEngine.getBet().getCoinSize() > coins.get(0)) {
                for (int i = coins.size() - 1; i >= 0; i--) {
                    if (coins.get(i) < slotEngine.getBet().getCoinSize()) {
                        index = i;
                        break;
                    }
                }
            }
            // A cloned bet is changed and passed to saveBet, and the current bet object is not
            // edited. The user's game data is then flagged as having an invalid coin.
            Bet newBet = (Bet) slotEngine.getBet().clone();
            newBet.setCoinSize(coins.get(index));
            slotEngine.saveBet(newBet);
            GameContext.user().getGameData().setInvalidCoin(true);
        }
    }

    protected GameState createGameState() {
        return new GameState();
    }

    /**
     * @return SlotEngine instance.
     */
    protected SlotEngine createSlotEngine() {
        return new SlotEngineProducer().createSlotEngine();
    }

    /**
     * Reuses the already registered win processor, if any.
     *
     * @return RoundWinProcessor instance.
     */
    protected RoundWinProcessor createWinProcessor() {
        // On later calls this returns the instance already held by SlotGame, so the registered win
        // processor is not replaced.
        return SlotGame.winProcessor() != null ? SlotGame.winProcessor() : new RoundWinProcessor();
    }

    /**
     * FSB round processor when free spins bonus is supported, casino round processor otherwise.
     *
     * @return IRoundProcessor instance.
     */
    protected IRoundProcessor createRoundProcessor() {
        // Uses the same cast of config to SlotGameConfiguration as createOfflineConfigurator.
        if (((SlotGameConfiguration) config).isFreeSpinsBonusSupported()) {
            return new FSBRoundProcessor();
        }
        return new CasinoRoundProcessor();
    }

    @Override
    protected ILoginHelper<T> createLoginHelper() {
        return new SlotCasinoLoginHelper<>(getBrokenDataClass());
    }

    @Override
    public void switchGameMode(GameMode mode) {
        // Slot state is reset and UI components are cleaned up before the base class switches the
        // mode.
        SlotGame.state().reset();
        UIComponentsProvider.cleanup();
        super.switchGameMode(mode);
    }

    @Override
    protected Settings createSettings() {
        return new SlotSettings();
    }

    /**
     * Empty hooks for subclasses, called only from initialize, in the order shown.
     */
    protected void registerFeatures() {}
    protected void registerCalculators() {}
    protected void registerGameModes() {}
}
