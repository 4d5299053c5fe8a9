/*
 * Specializes the card scene for blackjack. The base init builds the factories and calls the
 * configure hooks in order; this class overrides them to cache typed controllers, attach a delayed
 * round handler, bind settings widgets to settings properties, and start the sound listener. When
 * a round ends, the handler finishes the dealer's hand through the table controller. In offline
 * mode the dealer's hand is first completed locally with generated cards. Settings listeners react
 * to ambient sound and side-bet toggles by restarting audio or hiding and clearing bet places.
 */
package com.bralevo.ngm.games.common4.table.card.ui.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common4.table.card.audio.BjSound;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common4.table.card.model.player.DealerScore;
import com.bralevo.ngm.games.common4.table.card.model.player.Score;
import com.bralevo.ngm.games.common4.table.card.model.settings.BjSettings;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.model.state.CardsGenerator;
import com.bralevo.ngm.games.common4.table.card.net.roundprocessor.IBjRoundProcessor;
import com.bralevo.ngm.games.common4.table.card.ui.animator.AnimatorsFactory;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.ControllersFactory;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.action.IActionController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.brokengame.IBrokenGameController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.deal.IDealController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.paytable.IPaytableController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.round.IRoundController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common4.table.card.ui.events.ISelfRegisterInteractionListener;
import com.bralevo.ngm.games.common4.table.card.ui.events.OnTouchInitSoundInteractionListener;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.widget.debug.BjCheatSection;
import com.bralevo.ngm.games.common4.table.card.ui.widget.popup.BjFadePopup;
import com.bralevo.ngm.games.common4.table.card.ui.widget.popup.BjSettingsPanelWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.settings.SettingsItemWidget;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.List;
import java.util.Map;

/**
 * Blackjack scene: configures controllers, settings, sounds and settings/paytable popups
 */

public class BjScene<V extends BjView> extends CardScene<V> {

    protected IActionController actionController;
    protected IDealController dealController;
    protected IGameFlowController gameFlowController;
    protected IPaytableController paytableController;
    protected ITableController tableController;

    /**
     * These fields are read from BjGame when the scene is constructed, before init runs. The
     * fields named config, gameState and engine hide the same-named fields of CardScene, so code
     * in CardScene keeps using its own references.
     */
    protected final BjSettings settings = BjGame.settings();

    protected final BjConfig config = BjGame.config();
    protected final TableConfig tableConfig = (TableConfig) config.getConfigItem("table");
    protected final RulesConfig rulesConfig = (RulesConfig) config.getConfigItem("rules");

    protected final BjGameState gameState = BjGame.state();

    protected final IBjEngine engine = BjGame.engine();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final IWinCalculator winCalculator = BjGame.engine().getWinCalculator();

    protected final IBjRoundProcessor roundProcessor = BjGame.roundProcessor();


    @Override
    public void init() {
        // super.init runs the whole configure sequence first, so the view and controllers exist
        // before the popups are registered with the menu.
        super.init();
        BjGame.cpMenu().registerPopup(view().gcDeductionTipPopup(), view().confirmPopup());
    }


    /*
     * Factories
     */

    @Override
    protected DynamicFactory<IAnimator> createAnimatorsFactory() {
        return new AnimatorsFactory(view());
    }


    @Override
    protected DynamicFactory<IDynamicController> createControllersFactory(DynamicFactory<IAnimator> animatorsFactory) {
        return new ControllersFactory(view(), animatorsFactory);
    }
    /*
     * Init
     */

    @Override
    protected void configureRoundProcessor() {
        super.configureRoundProcessor();
        // CardScene.init calls this hook after the controllers factory is created but before
        // configureControllers, so the round controller is fetched straight from the factory
        // instead of from a cached field.
        IRoundController roundController = (IRoundController) controllersFactory.get("round");
        roundProcessor.configure(createRoundHandler(), roundController);
    }


    protected DelayedHandler createRoundHandler() {
        // When this handler finishes, it calls onDelayedHandlerFinish, which completes the
        // dealer's turn.
        return new DelayedHandler(1) {

            @Override
            public void onFinish() {
                onDelayedHandlerFinish();
            }
        };
    }


    /**
     * Completes the dealer's hand at the end of a round. The dealer's cards from the game state
     * may be extended locally, then play moves on from the players, and finally the dealer is hit
     * with the full list.
     */
    protected void onDelayedHandlerFinish() {
        List<Card> cards = gameState.getDealerCards();
        // Only offline mode draws extra dealer cards here. This runs before hitDealer so that any
        // appended cards are part of the list passed to it.
        if (GameContext.user().isOfflineMode()) {
            checkDealerCards(cards);
        }
        // Active players are cleared and the current hand is reset to null before the dealer is
        // hit, so no player hand stays selected while the dealer's cards are shown.
        engineModel.clearActivePlayers();
        gameFlowController.switchToNextActivePlayer();
        // clear currentActiveHand
        engineModel.setCurrentActiveHand(null);
        tableController.hitDealer(cards);
    }


    /**
     * Scores the dealer's first hand card together with each card in the list. While any player
     * can still play, it draws from the generator until the score reaches the configured stand
     * score, appending each drawn card to the list in place. The generator is reset afterwards in
     * every case. Example, assuming the ranks score 10 and 5 with a stand score of 17: the score
     * is 15, so one card is drawn; a card worth 2 makes 17, which is not below 17, and drawing
     * stops.
     */
    protected void checkDealerCards(List<Card> cards) {
        // generator of additional dealer cards
        CardsGenerator cardsGenerator = gameState.getCardsGenerator();
        // adds first card
        Card firstCard = (Card) engineModel.getDealer().getHand().getCards().get(0);
        Score score = new DealerScore();
        score.addRank(firstCard.getRank());
        // adds other cards in hand
        for (Card card : cards) {
            score.addRank(card.getRank());
        }
        // If no player can play, the dealer draws nothing and the list is left as it was.
        if (winCalculator.isAnyPlayerCanPlay()) {
            int dealerStandScore = rulesConfig.getDealerStandScore();
            while (score.getPoints() < dealerStandScore) {
                Card nextCard = cardsGenerator.nextCard();
                score.addRank(nextCard.getRank());
                cards.add(nextCard);
            }
        }
        // reset the card generator
        cardsGenerator.reset();
    }


    @Override
    protected void configureControllers(DynamicFactory<IDynamicController> controllersFactory) {
        super.configureControllers(controllersFactory);
        // These keys must match the factory's keys. A controller of another type makes these casts
        // throw.
        actionController = (IActionController) controllersFactory.get("action");
        dealController = (IDealController) controllersFactory.get("deal");
        gameFlowController = (IGameFlowController) controllersFactory.get("game_flow");
        paytableController = (IPaytableController) controllersFactory.get("paytable");
        tableController = (ITableController) controllersFactory.get("table");
    }


    @Override
    protected void restoreBrokenGame() {
        // The restored flag is cleared before the broken-game controller restores the round.
        BjGame.state().setRestored(false);
        ((IBrokenGameController) controllersFactory.get("broken_game")).restore();
    }


    /*
     * Windows
     */

    @Override
    public void showPayTable() {
        paytableController.showPaytable();
    }


    /*
     * Destroy
     */

    @Override
    public void destroy() {
        // The round processor is reset before the base destroy resets and destroys the
        // controllers.
        roundProcessor.reset();
        super.destroy();
    }


    /*
     * Debug
     */

    @Override
    protected void initDebug() {
        super.initDebug();
        // This button is added after super.initDebug. The handler flips the global mute state each
        // time it is pressed.
        Debug.getGeneralButtonsSection().addButton("Sounds on/off", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Audio.setMuted(!Audio.isMuted());
            }
        });
    }


    /**
     * @deprecated use {@link #createCheatSection()} instead
     */
    @Deprecated
    protected CheatSection createCheatSection(DebugScene.Debug debug) {
        // The debug argument is ignored. The section is built around the listener from
        // createCheatListener.
        return new BjCheatSection(createCheatListener());
    }


    @Override
    protected CheatSection createCheatSection() {
        // The no-argument hook delegates to the deprecated overload with null, so a subclass
        // overriding either method changes the section used. This replaces CardScene's section,
        // which is built on applyCheats.
        return createCheatSection(null);
    }


    protected BjCheatSection.Listener createCheatListener() {
        return createCheatListener(null);
    }


    /**
     * @deprecated use {@link #createCheatListener()} instead
     */
    @Deprecated
    protected BjCheatSection.Listener createCheatListener(DebugScene.Debug debug) {
        // The debug argument is unused. The listener queues the cheats on the round processor and
        // closes the debug panel.
        return new BjCheatSection.Listener() {
            @Override
            public void applyCheats(String cheats, boolean play) {
                roundProcessor.addCheat(cheats);
                Debug.hide();
                // A deal starts only when play is requested and no round is in progress. Otherwise
                // the cheats wait for the next round.
                if (play && !gameState.isPlayingRound()) {
                    dealController.deal();
                }
            }
        };
    }


    /*
     * Settings
     */

    @Override
    protected void configureSettings() {
        // With settings disabled, none of the ambient, side-bet or widget bindings below are set
        // up.
        if (!config.isSettingsEnabled()) {
            return;
        }
        settings.addItemListener("ambient_sound", createAmbientListener());
        if (rulesConfig.isSideBetsAvailable()) {
            configureSideBetsItems();
        }
        Pane settingsPopup = lookup("settings_popup");
        BjSettingsPanelWidget settingsPanel = lookup("settings_panel");
        // Binding happens only when both the popup and the panel exist in the view.
        if (settingsPopup != null && settingsPanel != null) {
            BjGame.cpMenu().registerPopup(settingsPopup);
            boolean isTurboModeSupported = GameContext.config().isTurboModeSupported();

            if (!isTurboModeSupported){
                settingsPanel.disableItem("turbo_item", !isTurboModeSupported);
            }

            // Each settings property is bound to the widget whose id is the key plus "_item", so a
            // key of turbo maps to turbo_item. Keys without a matching widget are skipped.
            for (Map.Entry entry : settings.getPropertiesMap().entrySet()) {
                String key = (String) entry.getKey() + "_item";
                // Turbo is left unbound when the platform does not support it; its item was
                // disabled just above.
                if ("turbo_item".equals(key) && !isTurboModeSupported){
                    continue;
                }

                SettingsItemWidget item = (SettingsItemWidget) settingsPopup.lookup(key);
                if (item != null) {
                    item.bindProperty((Property) entry.getValue());
                }
            }
        }
    }


    /*
     * Settings: Sound
     */

    @Override
    protected void configureSounds() {
        // A null listener is allowed, so a subclass can skip the touch-triggered sound by
        // returning null.
        ISelfRegisterInteractionListener listener = createSoundInteractionListener();
        if (listener != null) {
            listener.registerSelf();
        }
    }


    protected ISelfRegisterInteractionListener createSoundInteractionListener() {
        return new OnTouchInitSoundInteractionListener();
    }


    protected InvalidationListener<BooleanProperty> createAmbientListener() {
        return new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty value) {
                // The ambient pool is stopped on every change. It is restarted only when the new
                // value is false; true leaves ambient sound stopped.
                BjSound.AMBIENT.stopPool();
                if (!value.getValue()) {
                    prepareAndPlayAmbient();
                }
            }
        };
    }


    protected void prepareAndPlayAmbient() {

        // The sfx pool is prepared, then ambient either loops at once or waits for the music pool
        // to be ready.
        Audio.getPool("sfx").prepare();

        Sound ambient = BjSound.AMBIENT;
        // Stopping before loop restarts ambient from a stopped state instead of layering a second
        // loop.
        if (ambient.isPoolActive()) {
            ambient.stopPool();
            ambient.loop();
        } else {
            Logger.info("Ambient pool is not ready. Add the ReadyHandler");
            Audio.getPool("music").addReadyHandler(new Handler<LoadableResource>() {
                @Override
                public void handle(LoadableResource resource) {
                    // The setting and the web view are read again when the pool becomes ready, so
                    // a change made while it loaded is respected.
                    if (!settings.getItemValue("ambient_sound") && !view().webView().isVisible()) {
                        ambient.stopPool();
                        ambient.loop();
                    }
                }
            });
        }
    }


    /*
     * Settings: Side Bets
     */

    protected void configureSideBetsItems() {
        // Each configured side-bet type gets its own listener, keyed by the type name.
        String[] sideBetTypes = rulesConfig.getSideBetTypes();
        for (String sbType : sideBetTypes) {
            addSettingsSideBetListener(sbType);
        }
    }


    protected void addSettingsSideBetListener(String sideBetType) {
        List<Integer> betIds = tableConfig.getSideBetPlaceIds(sideBetType);
        settings.addItemListener(sideBetType, createDisableBetListener(betIds));
    }


    protected InvalidationListener<BooleanProperty> createDisableBetListener(final List<Integer> betIds) {
        return new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty value) {
                // A false setting disables that type's bet places; true shows them again.
                disableBetPlaces(betIds, !value.getValue());
            }
        };
    }


    protected void disableBetPlaces(List<Integer> ids, boolean disable) {
        // Null ids mean the table config has no places for that side-bet type, so nothing is
        // cleared or hidden.
        if (ids == null) {
            return;
        }
        // Bets are cleared before the places are hidden. Re-enabling only shows the places and
        // restores no bets.
        if (disable) {
            actionController.clearBets(ids);
        }
        tableController.hideBetPlaces(ids, disable);
    }


    @Override
    protected void showSettings() {
        BjFadePopup settings = lookup("settings_popup");
        if (settings == null) {
            return;
        }
        // The platform is told that the settings scene is active before the popup is shown.
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Settings.id());
        settings.show();
    }
}
