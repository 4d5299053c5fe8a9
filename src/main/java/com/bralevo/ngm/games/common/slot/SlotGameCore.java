/*
 * Acts as the abstract slot controller: it plugs slot behaviour into the lifecycle hooks of
 * AbstractGameCore and publishes the resulting objects through the static SlotGame holder, where
 * other slot code reads them. The constructor creates the game state, registerWidgets maps config
 * type names to widget classes, and startGame installs anticipation and sound resolution. onLogin
 * builds the engine, win processor and round processor on the first login, resets the engine on
 * later logins, and then corrects an invalid restored coin size. The shared state is gameState,
 * slotEngine and the SlotGame holder, and checkCoinSize needs slotEngine, which onLogin sets
 * first.
 */
package com.bralevo.ngm.games.common.slot;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.AbstractGameCore;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.net.ILoginHelper;
import com.bralevo.ngm.games.common.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common.core.platform.events.MainHandChangedEvent;
import com.bralevo.ngm.games.common.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common.slot.audio.SoundResolver;
import com.bralevo.ngm.games.common.slot.autotest.SlotAutotestModule;
import com.bralevo.ngm.games.common.slot.model.CasinoRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.FSBRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.IRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.RoundWinProcessor;
import com.bralevo.ngm.games.common.slot.model.SlotSettings;
import com.bralevo.ngm.games.common.slot.model.common.Anticipation;
import com.bralevo.ngm.games.common.slot.model.common.Bet;
import com.bralevo.ngm.games.common.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common.slot.model.common.TVAnticipation;
import com.bralevo.ngm.games.common.slot.model.config.SlotConfigurationParser;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngineProducer;
import com.bralevo.ngm.games.common.slot.model.state.GameState;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.net.SlotCasinoLoginHelper;
import com.bralevo.ngm.games.common.slot.net.SlotCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.slot.platform.SlotPlatformMessenger;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.SymbolAlphaAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.SymbolScaleAnimation;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplaySlider;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplayWheel;
import com.bralevo.ngm.games.common.slot.ui.widgets.BetControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButtons;
import com.bralevo.ngm.games.common.slot.ui.widgets.TurboPopup;
import com.bralevo.ngm.games.common.slot.ui.widgets.WheelSelector;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.debug.AnimationsConfigSection;
import com.bralevo.ngm.games.common.slot.ui.widgets.debug.ReelsConfigSection;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.ReelWidget;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.TVReelWidget;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.SideButton;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.List;

/**
 * Base controller class for slots, extends {@link AbstractGameCore}.
 *
 * @param <T> the type parameter
 */
public abstract class SlotGameCore<T extends ResponseMessage> extends AbstractGameCore<T> {

    /**
     * Session state created in the constructor and published to SlotGame; switchGameMode resets it
     * before each mode change.
     */
    protected IBaseGameState gameState;
    /**
     * Stays null until the first onLogin, so any code that reads it must run after login.
     */
    protected SlotEngine slotEngine;

    /**
     * Instantiates a new slot game core.
     *
     * @param gameClient the game client
     * @param gameName   the game name
     */
    public SlotGameCore(GameClient gameClient, String gameName) {
        super(gameClient, gameName);
        // createGameState is called while the base constructor chain is still running, so a
        // subclass override runs before that subclass's own field initializers and must not depend
        // on them.
        gameState = createGameState();
        SlotGame.setGameState(gameState);
    }

    /**
     * Override super method to dispose {@link SlotGame} stuff.
     */
    @Override
    public void shutdown() {
        // The static SlotGame holder is torn down before the base shutdown runs.
        SlotGame.destroy();
        super.shutdown();
    }

    /**
     * Instantiates a new Slot Platform messenger.
     */
    @Override
    protected PlatformMessenger createPlatformMessenger() {
        return new SlotPlatformMessenger(getRemoteMessenger());
    }

    /**
     * Register slot specific widgets to support new types of widgets from game config.
     */
    @Override
    protected void registerWidgets() {
        super.registerWidgets();

        // The strings are the type names used in the game config, and each one maps to the widget
        // class that is created for it.
        Widgets.register("reel", ReelWidget.class);
        Widgets.register("tv-reel", TVReelWidget.class);
        Widgets.register("cascade-reel", CascadeReel.class);


        Widgets.register("winlines", Winlines.class);
        Widgets.register("line-win", LineWinPanel.class);

        Widgets.register("side-button", SideButton.class);
        Widgets.register("wheel-selector", WheelSelector.class);
        Widgets.register("round-buttons", RoundButtons.class);
        Widgets.register("round-button", RoundButton.class);
        Widgets.register("autoplay-panel", AutoplayPanel.class);
        Widgets.register("bet-controls", BetControls.class);
        Widgets.register("fsb-controls", FSBControls.class);
        Widgets.register("autoplay", AutoplayWheel.class);
        Widgets.register("autoplay-slider", AutoplaySlider.class);
        Widgets.register("bottom-panel", BottomPanel.class);
        Widgets.register("message-panel", MessagePanel.class);
        Widgets.register("win-panel", WinPanel.class);
        Widgets.register("turbo-popup", TurboPopup.class);
        Widgets.register("symbol-scale", SymbolScaleAnimation.class);
        Widgets.register("symbol-alpha", SymbolAlphaAnimation.class);
		Widgets.register("spinner-input", SpinnerInput.class);
        //debug
        Widgets.register("reels-config", ReelsConfigSection.class);
        // These two entries register the debug sections for reels and animations.
        Widgets.register("animations-config", AnimationsConfigSection.class);
    }

    /**
     * Only delegates, leaving a hook for subclasses to extend configuration.
     */
    @Override
    protected void configure(JMObject<JMNode> conf) {
        super.configure(conf);
    }

    /**
     * Add SlotGame related communication support.
     */
    @Override
    protected void initCommunication() {
        super.initCommunication();

        // Keeps the left-hand setting in step with platform events after the one-time request made
        // in onLogin.
        Events.addHandler(MainHandChangedEvent.class, new Handler<MainHandChangedEvent>() {
            @Override
            public void handle(MainHandChangedEvent object) {
                SlotGame.settings().setLeftHand(object.isLeft());
            }
        });

        // game state is sent when the arg is present and either empty or true
        String sendGameState = Project.arg("sendGameState").asText();
        // A null value gives false, "" or "TRUE" give true, and "1" gives false, because
        // Boolean.valueOf is true only for "true" in any letter case.
        SlotGame.cp().setSendGameState(sendGameState != null && (sendGameState.isEmpty() || Boolean.valueOf(sendGameState)));
    }

    /**
     * Create slot specific {@link IOfflineConfigurator}.
     */
    @Override
    protected IOfflineConfigurator createOfflineConfigurator() {
        // The cast assumes the parsed config is a SlotGameConfiguration, as do the casts in
        // createSlotEngine and createRoundProcessor.
        return new SlotCasinoOfflineConfigurator((SlotGameConfiguration) config);
    }

    /**
     * Parse slot configuration using {@link SlotConfigurationParser}.
     */
    @Override
    protected GameConfiguration parseGameConfig(JMObject<JMNode> node) {
        return new SlotConfigurationParser(node).getConfig();
    }

    /**
     * Create {@link ISoundResolver} instance.
     */
    protected ISoundResolver createSoundResolver() {
        return new SoundResolver();
    }

    /**
     * Create {@link IAnticipation} instance.
     */
    protected IAnticipation createAnticipation() {
        // A reels config of type TV gets TVAnticipation, and every other type gets the standard
        // Anticipation.
        switch (SlotGame.config().getReelsConfig().getType()) {
            case TV: return new TVAnticipation();
            default: return new Anticipation();
        }

    }

    /**
     * Create instances of {@link IAnticipation} and {@link ISoundResolver}.
     */
    @Override
    protected void startGame() {
        // Runs after the base startGame, and createAnticipation reads SlotGame.config() here.
        super.startGame();
        SlotGame.setAnticipation(createAnticipation());
        SlotGame.setSoundResolver(createSoundResolver());
    }

    @Override
    protected ILoginHelper<T> createLoginHelper() {
        return new SlotCasinoLoginHelper<T>(getBrokenDataClass());
    }

    /**
     * Override super class method to reset required SlotGame dependencies.
     */
    @Override
    protected void onLogin(T brokenData) {
        // The engine and both processors are built only once. A repeated login reuses the same
        // engine and calls reset on it instead.
        if (slotEngine == null) {
            slotEngine = createSlotEngine(gameState);
            SlotGame.setEngine(slotEngine);
            SlotGame.setWinProcessor(createWinProcessor());
            // The choice of round processor depends on the free-spins-bonus flag in the config.
            SlotGame.setRoundProcessor(createRoundProcessor(slotEngine, gameState));
        } else {
            slotEngine.reset();
        }

        // The request is asynchronous, so the callback can run after onLogin returns. On failure
        // the error is only logged and the current left-hand setting stays as it is.
        GameContext.cp().sendMainHandLayoutRequest(new Callback<MainHandData>() {

            @Override
            public void onSuccess(MainHandData data) {
                SlotGame.settings().setLeftHand(data.isLeft());
            }

            @Override
            public void onFailure(Throwable ex) {
                Logger.error("Cannot receive MainHandData, cause: " + ex.getMessage());
            }

        });

        // The base login runs only after the engine and processors are published, so it can use
        // them.
        super.onLogin(brokenData);

        // The coin size is checked only when broken (restored) data is passed in.
        if (brokenData != null) {
            checkCoinSize();
        }
    }

    protected void checkCoinSize() {
        // A bet coin size missing from the limits list is replaced. With sizes [1,2,5,10] and a
        // coin of 7, the loop scans from the end, finds 5 < 7 at index 2, and picks 5. A coin of 0
        // is not above the first entry, so index stays 0 and 1 is picked. The search takes the
        // list as ascending.
        if (!GameContext.limits().getCoinSizes().contains(slotEngine.getBet().getCoinSize())) {
            int index = 0;

            List<Long> coinSizes = GameContext.limits().getCoinSizes();

            if (slotEngine.getBet().getCoinSize() > coinSizes.get(0)) { //search for closest smaller valid coin
                for (int i = coinSizes.size() - 1; i >= 0; i--) {
                    if (coinSizes.get(i) < slotEngine.getBet().getCoinSize()) {
                        index = i;
                        break;
                    }

                }
            }

            // The new coin size is set on a clone of the bet, and the engine stores that clone
            // through saveBet.
            Bet b = (Bet) slotEngine.getBet().clone();
            b.setCoinSize(coinSizes.get(index));
            slotEngine.saveBet(b);

            // Marks the user's game data so that the coin change is recorded as caused by an
            // invalid coin.
            GameContext.user().getGameData().setInvalidCoin(true);
        }
    }

    /**
     * Create the game state object containing current game session data.
     */
    protected IBaseGameState createGameState() {
        return new GameState();
    }

    /**
     * Create {@link SlotEngine} instance.
     */
    protected SlotEngine createSlotEngine(IBaseGameState gameState) {
        // The engine is built from the slot configuration alone through SlotEngineProducer.
        return new SlotEngineProducer().createSlotEngine((SlotGameConfiguration) config);
    }

    /**
     * Create {@link RoundWinProcessor} instance.
     */
    protected RoundWinProcessor createWinProcessor() {
        return new RoundWinProcessor();
    }

    /**
     * Create {@link IRoundProcessor} instance.
     */
    protected IRoundProcessor createRoundProcessor(SlotEngine slotEngine, IBaseGameState gameState) {
        // Free-spins-bonus support selects FSBRoundProcessor, and otherwise CasinoRoundProcessor
        // is used.
        return ((SlotGameConfiguration) config).isFreeSpinsBonusSupported() ? new FSBRoundProcessor() : new CasinoRoundProcessor();
    }

    @Override
    public void switchGameMode(GameMode gameMode) {
        // The slot state is cleared before the base class switches modes.
        gameState.reset();
        super.switchGameMode(gameMode);
    }

    /**
     * Override for create the slot game instance of {@link SlotSettings}.
     */
    @Override
    protected Settings createSettings() {
        return new SlotSettings();
    }

    /**
     * Register additional modules applicable for slots.
     */
    @Override
    protected void registerModules() {
        super.registerModules();

        // The autotest module is registered only while the AUTOTEST flag is active.
        if (Flag.AUTOTEST.isActive()) {
            Modules.register(SlotAutotestModule.class);
        }
    }


}
