/*
 * Turns table input (clicks and holds on bet places, plus named button actions) into engine bet
 * changes, round requests to the server and UI refreshes for a blackjack table. initInternal must
 * run first: it looks up the sibling controllers, gives the click-action map to the buttons
 * controller and wires handlers onto the interactive bet places. Betting actions ask the engine
 * first and, on success, animate chips and refresh the bet panel and buttons. In-round actions
 * (hit, stand, double, split, insurance) freeze the balance and forward to the round processor,
 * some only after a confirmation dialog. Failed engine results go through processBetResult, whose
 * golden-chip prompts can retry the same action with replaceGc set to true.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.action;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipRequestData;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.table.card.audio.BjSound;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.player.Hand;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.model.settings.BjSettings;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.net.roundprocessor.IBjRoundProcessor;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.bet.IBetController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.betpanel.IBetPanelController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.deal.IDealController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.gameflow.IGameFlowController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.gc.IGcController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.notify.INotifyController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.round.IRoundController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.score.IScoreController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.utils.UiUtils;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipBonusData;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipsList;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.PointerActionEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionController extends BaseDynamicController implements IActionController {
    /**
     * Named boolean values so that calls such as split(DO_NOT_REPLACE_GC) read clearly. First
     * attempts pass false, and the retry callbacks given to processBetResult pass true.
     */
    protected static final boolean DO_NOT_REPLACE_GC = false;
    protected static final boolean REPLACE_GC = true;
    protected static final boolean SCORE_NOT_CHECKED = false;
    protected static final boolean WITH_DEAL = true;
    protected static final boolean WITHOUT_DEAL = false;

    /**
     * These are field initializers, so they read BjGame while the object is being built. The game
     * context and the "rules" and "table" config items must already exist at that point, and the
     * two casts fail if those items are of another type.
     */
    protected final IBjEngine engine = BjGame.engine();
    protected final EngineModel engineModel = engine.getModel();
    protected final IBjRoundProcessor roundProcessor = BjGame.roundProcessor();
    protected final BjGameState gameState = BjGame.state();
    protected final BjSettings settings = BjGame.settings();
    protected final RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");
    protected final TableConfig tableConfig = (TableConfig) BjGame.configItem("table");

    /**
     * Sibling controllers, set by initInternal from string keys. Every action method below uses
     * them, so none can run before initialization.
     */
    protected IBetController betController;
    protected IBetPanelController betPanelController;
    protected Pane autoInsuranceControlsContainer;
    protected IButtonsController buttonsController;
    protected IDealController dealController;
    protected IGameFlowController gameFlowController;
    protected IGcController gcController;
    protected INotifyController notifyController;
    protected IScoreController scoreController;
    protected ITableController tableController;
    protected IRoundController roundController;

    /**
     * Written by the pointer-event handler and read by the click handler. It starts at 0, so a
     * click with no earlier pointer event counts as button 0 and places a bet.
     */
    protected int lastMouseButtonOnBet;

    protected Runnable playNextHandAction;

    protected Runnable splitAction;

    /**
     * Bet place id to widget, used by isNotAllowedSubtractBet to check whether a place's chip
     * stack is visible.
     */
    protected Map<Integer, BjBetPlaceWidget> betPlaceMap;

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> dynamicControllers) {
        // The controllers are looked up before configure and configureBets run, because the
        // runnables and handlers created there call these fields.
        this.betController = (IBetController) dynamicControllers.get("bet");
        this.betPanelController = (IBetPanelController) dynamicControllers.get("bet_panel");
        this.buttonsController = (IButtonsController) dynamicControllers.get("buttons");
        this.dealController = (IDealController) dynamicControllers.get("deal");
        this.gameFlowController = (IGameFlowController) dynamicControllers.get("game_flow");
        this.gcController = (IGcController) dynamicControllers.get("golden_chips");
        this.notifyController = (INotifyController) dynamicControllers.get("notify");
        this.scoreController = (IScoreController) dynamicControllers.get("score");
        this.tableController = (ITableController) dynamicControllers.get("table");
        this.roundController = (IRoundController) dynamicControllers.get("round");

        this.buttonsController.configure(createClickActionsMap(), createHoldActionsMap());

        // Built once and reused: the split runnable is handed to focusPlayerAndPerform on every
        // split click.
        this.playNextHandAction = createPlayNextHandAction();
        this.splitAction = createSplitAction();

        final List<BjBetPlaceWidget> betPlaces = view.betPlaces();
        this.betPlaceMap = collectBetPlaceWidgets(betPlaces);

        configureBets(betPlaces);

        initAutoInsuranceControls(view);
    }

    /**
     * Both the container and its "switcher" child are optional. When both exist, the switcher's
     * selected state and the game state's insurance apply-for-all property are bound in both
     * directions, so a change on either side shows on the other.
     */
    protected void initAutoInsuranceControls(BjView view) {
        autoInsuranceControlsContainer = view.autoInsuranceControlsContainer();
        if (autoInsuranceControlsContainer != null) {
            SlideSwitcher slideSwitcher = (SlideSwitcher) autoInsuranceControlsContainer.lookup("switcher");
            if (slideSwitcher != null) {
                slideSwitcher.selectedProperty().bindBidirectional(gameState.getInsuranceApplyForAllProperty());
            }
        }
    }

    /**
     * Does nothing when the view has no auto-insurance container.
     */
    protected void setApplyForAllSwitcherVisible(boolean visible) {
        if (autoInsuranceControlsContainer != null) {
            autoInsuranceControlsContainer.setVisible(visible);
        }
    }

    protected Map<Integer, BjBetPlaceWidget> collectBetPlaceWidgets(List<BjBetPlaceWidget> betPlaces) {
        return UiUtils.collectBetPlaceWidgets(betPlaces);
    }

    protected Runnable createPlayNextHandAction() {
        return new Runnable() {
            public void run() {
                gameFlowController.playNextHand();
            }
        };
    }

    protected Runnable createSplitAction() {
        return new Runnable() {
            public void run() {
                split(DO_NOT_REPLACE_GC);
            }
        };
    }

    /**
     * The hold delay is read once from the chips config and shared by all bet places. Places that
     * the table config does not mark as interactive get no handlers at all.
     */
    protected void configureBets(List<BjBetPlaceWidget> betPlaces) {
        final int holdDelay = BjGame.config().getChips().getHoldDelay();

        for (final BjBetPlaceWidget betPlace : betPlaces) {
            // The id is captured as a final local per iteration, so each handler acts on its own
            // bet place.
            final int betId = betPlace.getBetId();

            if (!tableConfig.isInteractiveBetPlace(betId)) continue;

            addRegistration(
                betPlace.addEventHandler(PointerActionEvent.class, new Handler<PointerActionEvent>() {
                    public void handle(PointerActionEvent event) {
                        if (event != null) {
                            lastMouseButtonOnBet = event.mouseButton();
                        }
                    }
                })
            );

            addRegistration(
                betPlace.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                    public void handle(ClickEvent event) {
                        onBetPlaceClick(betId);
                    }
                })
            );

            // Holding a bet place for holdDelay asks to clear that place's bet (see clearBet)
            // instead of adding chips.
            betPlace.setHoldHandler(new Handler<Void>() {
                public void handle(Void v) {
                    clearBet(betId);
                }
            }, holdDelay);
        }
    }

    /**
     * Any running chip-stack bounce animation is stopped first. Button 0 adds the selected chip
     * and button 2 removes it; any other button value does nothing.
     */
    protected void onBetPlaceClick(int betId) {
        tableController.stopChipsStacksBounceAnimation();

        int button = lastMouseButtonOnBet;
        if (button == 0) { //Mouse.LEFT
            placeBet(betId);
        } else if (2 == button) { //Mouse.RIGHT
            subtractBet(betId);
        }
    }

    /**
     * The engine decides first, and onBetPlaceChanged refreshes the UI or reports the failure. The
     * click is logged to analytics with the chip's value, and chips are animated, only when the
     * engine accepted the bet.
     */
    protected void placeBet(int betId) {
        final ChipData chip = tableController.getSelectedChipData();
        final BetActionResult result = engine.addBet(betId, chip);

        onBetPlaceChanged(result, betId);

        if (result.isOk()) {
            Analytics.log("bet", "Click", String.valueOf(betId), chip.getValue().longValue());

            betController.placeBet(betId);
        }
    }

    /**
     * On success, a one-chip BetUnit describes the amount removed, so the undo animation takes
     * exactly the selected chip off the place. Golden-chip availability and the deal state are
     * then refreshed, which can switch back to showing last bets when the total reaches zero.
     */
    protected void subtractBet(int betId) {
        if (isNotAllowedSubtractBet(betId)) return;

        final ChipData chip = tableController.getSelectedChipData();
        final BetActionResult result = engine.subtractBet(betId, chip);

        onBetPlaceChanged(result, betId);

        if (result.isOk()) {
            BetUnit betUnit = new BetUnit();
            betUnit.addBet(chip);

            betController.undoBet(betId, betUnit, tableController.getSelectedChipCopy());

            gcController.updateAvailableGc();
            updateStateAndUI();

            BjSound.ChipOnChip.play();
        }
    }

    protected boolean isNotAllowedSubtractBet(int betId) {
        // True when the engine has no bet on this place, or when its chip stack widget is hidden.
        // Because of the short-circuit, the widget map is only consulted when a bet exists.
        return !engineModel.hasBet(betId) || !betPlaceMap.get(betId).getChips().isVisible();
    }

    /**
     * On success the deal state goes back to "place_your_bets" before the panels refresh. A
     * failure is reported with no retry callback, so golden-chip prompts raised here receive a
     * null onSuccess.
     */
    protected void onBetPlaceChanged(BetActionResult result, int betId) {
        if (result.isOk()) {
            gameState.setDealState("place_your_bets");

            betPanelController.update();
            buttonsController.update();
        } else {
            processBetResult(result, null);
        }
    }

    /**
     * The keys are the button action ids used by the buttons controller. Golden-chip-sensitive
     * actions start with DO_NOT_REPLACE_GC. The insurance buttons read the auto-insurance flag at
     * click time, not when the map is built. "empty" maps to a no-op.
     */
    protected Map<String, Runnable> createClickActionsMap() {
        Map<String, Runnable> map = new HashMap<String, Runnable>();
        map.put("deal", new Runnable() {
            public void run() {
                deal();
            }
        });
        map.put("double_bet", new Runnable() {
            public void run() {
                doubleBet(DO_NOT_REPLACE_GC);
            }
        });
        map.put("double_and_deal", new Runnable() {
            public void run() {
                doubleAndDeal(DO_NOT_REPLACE_GC);
            }
        });
        map.put("double_hand", new Runnable() {
            public void run() {
                doubleHand();
            }
        });
        map.put("hit", new Runnable() {
            public void run() {
                hit();
            }
        });
        map.put("stand", new Runnable() {
            public void run() {
                stand();
            }
        });
        // Split first moves focus to the current player, and the split runs in the focus callback.
        map.put("split", new Runnable() {
            public void run() {
                focusPlayerAndPerform(splitAction);
            }
        });
        map.put("accept", new Runnable() {
            public void run() {
                insuranceButtonClicked(true, gameState.isAutoInsuranceEnabled());
            }
        });
        map.put("decline", new Runnable() {
            public void run() {
                insuranceButtonClicked(false, gameState.isAutoInsuranceEnabled());
            }
        });
        map.put("rebet", new Runnable() {
            public void run() {
                rebet(WITHOUT_DEAL, DO_NOT_REPLACE_GC);
            }
        });
        map.put("rebet_and_deal", new Runnable() {
            public void run() {
                rebetAndDeal();
            }
        });
        map.put("clear_bets", new Runnable() {
            public void run() {
                clearBets();
            }
        });
        map.put("undo", new Runnable() {
            public void run() {
                undoBet();
            }
        });
        map.put("empty", new Runnable() {
            public void run() {
                // do nothing
            }
        });
        return map;
    }

    /**
     * No hold actions by default; subclasses can override this to supply some.
     */
    protected Map<String, Runnable> createHoldActionsMap() {
        return Collections.emptyMap();
    }

    protected void deal() {
        dealController.deal();
    }

    /**
     * The balance is frozen and the buttons disabled and hidden before anything else. If the
     * dealer is already active or no hand is active, nothing more happens here. When the hand's
     * points are at or below the stand-confirm score and warnings are on, the player must confirm.
     * For example, with a threshold of 11, a hand of 9 asks first and a hand of 15 stands at once.
     */
    protected void stand() {
        freezeBalance();

        disableButtons();

        final Hand activeHand = engineModel.getCurrentActiveHand();
        if (!engineModel.isDealerActive() && activeHand != null) {
            int points = activeHand.getScore().getPoints();
            if (points <= rulesConfig.getStandConfirmScore() && isWarningsEnabled()) {
                notifyController.confirmStand(points, new Runnable() {
                    public void run() {
                        roundProcessorStand(activeHand);
                    }
                }, createNoAction());
            } else {
                roundProcessorStand(activeHand);
            }
        }
    }

    /**
     * Alternative points are hidden and the score widget refreshed before the stand request, so
     * the shown score no longer offers the alternative total.
     */
    public void roundProcessorStand(Hand activeHand) {
        hideAlternativePoints(activeHand, true);
        roundProcessor.stand();
    }

    protected boolean isWarningsEnabled() {
        return settings.getWarningsEnabledProperty().getValue();
    }

    /**
     * Freezing and the hit request happen inside the runnable, so they run only once confirmAction
     * lets the action through.
     */
    protected void hit() {
        confirmAction(new Runnable() {
            public void run() {
                freezeBalance();
                roundProcessor.hit();
            }
        });
    }

    protected void doubleHand() {
        confirmAction(getDoubleHandAction());
    }

    /**
     * Kept as a separate method so subclasses can change what a confirmed double does.
     */
    protected Runnable getDoubleHandAction() {
        return new Runnable() {
            public void run() {
                doubleHand(DO_NOT_REPLACE_GC);
            }
        };
    }

    /**
     * The engine doubles the bet on the current player's current bet place. On success, buttons
     * are hidden and the doubled amount is logged. The request is sent only after the chip
     * animation finishes, carrying the regular part of the added bet and any golden-chip
     * follow-up. On failure, a golden-chip prompt may retry with REPLACE_GC.
     */
    protected void doubleHand(final boolean replaceGc) {
        freezeBalance();

        final Hand activeHand = engineModel.getCurrentActiveHand();
        int betPlaceId = engineModel.getCurrentPlayer().getCurrentBet().getId();
        final BetActionResult result = engine.doubleBetPlace(betPlaceId, replaceGc);
        if (result.isOk()) {
            buttonsController.setButtonsVisible(false);

            betPanelController.update();

            final BetUnit betAdded = engineModel.getBetPlace(betPlaceId).getDoubleActionBet();
            Analytics.log("Double", "Click", "main", betAdded.getTotalBet());

            betController.addChips(betPlaceId, betAdded, new Runnable() {
                public void run() {
                    // Passes false because the score widget is not refreshed at this point.
                    hideAlternativePoints(activeHand, false);

                    GoldenChipsList lastFollowUp = engineModel.getGcModel().getLastFollowUp();
                    // A non-null result means golden chips take part in the follow-up bet, so the
                    // available-chip display is refreshed before the request is sent.
                    GoldenChipsRequestData gc = toRequestGc(engineModel.getGcModel().getLastFollowUp());
                    if (gc != null) {
                        gcController.updateAvailableGc();
                    }
                    roundProcessor.doubleHand(betAdded.getRegularBet(), gc);
                }
            });
        } else {
            processBetResult(result, new Runnable() {
                public void run() {
                    doubleHand(REPLACE_GC);
                }
            });
        }
    }

    /**
     * activeHand must be non-null. The score widget is refreshed only when updateUI is true.
     */
    protected void hideAlternativePoints(final Hand activeHand, boolean updateUI) {
        activeHand.getScore().setShowAlternativePoints(false);
        if (updateUI) {
            tableController.updateScore(activeHand.getId());
        }
    }

    /**
     * Unlike disableButtonsController, this also hides the buttons.
     */
    protected void disableButtons() {
        disableButtonsController();
        buttonsController.setButtonsVisible(false);
    }

    /**
     * Buttons are disabled first, so a second click cannot send the action twice. The check uses
     * the hand's lower points: with a hit-confirm score of 17, a hand of 18 shows the confirm
     * dialog and a hand of 12 runs the action at once. The current active hand must exist, because
     * its id is read without a check.
     */
    protected void confirmAction(final Runnable runnable) {
        disableButtons();

        Hand hand = engineModel.getCurrentActiveHand();
        int lowerPoints = engineModel.getScore(hand.getId()).getLowerPoints();
        if (lowerPoints >= rulesConfig.getHitConfirmScore() && isWarningsEnabled()) {
            notifyController.confirmHit(lowerPoints, runnable, createNoAction());
        } else {
            runnable.run();
        }
    }

    /**
     * This is the "no" branch for confirm dialogs. A new runnable is made on each call; it
     * reprocesses the score without voice and shows the menu if it is enabled.
     */
    protected Runnable createNoAction() {
        return new Runnable() {
            public void run() {
                scoreController.processScoreWithoutVoice();
                CpMenuContext.showIfEnabled();
            }
        };
    }

    /**
     * Buttons are disabled while focus moves. The runnable runs only as the focus callback, after
     * the table has focused the current player.
     */
    protected void focusPlayerAndPerform(final Runnable runnable) {
        disableButtonsController();
        tableController.focusPlayer(engineModel.getCurrentPlayerId(), runnable);
    }

    /**
     * The current player's main and split hands each have their own bet place, and the engine
     * moves the bet between them. The amount logged and sent to the server is the regular bet now
     * on the split place. A failure can be retried with REPLACE_GC through a golden-chip prompt.
     */
    protected void split(final boolean replaceGc) {
        freezeBalance();
        disableButtonsController();

        Player player = engineModel.getCurrentPlayer();
        int mainBetPlaceId = player.getMainHand().getBetPlace().getId();
        int splitBetPlaceId = player.getSplitHand().getBetPlace().getId();

        final BetActionResult result = engine.split(mainBetPlaceId, splitBetPlaceId, replaceGc);
        if (result.isOk()) {
            long bet = engineModel.copyBetUnit(splitBetPlaceId).getRegularBet();
            Analytics.log("split", "Click", bet);

            buttonsController.setButtonsVisible(false);

            GoldenChipsRequestData gc = toRequestGc(engineModel.getGcModel().getLastFollowUp());
            if (gc != null) {
                gcController.updateAvailableGc();
            }
            roundProcessor.split(bet, gc);
        } else {
            processBetResult(result, new Runnable() {
                public void run() {
                    split(REPLACE_GC);
                }
            });
        }
    }

    /**
     * Both the dealer's up state and the current player must allow insurance.
     */
    public boolean isInsurancePossible() {
        return engineModel.getDealer().isInsurancePossible() && engineModel.isCurrentPlayerInsurable();
    }

    /**
     * If the insurance setting is off, insurance is declined without asking. If auto insurance is
     * on, the stored decision is applied. Otherwise the insurance buttons are shown.
     */
    public void checkInsurance() {
        if (!settings.getItemValue("insurance")) {
            proceedInsuranceDecision(false);
        } else if (gameState.isAutoInsuranceEnabled()) {
            proceedInsuranceDecision(gameState.getInsuranceDecision());
        } else {
            askPlayerForInsurance();
        }
    }

    /**
     * Reached from processBetResult on insufficient balance. After a failed acceptance, this
     * offers the choice again only while insurance is still possible.
     */
    public void checkInsuranceOnError() {
        if (isInsurancePossible()) {
            askPlayerForInsurance();
        }
    }

    /**
     * The flag is set before buttonsController.update so the update can take it into account.
     * Focus moves to the current player's main hand, and the buttons are then refreshed and
     * enabled.
     */
    protected void askPlayerForInsurance() {
        gameState.setShowInsuranceButtons(true);

        int activeHand = engineModel.getMainHandId(engineModel.getCurrentPlayerId());

        tableController.activateAndSwitchHandFocus(activeHand, true);

        notifyInsuranceAvailable();

        buttonsController.update();
        buttonsController.setDisabled(false);
    }

    /**
     * The notification is shown only to the first insurable player and never in turbo mode. The
     * apply-for-all switch appears only for that first player, and only when another insurable
     * player follows; a single insurable player never sees it.
     */
    public void notifyInsuranceAvailable() {
        boolean firstInsurable = engineModel.isCurrentPlayerFirstInsurable();
        notifyController.showInsuranceNotifications(firstInsurable && !BjGame.settings().isTurbo());

        setApplyForAllSwitcherVisible(firstInsurable && engineModel.hasNextActiveInsurablePlayer());
    }

    /**
     * Buttons and the switch are hidden at once. With auto insurance on, the choice is stored as
     * the decision for later players before it is applied. An accept applies immediately, while a
     * decline goes through the session-deactivation confirmation with the same action.
     */
    protected void insuranceButtonClicked(final boolean isAccepted, boolean isAutoInsuranceEnabled) {
        buttonsController.setButtonsVisible(false);
        setApplyForAllSwitcherVisible(false);

        if (isAutoInsuranceEnabled) {
            gameState.setAutoInsurance(true);
            gameState.setInsuranceDecision(isAccepted);

            Runnable action = new Runnable() {
                public void run() {
                    proceedInsuranceDecision(isAccepted);
                }
            };

            if (isAccepted) {
                action.run();
            } else {
                notifyController.confirmInsuranceDeactivationForSession(action);
            }
        } else {
            proceedInsuranceDecision(isAccepted);
        }
    }

    /**
     * Public entry point, also used by checkInsurance for automatic decisions.
     */
    public void proceedInsuranceDecision(boolean isAccepted) {
        if (isAccepted) {
            acceptInsurance();
        } else {
            declineInsurance();
        }
    }

    /**
     * The engine places an insurance bet using the configured multiplier. On success, the request
     * sends the player's insurance amount as the engine computed it. On failure, auto insurance is
     * switched off and focus returns to the main hand before the result is reported. Insufficient
     * balance then leads back to asking the player.
     */
    protected void acceptInsurance() {
        freezeBalance();
        disableButtonsController();

        int playerId = engineModel.getCurrentPlayerId();
        Player player = engineModel.getCurrentPlayer();
        BetActionResult result = engine.insurance(playerId, rulesConfig.getInsuranceBetMultiplier());

        if (result.isOk()) {
            notifyController.clearMessagePanel();
            betPanelController.update();
            long playerInsuranceBet = engineModel.getPlayerInsuranceBet(playerId);

            roundProcessor.insurance(8, playerInsuranceBet);
        } else {
            gameState.setAutoInsurance(false);
            int activeHand = engineModel.getMainHandId(engineModel.getCurrentPlayerId());

            tableController.activateAndSwitchHandFocus(activeHand, true);

            processBetResult(result, null);
        }
    }

    /**
     * No engine call is made; the request sends a different fixed code with a zero amount.
     */
    protected void declineInsurance() {
        freezeBalance();
        disableButtonsController();
        notifyController.clearMessagePanel();

        roundProcessor.insurance(10, 0L);
    }

    /**
     * Only disables the buttons and leaves them visible.
     */
    protected void disableButtonsController() {
        buttonsController.setDisabled(true);
    }

    /**
     * deal is captured so that a golden-chip retry keeps the same intent. With deal true,
     * analytics logs the total and the deal follows the chip animation. Otherwise the chips are
     * only placed again.
     */
    protected void rebet(final boolean deal, boolean replaceGc) {
        disableButtonsController();

        final BetActionResult result = engine.rebet(replaceGc);
        if (result.isOk()) {
            if (deal) {
                Analytics.log("rebet and deal", "Click", "main", engineModel.getTotalBet());

                nextStateRebetAndDeal();
            } else {
                updatePlacedBets();
            }
        } else {
            processBetResult(result, new Runnable() {
                public void run() {
                    rebet(deal, REPLACE_GC);
                }
            });
        }
    }

    /**
     * Disables buttons before rebet does the same, so the buttons are already off when rebet runs.
     */
    protected void rebetAndDeal() {
        disableButtonsController();
        rebet(WITH_DEAL, DO_NOT_REPLACE_GC);
    }

    /**
     * The analytics value is half of the total after the engine doubled the rebet; for example, a
     * total of 200 logs 100.
     */
    protected void doubleAndDeal(final boolean replaceGc) {
        disableButtonsController();

        BetActionResult result = engine.rebetAndDouble(replaceGc);
        if (result.isOk()) {
            Analytics.log("Double and deal", "Click", "main", engineModel.getTotalBet() / 2L);

            nextStateRebetAndDeal();
        } else {
            processBetResult(result, new Runnable() {
                public void run() {
                    doubleAndDeal(REPLACE_GC);
                }
            });
        }
    }

    /**
     * Doubles the placed bets without dealing. A golden-chip prompt may retry with REPLACE_GC.
     */
    protected void doubleBet(final boolean replaceGc) {
        disableButtonsController();

        BetActionResult result = engine.doubleBet(replaceGc);
        if (result.isOk()) {
            updatePlacedBets();
        } else {
            processBetResult(result, new Runnable() {
                public void run() {
                    doubleBet(REPLACE_GC);
                }
            });
        }
    }

    /**
     * The deal state advances before the chips animate back. deal runs only in the animation
     * callback, so the deal request follows the visible bets.
     */
    protected void nextStateRebetAndDeal() {
        gameState.nextDealState();
        betController.rebet(engineModel.getNonEmptyBets(), new Runnable() {
            public void run() {
                deal();
            }
        });
    }

    /**
     * The deal state is reset at once, but the panel and buttons refresh only after the rebet
     * animation completes.
     */
    protected void updatePlacedBets() {
        gameState.setDealState("place_your_bets");
        betController.rebet(engineModel.getNonEmptyBets(), new Runnable() {
            public void run() {
                betPanelController.update();
                buttonsController.update();
            }
        });
    }

    /**
     * Triggered by holding a bet place. It does nothing for an empty place. The engine and the
     * chips are cleared only if the player confirms; declining runs createNoAction.
     */
    protected void clearBet(final int betId) {
        if (engineModel.hasBet(betId)) {
            Runnable yesAction = new Runnable() {
                public void run() {
                    engine.clearBet(betId);
                    removeChips(Collections.singletonList(betId));
                }
            };
            notifyController.confirmClearBet(yesAction, createNoAction());
        }
    }

    /**
     * A null or empty list does nothing. The engine is cleared before removeChips, so
     * updateStateAndUI reads the new totals.
     */
    public void clearBets(List<Integer> betUnits) {
        if (betUnits != null && !betUnits.isEmpty()) {
            engine.clearBets(betUnits);
            removeChips(betUnits);
        }
    }

    /**
     * Logs the click, then clears every bet the engine model reports.
     */
    protected void clearBets() {
        Analytics.log("Clear bets", "Click");
        clearBets(engineModel.getAllBets());
    }

    /**
     * Removes the chip visuals for the given places, then refreshes state and UI.
     */
    protected void removeChips(List<Integer> betUnits) {
        betController.clearBets(betUnits);
        updateStateAndUI();
    }

    @Override
    public void resetBets(List<Integer> drop) {
        if (drop != null && !drop.isEmpty()) {
            betController.resetBets(drop);
        }

        updateStateAndUI();
    }

    /**
     * When no bet remains and earlier bets are stored, the deal state becomes "after_deal" and the
     * last bets are shown. The panel, buttons and golden-chip availability are refreshed either
     * way.
     */
    protected void updateStateAndUI() {
        if (engineModel.getTotalBet() == 0 && engineModel.hasLastBets()) {
            gameState.setDealState("after_deal");
            tableController.showLastBets(true);
        }

        betPanelController.update();
        buttonsController.update();

        gcController.updateAvailableGc();
    }

    /**
     * Does nothing when the model has no undo step. Undoing a single bet place first focuses that
     * place's player, then animates; undoing several places animates them together without a focus
     * change. The refresh is scheduled after getChipsAnimationDuration.
     */
    protected void undoBet() {
        if (!engineModel.canUndo()) {
            return;
        }

        BetUnitsMap betMap = engineModel.undoBet().getBetMap();
        if (betMap.size() == 1) {
            for (final Map.Entry<Integer, BetUnit> entry : betMap.entrySet()) {
                int playerId = tableConfig.getPlayerIdByBetPlaceId(entry.getKey());

                tableController.focusPlayer(playerId, new Runnable() {
                    public void run() {
                        betController.undoBet(entry.getKey(), entry.getValue(), tableController.getSelectedChipCopy());
                    }
                });
            }
        } else {
            betController.undoBet(betMap);
        }

        Project.runAfter(getChipsAnimationDuration(), new Runnable() {
            public void run() {
                betPanelController.update();
                buttonsController.update();
                gcController.updateAvailableGc();
            }
        });
    }

    /**
     * Zero by default, so the refresh after undo is scheduled with no delay. Subclasses can return
     * a longer value that fits their chip animation.
     */
    protected int getChipsAnimationDuration() {
        return 0;
    }

    /**
     * Called before each action that sends a round request or changes bets during a round.
     */
    protected void freezeBalance() {
        engine.requestFreezeBalance(true);
    }


    /**
     * Maps each failed engine result to a notice. Only the golden-chip cases that can be retried
     * (no suitable chip, follow-up, not enough, bonus mix on rebet, max-count ask) receive
     * onSuccess. Insufficient balance re-offers insurance when possible. Buttons are shown again
     * afterwards for every result, including the default case.
     */
    protected void processBetResult(BetActionResult result, final Runnable onSuccess) {
        switch(result) {
            case TABLE_LIMIT_EXCEEDED:
                notifyController.exceedTableMax();
                break;
            case INSUFFICIENT_BALANCE:
                checkInsuranceOnError();
                break;
            case PLACE_LIMIT_EXCEEDED:
                notifyController.exceedPlaceLimits(true);
                break;
            case NO_SUITABLE_GC:
                gcController.showNoSuitableGcPopup(onSuccess);
                break;
            case NO_GC_MIXED:
                notifyController.confirmNoMixedGcAllowed();
                break;
            case NO_GC_TO_REMOVE:
                notifyController.noGoldenChipsToRemove();
                break;
            case NO_RC_TO_REMOVE:
                notifyController.noRegularChipsToRemove();
                break;
            case ONLY_REAL_MONEY:
                notifyController.confirmOnlyRealMoney();
                break;
            case GC_FOLLOW_UP:
                notifyController.confirmNoFollowUpWithGc(onSuccess);
                break;
            case GC_NOT_ENOUGH:
                notifyController.confirmNotEnoughGc(onSuccess);
                break;
            case GC_MIXING_BONUSES_REBET:
                notifyController.confirmNoGcBonusMix(onSuccess);
                break;
            case GC_MIXING_BONUSES_BETTING:
                notifyController.showNoGcBonusMix();
                break;
            case GC_MIXING_WITH_REAL:
                notifyController.showNoGcWithRealMoney();
                break;
            case GC_MIXING_BONUSES_AND_REAL:
                notifyController.showNoGcBonusMixOrRealMoney();
                break;
            case GC_MAX_COUNT_ASK:
                notifyController.confirmGcMaxCountReached(onSuccess);
                break;
            case NO_MULTIPLE_GC:
            case GC_MAX_COUNT:
                notifyController.showGcMaxCountReached();
                break;
            default:
                break;
        }

        buttonsController.setButtonsVisible(true);
    }

    /**
     * Returns null for a null or empty follow-up list, and callers treat null as no golden chips.
     * Otherwise each entry becomes request data with its value, its count as a Long and its id as
     * a string, in list order.
     */
    protected GoldenChipsRequestData toRequestGc(GoldenChipsList goldenChipsFollowUp) {
        if (goldenChipsFollowUp == null || goldenChipsFollowUp.isEmpty()) {
            return null;
        }

        List<GoldenChipRequestData> list = new ArrayList<GoldenChipRequestData>();
        for(GoldenChipBonusData chipBonusData: goldenChipsFollowUp) {
            list.add(new GoldenChipRequestData(chipBonusData.value(), Long.valueOf(chipBonusData.count().longValue()), chipBonusData.id().toString()));
        }

        return new GoldenChipsRequestData(list);
    }
}
