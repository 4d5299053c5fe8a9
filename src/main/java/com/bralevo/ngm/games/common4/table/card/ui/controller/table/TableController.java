/*
 * Drives the blackjack table view from the engine model. It maps bet-place widgets and hand panels
 * by id, restores a saved table, switches betting on and off around each deal, and animates
 * dealing, the dealer's turn, splits, insurance and wins. initInternal must run before anything
 * else: it fetches the animators and sibling controllers from the factories, builds the id maps
 * that most other methods read, and registers listeners. Many animations end by running
 * playNextHandAction, which hands control back to the game-flow controller for the next step.
 * dealCards is a queue filled by prepareDealing and drained one card per dealCard call; when it is
 * empty, the deal state advances.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.table;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.platform.events.InsufficientBalanceResponseEvent;
import com.bralevo.ngm.games.common4.table.card.audio.BjSound;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.TurboConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.model.player.CardModel;
import com.bralevo.ngm.games.common4.table.card.model.player.Dealer;
import com.bralevo.ngm.games.common4.table.card.model.player.Hand;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.model.player.PlayerHand;
import com.bralevo.ngm.games.common4.table.card.model.player.Score;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.cards.ICardsAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.chips.IChipsAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.scene.ISceneAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.win.IWinAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.gc.IGcController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.notify.INotifyController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.win.IWinController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.PlayerContainer;
import com.bralevo.ngm.games.common4.table.card.ui.widget.TableLimitsPanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.chip.BjChipStack;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The field initializers below read BjGame and its config items while the object is being built,
 * so the game context must be set up before this controller is created.
 */
public class TableController extends BaseDynamicController implements ITableController {

    protected final IBjEngine engine = BjGame.engine();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    protected final IWinCalculator winCalculator = BjGame.engine().getWinCalculator();
    protected final BjGameState gameState = BjGame.state();
    /**
     * The casts assume the "table", "turbo" and "rules" config items have these concrete types; if
     * one does not, construction fails with a ClassCastException.
     */
    protected final TableConfig tableConfig = (TableConfig) BjGame.configItem("table");
    protected final TurboConfig turboConfig = (TurboConfig) BjGame.configItem("turbo");
    protected final RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");

    /**
     * Keyed by hand id and built in initInternal, so it is null before init. Most lookups by hand
     * id go through this map.
     */
    protected Map<Integer, HandPanel> handPanelsMap;
    /**
     * Keyed by bet place id. It holds only widgets whose id has a BjBetPlace in the engine model,
     * so lookups for other ids return null.
     */
    protected Map<Integer, BjBetPlaceWidget> betWidgetsMap;
    /**
     * Shared continuation passed as the end action of many animations; running it asks the
     * game-flow controller to play the next hand.
     */
    protected Runnable playNextHandAction;

    protected IChipsPanel chipsPanel;
    protected TableLimitsPanel tableLimitsPanel;

    /**
     * The bounce group currently running, or null when none is running;
     * stopChipsStacksBounceAnimation stops it and resets it to null.
     */
    protected Animation.Group chipsStacksBounceAnimation;
    /**
     * Template tween; showInvalidBetPlaces calls createAnimation on it once for each chip stack
     * that should bounce.
     */
    protected TweenAnimation bounceTween;

    protected ISceneAnimator sceneAnimator;
    protected IChipsAnimator chipsAnimator;
    protected IWinAnimator winAnimator;
    protected ICardsAnimator cardsAnimator;

    protected IGcController gcController;
    protected IButtonsController buttonsController;
    protected IWinController winController;
    protected INotifyController notifyController;
    protected IGameFlowController gameFlowController;

    /**
     * Queue of cards waiting for the initial deal. prepareDealing appends to it and dealCard
     * removes from index 0.
     */
    protected final List<Card> dealCards = new ArrayList<>();
    /**
     * Filled once in initInternal and never reassigned; null containers are dropped while it is
     * filled.
     */
    protected final Map<Integer, PlayerContainer> playerContainersMap = new HashMap<>();

    /**
     * Id of the non-player "win" bet place, resolved once in the constructor; clear() skips
     * clearing this widget.
     */
    protected final int winBetPlaceId;

    public TableController() {
        bounceTween = Resources.getAnimation("chip_stack.bounce");
        winBetPlaceId = tableConfig.getNonPlayerBetPlaceId("win");
    }

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animFactory, DynamicFactory<IDynamicController> controllerFactory) {
        sceneAnimator   = (ISceneAnimator) animFactory.get("scene");
        chipsAnimator   = (IChipsAnimator) animFactory.get("chips");
        winAnimator     = (IWinAnimator) animFactory.get("win");
        cardsAnimator   = (ICardsAnimator) animFactory.get("cards");

        gcController = (IGcController) controllerFactory.get("golden_chips");
        buttonsController = (IButtonsController) controllerFactory.get("buttons");
        winController = (IWinController) controllerFactory.get("win");
        notifyController = (INotifyController) controllerFactory.get("notify");
        gameFlowController = (IGameFlowController) controllerFactory.get("game_flow");

        tableLimitsPanel = view.limitsPanel();
        chipsPanel = initChipsPanel(view.chipsPanel());

        betWidgetsMap = collectBetPlaceWidgets(view.betPlaces());
        handPanelsMap = collectHandPanels(view.hands());

        // The action reads gameFlowController only when it runs, so it works even though it is
        // created here, before any hand is played.
        playNextHandAction = createPlayNextHandAction();

        playerContainersMap.putAll(collectPlayers(view.playerContainers()));

        addHandlers();
        updateLimits();

        // Bet places start enabled; onDealStart later disables them and clear() enables them
        // again.
        setBetsEnabled(true);

        // update split position on screen resize
        Stage.sizeProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable value) {
                // Restoring the split positions is deferred with runLater, so it does not run
                // inside the size invalidation callback itself.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        restoreSplitPositions();
                    }
                });
            }
        });

        // Any change of the total bet stops a running invalid-bet bounce, so the warning ends as
        // soon as the stakes change.
        engineModel.getTotalBetProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends java.lang.Number> value, java.lang.Number number, java.lang.Number t1) {
                stopChipsStacksBounceAnimation();
            }
        });
    }

    protected void addHandlers() {
        // Each handler registration is handed to addRegistration of the base controller.
        // Insufficient-balance events disable betting and the buttons, and the matching response
        // event enables both again.
        addRegistration(Events.addHandler(InsufficientBalanceEvent.class, new Handler<InsufficientBalanceEvent>() {
            @Override
            public void handle(InsufficientBalanceEvent event) {
                enableBetsOnInsufficientBalanceEvent(false);
                buttonsController.setDisabled(true);
            }
        }));

        addRegistration(Events.addHandler(InsufficientBalanceResponseEvent.class, new Handler<InsufficientBalanceResponseEvent>() {
            @Override
            public void handle(InsufficientBalanceResponseEvent event) {
                enableBetsOnInsufficientBalanceEvent(true);
                buttonsController.setDisabled(false);
            }
        }));
    }

    /**
     * Bet places are switched only outside a playing round; during a round, balance events leave
     * them as the deal set them, while the buttons are still toggled by the caller.
     */
    protected void enableBetsOnInsufficientBalanceEvent(boolean enable) {
        if (!(BjGame.state().isPlayingRound())) {
            setBetsEnabled(enable);
        }
    }

    /**
     * Widgets whose bet id has no bet place in the engine model are left out; when two widgets
     * share an id, the later one wins.
     */
    protected Map<Integer, BjBetPlaceWidget> collectBetPlaceWidgets(List<BjBetPlaceWidget> betPlaceWidgets) {
        Map<Integer, BjBetPlaceWidget> map = new HashMap<>();
        for (BjBetPlaceWidget b : betPlaceWidgets) {
            int betId = b.getBetId();
            BjBetPlace betPlace = engineModel.getBetPlace(betId);
            if (betPlace != null) {
                map.put(betId, b);
            }
        }
        return map;
    }

    /**
     * Each panel is initialized with the engine's Score for its hand id before being stored; with
     * duplicate ids, both panels are initialized but only the later one stays in the map.
     */
    protected Map<Integer, HandPanel> collectHandPanels(List<HandPanel> handPanels) {
        Map<Integer, HandPanel> map = new HashMap<>();
        for (HandPanel panel : handPanels) {
            int handId = panel.getHandId();
            Score score = engineModel.getScore(handId);
            panel.init(score);
            map.put(handId, panel);
        }
        return map;
    }

    protected Runnable createPlayNextHandAction() {
        return new Runnable() {
            @Override
            public void run() {
                gameFlowController.playNextHand();
            }
        };
    }

    protected IChipsPanel initChipsPanel(IChipsPanel panel) {
        // The chips panel is built from the coin sizes of the current limits, with the preselected
        // coin index taken from the rules config.
        return panel.init(GameContext.limits().getCoinSizes(), getSelectedCoinIndex());
    }

    protected int getSelectedCoinIndex() {
        // The offline and online modes each have their own configured default chip index.
        return isOffline() ? rulesConfig.getOfflineSelectedIndex() : rulesConfig.getOnlineSelectedIndex();
    }

    protected boolean isOffline() {
        return GameContext.user().isOfflineMode();
    }

    @Override
    public void onShow() {
        super.onShow();
        // The welcome popup is scheduled only when the game data is not broken, the limits have
        // been selected and the popup has not been shown yet. The cast assumes the limits object
        // is a SelectableGameLimits.
        if (!GameContext.gameData().isBroken() && ((SelectableGameLimits) GameContext.limits()).isSelected() && !gameState.isWelcomeMessageShown()) {
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    // The shown flag is set together with the popup, so later onShow calls skip
                    // it.
                    gameState.setWelcomeMessageShown(true);
                    notifyController.placeYourBetsPopup();
                }
            });
        }
    }

    @Override
    public void updateRestoredTable() {
        restoreBets();
        restoreHands();
        restoreSplitPositions();
        //restore hidden dealer card
        restoreCard(new Card(), handPanelsMap.get(engineModel.getDealer().getHand().getId()));
    }

    /**
     * For each mapped bet place that holds a bet, the widget shows the base bet replacing any
     * chips, then the double-down part is added on top, and finally any early win is applied.
     */
    protected void restoreBets() {
        for (Integer betPlaceId : betWidgetsMap.keySet()) {
            BjBetPlace betPlace = engineModel.getBetPlace(betPlaceId);
            if (betPlace.hasBet()) {
                BjBetPlaceWidget widget = betWidgetsMap.get(betPlaceId);
                widget.setBet(betPlace.getBetUnit(), true);
                widget.addBet(betPlace.getDoubleActionBet());
                restoreEarlyWin(betPlace);
            }
        }
    }

    /**
     * Early wins exist only for side bets and main-hand bets. A side bet adds its computed side
     * win to the widget. A main bet with a positive blackjack win has its chips replaced by that
     * win; for example, if addBlackjackWin returns 25, the widget shows 25 rather than the bet
     * plus 25. A zero win is added, which leaves the widget unchanged.
     */
    protected void restoreEarlyWin(BjBetPlace betPlace) {
        int betPlaceId = betPlace.getId();
        if (tableConfig.isSideBetPlace(betPlaceId)) {
            int playerId = tableConfig.getPlayerIdByBetPlaceId(betPlaceId);
            // The dealer's own side bets are skipped here; hitDealer resolves them once the hidden
            // card is revealed.
            if (engineModel.getDealerId() == playerId) {
                return;
            }
            Player player = engineModel.getPlayer(playerId);
            String betType = tableConfig.getSideBetType(betPlaceId);
            BetUnit betUnit = new BetUnit(winCalculator.getSideBetWin(player, betType), null);
            BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(betPlaceId);
            // Golden chips are deducted only when the side bet actually wins.
            if (betUnit.getRegularBet() > 0) {
                deductGcOnEarlyWin(betPlaceWidget);
            }
            betPlaceWidget.addBet(betUnit);
        } else if (tableConfig.isMainHandBetPlace(betPlaceId)) {
            int playerId = tableConfig.getPlayerIdByBetPlaceId(betPlaceId);
            int handId = engineModel.getMainHandId(playerId);
            long win = winCalculator.addBlackjackWin(playerId, handId);
            BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(betPlaceId);
            if (win > 0) {
                deductGcOnEarlyWin(betPlaceWidget);
                betPlaceWidget.setBet(new BetUnit(win, null), true);
            } else {
                betPlaceWidget.addBet(new BetUnit(win, null));
            }
        }
    }

    protected void deductGcOnEarlyWin(BjBetPlaceWidget betPlaceWidget) {
        // When deduction is enabled and the bet holds golden chips, it undoes a BetUnit made of
        // zero and the current golden chip values, so only the golden part is removed from the
        // widget's bet.
        if (rulesConfig.isGcDeductionEnabled()) {
            BetUnit bet = betPlaceWidget.getBetUnit();
            if (bet.hasGoldenBet()) {
                bet.undoBet(new BetUnit(0, bet.getGcValues()));
            }
        }
    }

    /**
     * Hands without cards are skipped; the card size is read once per panel and reused for all of
     * its cards.
     */
    protected void restoreHands() {
        for (Integer handId : handPanelsMap.keySet()) {
            List<Card> cards = engineModel.getHand(handId).getCards();
            if (cards.isEmpty()) {
                continue;
            }
            HandPanel handPanel = handPanelsMap.get(handId);
            IPoint2D cardSize = handPanel.getCardSize();
            for (Card card : cards) {
                restoreCard(card, handPanel, cardSize);
            }
        }
    }

    protected void restoreCard(Card card, HandPanel handPanel) {
        restoreCard(card, handPanel, handPanel.getCardSize());
    }

    protected void restoreCard(Card card, HandPanel handPanel, IPoint2D cardSize) {
        // A card is turned face up only when it has a rank, and it is resized to the panel's card
        // size before it is added.
        ImageCard imageCard = cardsAnimator.createDealCard(card);
        if (card.getRank() != null) {
            imageCard.flip();
        }
        imageCard.resize(cardSize.x(), cardSize.y());
        handPanel.addCard(imageCard);
    }

    @Override
    public void restoreLostDoubleBet(int betPlaceId) {
        BjBetPlaceWidget widget = betWidgetsMap.get(betPlaceId);
        BjBetPlace betPlace = engineModel.getBetPlace(betPlaceId);
        widget.setBet(betPlace.getBetUnit(), true);
        widget.addBet(betPlace.getDoubleActionBet());
        widget.showLossBet(true);
    }

    @Override
    public void setRestoredHandDoubled(int handId) {
        HandPanel handPanel = handPanelsMap.get(handId);
        handPanel.getCardsStack().setHandDoubled(true);
    }

    /**
     * Only players whose main or split hand is marked split are handled. The restore flag is on
     * only for the duration of the updateSplitPosition call and is reset afterwards, so live
     * splits run with it off.
     */
    protected void restoreSplitPositions() {
        for (Player player : engineModel.getPlayers()) {
            PlayerHand mainHand = player.getMainHand();
            PlayerHand splitHand = player.getSplitHand();
            if (!( mainHand.isSplit() || splitHand.isSplit() )) {
                continue;
            }

            HandPanel mainHandPanel = handPanelsMap.get(mainHand.getId());
            HandPanel splitHandPanel = handPanelsMap.get(splitHand.getId());
            BjBetPlaceWidget wgt = betWidgetsMap.get(mainHand.getBetPlace().getId());
            cardsAnimator.setRestoreSplitPositions(true);
            cardsAnimator.updateSplitPosition(player.getId(), mainHandPanel, splitHandPanel, wgt);
            cardsAnimator.setRestoreSplitPositions(false);
        }
    }

    protected void updateLimits() {
        // The panel shows the minimum and maximum bet of the current game limits.
        tableLimitsPanel.setMinLimit(GameContext.limits().getMinBet());
        tableLimitsPanel.setMaxLimit(GameContext.limits().getMaxBet());
    }

    @Override
    public void onDealStart() {
        gcController.setChipsVisible(false);
        chipsPanel.hide();
        setBetsEnabled(false);
        showLastBets(false);
        saveBets();
        disableTableLimitsPanel(true);
    }

    @Override
    public void onDealFinished() {
        gcController.setChipsVisible(true);
        chipsPanel.show();
        gcController.updateAvailableGc();
        clear();
        showLastBets(true);
        disableTableLimitsPanel(false);
    }

    /**
     * Tolerates a view without a limits panel.
     */
    protected void disableTableLimitsPanel(boolean disable) {
        if (tableLimitsPanel != null) {
            tableLimitsPanel.setDisabled(disable);
        }
    }

    @Override
    public void saveBets() {
        // Each widget stores the engine's current bet for its id as its last bet.
        for (BjBetPlaceWidget widget : betWidgetsMap.values()) {
            widget.saveLastBet(engineModel.getBet(widget.getBetId()));
        }
    }

    @Override
    public void showLastBets(boolean show) {
        for (BjBetPlaceWidget widget : betWidgetsMap.values()) {
            widget.showLossBet(false);
            widget.showLastBet(show);
        }
        if (gameState.getDealState().equals("place_your_bets")) {
            winAnimator.clearWinBet();
        }
    }

    @Override
    public void setBetsEnabled(boolean enabled) {
        for (BjBetPlaceWidget placeWidget : betWidgetsMap.values()) {
            int betPlaceId = placeWidget.getBetId();
            if (tableConfig.isInteractiveBetPlace(betPlaceId)) {
                placeWidget.setInteractive(enabled);
                if (placeWidget.getHighlight() != null) {
                    placeWidget.getHighlight().setVisible(enabled);
                }
                if (!enabled) {
                    placeWidget.setStrokeVisible(false);
                }
            }
        }
        animateSideBets(enabled);
    }

    @Override
    public void hideBetPlaces(List<Integer> betPlaceIds, boolean hide) {
        for (Integer betId : betPlaceIds) {
            if (betId != -1) {
                BjBetPlaceWidget widget = betWidgetsMap.get(betId);
                if (widget == null) {
                    Logger.error("Missed bet place for bet ID " + betId + ". Please check your bet places.");
                    continue;
                }
                widget.setVisible(!hide);
                widget.setDisabled(hide);
            }
        }
    }

    @Override
    public void animateSideBets(boolean start) {
        for (BjBetPlaceWidget w : betWidgetsMap.values()) {
            if (tableConfig.isSideBetPlace(w.getBetId()) && w.getHighlight() != null) {
                if (start) {
                    w.getHighlight().startTweenAnimation();
                } else {
                    w.getHighlight().stopTweenAnimation();
                }
            }
        }
    }

    @Override
    public void showInvalidBetPlaces(boolean cancel) {
        stopChipsStacksBounceAnimation();
        if (!cancel) {
            chipsStacksBounceAnimation = new Animation.Group();
            final Set<Widget> widgetsToBounce = getWidgetsToBounce();
            for (final Widget widgetToBounce : widgetsToBounce) {
                chipsStacksBounceAnimation.add(bounceTween.createAnimation(widgetToBounce));
            }

            chipsStacksBounceAnimation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    super.onEnd();
                    for (final Widget widgetToBounce : widgetsToBounce) {
                        // Transforms are reset when the bounce ends, so the stacks do not keep a
                        // leftover bounce offset.
                        widgetToBounce.transform().setIdentity();
                    }
                }
            });
            chipsStacksBounceAnimation.start();
        }
    }

    /**
     * Collects the chip stacks of bet places flagged as exceeding the limit, skipping places
     * without a mapped widget or chip stack. The set removes duplicates.
     */
    public Set<Widget> getWidgetsToBounce() {
        Set<Widget> chipStacks = new HashSet<>();
        for (Map.Entry<Integer, BjBetPlace> betEntry : engineModel.getBetPlacesMap().entrySet()) {
            if (betEntry.getValue().isExceedLimit()) {
                BjBetPlaceWidget widget = betWidgetsMap.get(betEntry.getKey());
                if (widget != null) {
                    ChipStack chipsStack = widget.getChips();
                    if (chipsStack != null) {
                        chipStacks.add(chipsStack);
                    }
                }
            }
        }
        return chipStacks;
    }

    @Override
    public void stopChipsStacksBounceAnimation() {
        // Safe to call when nothing is running.
        if (chipsStacksBounceAnimation != null) {
            chipsStacksBounceAnimation.stop();
            chipsStacksBounceAnimation = null;
        }
    }

    @Override
    public void showEmptyMainBetPopup(List<BjBetPlaceWidget> sideBetPlaces) {
        // Scrolls to the player the engine picks for the empty-bet case, then shows the notice
        // listing the given side-bet places.
        sceneAnimator.scrollToPlayer(engineModel.getEmptyBetPlayerIdToScroll());
        notifyController.emptyMainWithSideBets(sideBetPlaces);
    }

    @Override
    public void focusPlayer(int playerId, Runnable run) {
        Animation.Sequence sequence = new Animation.Sequence();
        Animation scrollToParticipantAnimation = sceneAnimator.getScrollToPlayerAnimation(playerId);
        if (scrollToParticipantAnimation != null) {
            sequence.add(scrollToParticipantAnimation);
            sequence.addDelay(getTurboDelay());
            sequence.addAction(run);
            sequence.start();
        } else {
            run.run();
        }
    }

    /**
     * In turbo mode the delay is 0; otherwise it is the configured deal-card delay.
     */
    protected int getTurboDelay() {
        return isTurbo() ? 0 : turboConfig.getDealCardDelay();
    }

    protected boolean isTurbo() {
        return GameContext.settings().isTurbo();
    }

    /**
     * For a split hand, its bet widget is brought to the front so it draws above the other hand's
     * widget. The cast assumes that split hands are PlayerHand instances.
     */
    public void switchHandFocus(int handId, boolean playerFocus) {
        Hand hand = engineModel.getHand(handId);
        if (playerFocus) {
            sceneAnimator.scrollToPlayer(hand.getPlayerId());
        }
        if (hand.isSplit()) {
            int betPlaceId = ((PlayerHand) hand).getBetPlace().getId();
            BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(betPlaceId);
            betPlaceWidget.bringToFront();
        }
    }

    @Override
    public void dealSingleCard(int playerId, int handId, Card card, Runnable dealCompleteAction) {
        ImageCard imageCard = new ImageCard();
        imageCard.setCard(card);
        engineModel.addCard(card, handId);
        cardsAnimator.cardDealSequence(sceneAnimator.getScrollToPlayerAnimation(playerId),
            card,
            handPanelsMap.get(handId),
            true,
            null,
            dealCompleteAction)
        .start();
    }

    @Override
    public void hitDealer(final List<Card> cards) {

        final Dealer dealer = engineModel.getDealer();
        final Hand dealerHand = dealer.getHand();

        // This mutates the caller's list; the cards left in it are the ones dealToDealer deals
        // afterwards.
        final Card dealerCard = cards.remove(0);
        final ImageCard imageCard = handPanelsMap.get(dealerHand.getId()).getLastCard();
        imageCard.setCard(dealerCard);
        dealerHand.addCard(dealerCard);

        Animation.Sequence dealerSeq = new Animation.Sequence();
        dealerSeq.add(cardsAnimator.createFlipAnimation(handPanelsMap.get(dealerHand.getId()), imageCard));
        String[] sideBetsTypes = getSideBetTypes();
        for (String type : sideBetsTypes) {
            BjBetPlace sideBetPlace = dealer.getSideBetPlace(type);
            // The dealer win type is computed for every side-bet type, even when there is no bet
            // on it.
            winCalculator.calculateDealerWinType(type);
            if (sideBetPlace.hasBet()) {
                BjBetPlaceWidget side = betWidgetsMap.get(sideBetPlace.getId());
                long win = winCalculator.getDealerBetWin(type);
                // A losing dealer side bet is cleared in the model and gets a loss animation; a
                // winning one scrolls to the dealer and plays the side-win sound when the
                // animation ends.
                if (win == 0) {
                    sideBetPlace.clearBet();
                    dealerSeq.add(winAnimator.createDealerSideLossAnimation(side));
                } else {
                    Animation dealerScroll = sceneAnimator.getScrollToPlayerAnimation(dealer.getId());
                    String winType = engineModel.getDealer().getWinType(type);
                    dealerSeq.add(winAnimator.createDealerSideWinAnimation(dealerScroll, side, winType, win, new Runnable() {
                        @Override
                        public void run() {
                            handPanelsMap.get(dealerHand.getId()).updateScore();
                            BjSound.WIN_SIDE_BET.play();
                        }
                    }));
                }
            }
        }

        // This runs only after the flip and all side-bet animations in the sequence have finished.
        dealerSeq.addAction(new Runnable() {
            @Override
            public void run() {
                handPanelsMap.get(dealerHand.getId()).updateScore();
                dealToDealer(cards);
                animateInsuranceResult(getInsuranceAnimationEndAction());
            }
        });

        dealerSeq.start();
    }

    /**
     * With no insurance bet, only endAction runs, if it is not null. A lost insurance shows a
     * message and clears the bet, then is animated with a win of 0; a winning one is animated with
     * its win.
     */
    protected void animateInsuranceResult(Runnable endAction) {
        int insuranceBetId = engineModel.getInsuranceBetId();
        long insuranceBet = engineModel.getBet(insuranceBetId);
        if (insuranceBet == 0) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }

        long win = winCalculator.getInsuranceWin();
        if (win == 0) {
            notifyController.insuranceLostMessage();
            engineModel.getBetPlace(insuranceBetId).clearBet();
        }

        BjBetPlaceWidget side = betWidgetsMap.get(insuranceBetId);
        winAnimator.animateInsuranceBet(side, win, endAction);
    }

    /**
     * Default is no follow-up action after the insurance result.
     */
    protected Runnable getInsuranceAnimationEndAction() {
        return null;
    }

    /**
     * With no cards left, the dealer's score is announced at once. Otherwise the deals are queued,
     * with the announcement at the end of the sequence, and the sequence starts only after the
     * current dealer score has been voiced.
     */
    protected void dealToDealer(final List<Card> dealerCards) {
        // deal dealer cards after dealer card flip...
        final int dealerHandId = engineModel.getMainHandId(engineModel.getDealerId());
        if (dealerCards.isEmpty()) {
            voiceOverDealerHand();
        } else {
            final Animation.Sequence seq = new Animation.Sequence();
            for (final Card card : dealerCards) {
                addDealCard(seq, dealerHandId, card);
            }
            seq.addAction(new Runnable() {
                @Override public void run() {
                    voiceOverDealerHand();
                }
            });
            BjSound.playScore(engineModel.getHand(dealerHandId).getScore(), new Runnable() {
                @Override public void run() {
                    seq.start();
                }
            });
        }
    }

    /**
     * Alternative points are switched off before refreshing, so the panel shows a single final
     * dealer score before it is voiced.
     */
    protected void voiceOverDealerHand() {
        Hand dealerHand = engineModel.getDealer().getHand();
        Score dealerScore = dealerHand.getScore();
        dealerScore.setShowAlternativePoints(false);
        updateScore(dealerHand.getId());
        BjSound.playScore(dealerScore, voiceOverEndHandler());
    }

    /**
     * After the voice-over, results are calculated, the scores are refreshed and scrolling is
     * disabled. On a dealer bust the bust sound plays before the next hand; otherwise the next
     * hand plays at once.
     */
    protected Runnable voiceOverEndHandler() {
        return new Runnable() {
            @Override public void run() {
                winCalculator.calculateResults();
                prepareClearHands();
                Dealer dealer = engineModel.getDealer();
                if (dealer.getHand().getScore().isBust()) {
                    BjSound.play(BjSound.BUST, playNextHandAction);
                } else {
                    playNextHandAction.run();
                }
            }
        };
    }

    @Override
    public void split(final int playerId, final List<Card> cards, final Runnable dealComplete) {
        Player player = engineModel.getPlayer(playerId);
        BjBetPlace splitBetPlace = player.getSplitHand().getBetPlace();
        final int mainBetId = player.getMainHand().getBetPlace().getId();
        final int splitBetId = splitBetPlace.getId();
        final int mainHandId = player.getMainHand().getId();
        final int splitHandId = player.getSplitHand().getId();
        final BetUnit splitBetValue = splitBetPlace.getBetUnit().createCopy();
        player.split();

        new Animation.Sequence(
                cardsAnimator.splitAnimation(handPanelsMap.get(mainHandId), handPanelsMap.get(splitHandId),
                    betWidgetsMap.get(mainBetId), betWidgetsMap.get(splitBetId), playerId),
                winAnimator.getMoveChipsAnimation(betWidgetsMap.get(splitBetId), splitBetValue, false, null),
                new Animation.Action() {
                    @Override
                    public void run() {
                        onSplitAnimationEnd(mainHandId, splitHandId, splitBetId, splitBetValue, cards, dealComplete);
                    }
                })
        .start();
    }

    /**
     * The split hand becomes active, its bet widget shows the copied bet, and one card is dealt
     * first to the main hand and then to the split hand; dealComplete runs after both deals.
     */
    protected void onSplitAnimationEnd(int mainHandId, int splitHandId, int splitBetId,
                                       BetUnit splitBetValue, List<Card> cards, Runnable dealComplete) {
        handPanelsMap.get(mainHandId).setActive(false);
        handPanelsMap.get(splitHandId).setActive(true);
        switchHandFocus(splitHandId, false);
        BjBetPlaceWidget splitBetPlace = betWidgetsMap.get(splitBetId);
        splitBetPlace.setBet(splitBetValue, true);

        Animation.Sequence seq = new Animation.Sequence();
        addNewSplitCard(mainHandId, cards, seq);
        addNewSplitCard(splitHandId, cards, seq);

        seq.addAction(dealComplete);
        seq.start();
    }

    private void addNewSplitCard(int handId, List<Card> cards, Animation.Sequence seq) {
        // The old server order takes cards from the front, otherwise from the back. For example,
        // with cards [A, B], the main hand gets B and the split hand gets A; with the old order,
        // main gets A and split gets B.
        int index = rulesConfig.isOldServerSplitOrder() ? 0 : cards.size() - 1;
        addDealCard(seq, handId, cards.remove(index));
    }

    /**
     * Unlike dealCard and dealSingleCard, the card is added to the engine hand inside the
     * animation callback, so the model changes only when the animator runs that action. The card
     * is face up when it has a rank.
     */
    protected void addDealCard(Animation.Sequence sequence, final int handId, final Card card) {
        final ImageCard imageCard = new ImageCard();
        imageCard.setCard(card);
        final HandPanel targetPanel = handPanelsMap.get(handId);
        boolean faceUp = (card.getRank() != null);
        sequence.add(cardsAnimator.cardDealSequence(null, card, targetPanel, faceUp, new Runnable() {
            @Override
            public void run() {
                engineModel.addCard(card, handId);
            }
        }, null));
    }

    @Override
    public void clearHand(int handId) {
        cardsAnimator.handClearAnimation(handPanelsMap.get(handId), null)
            .addAction(playNextHandAction)
            .start();
    }

    @Override
    public void prepareClearHands() {
        for (HandPanel hp : handPanelsMap.values()) {
            hp.updateScore();
        }
        sceneAnimator.enableScrolling(false);
    }

    @Override
    public void updateScore(int handId) {
        handPanelsMap.get(handId).updateScore();
    }

    @Override
    public void showEarlyWin(final int handId, final int blackjackWin, final Runnable endAction) {
        winController.showBlackjackWin(handId, blackjackWin, endAction);
    }

    @Override
    public void showSideBetsWin(Player player, Runnable endAction) {
        showSideBetsWin(player, endAction, true);
    }

    @Override
    public void showSideBetsWin(Player player, final Runnable endAction, boolean active) {
        bringSideBetsToFront(player.getId());
        Runnable win = new Runnable() {
            @Override public void run() {
                resetLayoutOrder(player.getId());
                if (endAction != null) {
                    endAction.run();
                }
            }
        };
        boolean betsFound = winController.showSideBetsWin(player, win, getSideBetTypes());
        if (betsFound) {
            int mainHandId = player.getMainHand().getId();
            handPanelsMap.get(mainHandId).setActive(active);
            switchHandFocus(mainHandId, false);
        }
    }

    @Override
    public void bringSideBetsToFront(int playerId) {
        playerContainersMap.get(playerId).showBetValues();
    }

    @Override
    public void resetLayoutOrder(int playerId) {
        playerContainersMap.get(playerId).resetLayoutOrder();
    }

    /**
     * Null containers are skipped; with duplicate player ids, the later container wins.
     */
    protected Map<Integer, PlayerContainer> collectPlayers(List<PlayerContainer> playerContainers) {
        Map<Integer, PlayerContainer> playersMap = new HashMap<>();
        for (PlayerContainer container : playerContainers) {
            if (container != null) {
                playersMap.put(container.getPlayerId(), container);
            }
        }
        return playersMap;
    }

    @Override
    public void activateAndSwitchHandFocus(int handId, boolean focus) {
        handPanelsMap.get(handId).setActive(true);
        switchHandFocus(handId, focus);
    }

    @Override
    public void deactivateAndSwitchHandFocus(int handId, boolean focus) {
        handPanelsMap.get(handId).setActive(false);
        switchHandFocus(handId, focus);
    }

    protected String[] getSideBetTypes() {
        // The side-bet types come from the rules config; hitDealer and showSideBetsWin both use
        // this list.
        return rulesConfig.getSideBetTypes();
    }

    @Override
    public void showHandWin(int playerId, int handId, int newAmount) {
        winController.showHandResult(playerId, handPanelsMap.get(handId), newAmount, playNextHandAction);
    }

    @Override
    public void showBust(int handId, int newAmount) {
        winController.showBust(handPanelsMap.get(handId), newAmount, playNextHandAction);
    }

    @Override
    public void collectWin(List<Integer> playersToWin, Runnable collectAction) {
        winController.collectWin(playersToWin, collectAction);
    }

    // Deal animation

    @Override
    public void prepareDealing(List<CardModel> dealCards) {
        sceneAnimator.setActivePlayers(engineModel.collectBettingPlayers());
        sceneAnimator.enableScrolling(false);
        sceneAnimator.scrollToPlayer(-1);
        this.dealCards.addAll(dealCards);
    }

    @Override
    public void dealCard(int playerId) {
        if (!dealCards.isEmpty()) {
            Card card = dealCards.remove(0);
            int mainHandId = engineModel.getMainHandId(playerId);
            ImageCard imageCard = new ImageCard();
            imageCard.setCard(card);
            engineModel.addCard(card, mainHandId);
            cardsAnimator.cardDealSequence(sceneAnimator.getScrollToPlayerAnimation(playerId),
                    card,
                    handPanelsMap.get(mainHandId),
                    (card.getRank() != null),
                    null,
                    playNextHandAction)
                .start();
        } else {
            sceneAnimator.scrollToPlayer(-1);
            sceneAnimator.enableScrolling(true);
            gameState.nextDealState();
            playNextHandAction.run();
        }
    }

    @Override
    public void clear() {
        for (HandPanel handPanel : handPanelsMap.values()) {
            handPanel.clear();
            handPanel.restorePosition();
        }
        for (BjBetPlaceWidget betWidget : betWidgetsMap.values()) {
            if (tableConfig.isMainHandBetPlace(betWidget.getBetId())) {
                betWidget.getChips().transform().setIdentity();
                betWidget.getBetLabelContainer().transform().setIdentity();
            }

            // The win bet place keeps its chips here; showLastBets clears it through the win
            // animator only in the place_your_bets state.
            if (betWidget.getBetId() != winBetPlaceId && betWidget.hasBet()) {
                betWidget.clearBet();
            }
        }
        setBetsEnabled(true);
        sceneAnimator.setActivePlayers(Collections.emptyList());
        sceneAnimator.enableScrolling(true);
    }

    @Override
    public HandPanel getHandPanel(Integer handId) {
        return handPanelsMap.get(handId);
    }

    @Override
    public ChipData getSelectedChipData() {
        return chipsPanel.getSelectedChipData();
    }

    @Override
    public Chip getSelectedChipCopy() {
        return chipsPanel.getSelectedChipCopy();
    }

    @Override
    public void destroy() {
        super.destroy();
        BjChipStack.clearCache();
    }
}
