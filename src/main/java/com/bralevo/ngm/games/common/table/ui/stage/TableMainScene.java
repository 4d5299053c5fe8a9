/*
 * Runs the betting flow of a table game scene: picking chips from a regular and a golden chip
 * panel, placing, clearing, rebetting and doubling bets on bet areas, and starting or cancelling a
 * round through the platform. Button clicks, bet area clicks and holds, and chip drags lead into
 * placeBet, clearBet, rebet, doubleBets or deal. placeBet, rebet and doubleBets all pass through
 * increaseBets, which checks balance, golden chip stock and limits before makeBets adds the chips
 * and animates them. The bottom panel's regular and total bet figures are the running sums that
 * the balance checks, deal and cancelDealing read, and bet changes here adjust them through
 * updateBottomPanel. init must register the engine before any bet area is touched, and a subclass
 * supplies createEngine and startDealing.
 */
package com.bralevo.ngm.games.common.table.ui.stage;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipRequestData;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipResponseData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsUpdateEvent;
import com.bralevo.ngm.games.common.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common.core.utils.CallbackDelegate;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.events.DragDropHandler;
import com.bralevo.ngm.games.common.table.model.TableEngine;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.project.Text;
import com.bralevo.ngm.games.common.table.ui.animation.BaseTableAnimator;
import com.bralevo.ngm.games.common.table.ui.view.IBaseTableView;
import com.bralevo.ngm.games.common.table.ui.widget.AbstractChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ngm.games.common.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.GoldenChip;
import com.bralevo.ngm.games.common.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.IGroupBetArea;
import com.bralevo.ngm.games.common.table.ui.widget.WinPanel;
import com.bralevo.ngm.games.common.table.utils.BetConverter;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.Converter;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses bind a concrete table view and supply createEngine and startDealing;
 * processCardsCheat and changeTableColor are empty hooks they may override.
 */
public abstract class TableMainScene<T extends IBaseTableView> extends BaseMainScene<T> {
    /**
     * Cast from GameContext in init; configureBets reads the chip hold delay from it and
     * configurePlatform checks whether settings are enabled.
     */
    protected TableGameConfiguration config;

    /**
     * configureView links these two panels so that selecting or expanding one deselects or
     * minimizes the other, and getChip reads the regular panel first.
     */
    protected ChipsPanel chipsPanel;
    protected GoldenChipsPanel gChipsPanel;
    /**
     * Holds the running regular and total bet sums; deal charges the regular sum and cancelDealing
     * refunds it.
     */
    protected BottomPanel bottomPanel;
    protected WinPanel winPanel;

    /**
     * Created once in init through the overridable createAnimator and reached through getAnimator
     * for chip moves and bet highlights.
     */
    protected BaseTableAnimator animator;
    /**
     * Set by onShow only when no limits are selected yet, kept so onHide can remove it, and null
     * otherwise.
     */
    private Scene<?> limitsOverlay;

    @Override
    public void init() {
        super.init();
        config = (TableGameConfiguration) GameContext.config();
        animator = createAnimator();
        chipsPanel = view().chipsPanel();
        gChipsPanel = view().goldenChipsPanel();
        bottomPanel = view().bottomPanel();
        winPanel = view().winPanel();

        // Create and configure engine
        TableGame.setEngine(createEngine());
        // The engine must be registered before configureEngine and configureView, because
        // getEngine reads it back from TableGame and configureBets walks its bets to attach
        // handlers.
        configureEngine();

        // Configure components
        configureView();
        configurePlatform();

        // Asks the platform for the current golden chips; the reply fills the golden panel after
        // subtracting golden chips already lying on bet areas.
        updateGoldenChips();
    }

    @Override
    protected void initDebug() {
        super.initDebug();
        // The cards cheat button is added only for card games.
        if (((TableGameConfiguration) GameContext.config()).isCardGame()) {
            GameDebug.getInstance().getCheatSection().addButton("Cards", new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    DebugCardsScene scene = Scenes.getInstance(DebugCardsScene.class);
                    // The result handler clears itself on first use, so a later opening of the
                    // shared DebugCardsScene starts without a stale handler; an empty selection
                    // triggers no cheat.
                    scene.setResultHandler(new Handler<List<Card>>() {
                        @Override
                        public void handle(List<Card> cards) {
                            Scenes.getInstance(DebugCardsScene.class).setResultHandler(null);
                            if (!cards.isEmpty()) {
                                processCardsCheat(cards);
                            }
                        }
                    });
                    // The cheat scene is shown as an overlay and the debug panel is hidden.
                    Stage.addOverlay(scene);
                    Debug.hide();
                }
            });
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Unselected limits take priority: the limits overlay is shown and broken game restoration
        // is not started in this call.
        if (!((SelectableGameLimits) GameContext.limits()).isSelected()) {
            Stage.addOverlay(limitsOverlay = Scenes.getInstance(LimitsScene.class));
        } else if (GameContext.user().getGameData().isBroken()) {
            processBrokenGame();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // Removing only when an overlay was added, then nulling the field, stops a second removal
        // on repeated hides.
        if (limitsOverlay != null) {
            Stage.removeOverlay(limitsOverlay);
            limitsOverlay = null;
        }
    }

    @Override
    protected void restoreBrokenGame() {
        super.restoreBrokenGame();
        // After restoring, the round is marked unfinished so the engine treats the restored round
        // as in progress.
        getEngine().setRoundFinished(false);
    }

    /**
     * Retrieves the currently selected chip from panels
     */
    public Chip getChip() {
        // A selected regular chip wins; otherwise whatever the golden panel returns is used.
        Chip chip = chipsPanel.getChip();
        return chip == null ? gChipsPanel.getChip() : chip;
    }

    /**
     * Create or increase the bet area using selected chip.
     *
     * @param animate - true when animation should be played
     */
    protected void placeBet(final BetArea bet, final Chip chip, boolean animate) {
        placeBet(bet, chip, animate, null);
    }

    /**
     * Both panels are minimized and bet areas disabled while the bet is placed; the delegate
     * callback re-enables bets on success and on failure before passing the result on to the
     * caller's callback.
     */
    protected void placeBet(
            final BetArea bet,
            final Chip chip,
            boolean animate,
            final Callback<Collection<BetArea>> callback
    ) {
        chipsPanel.minimize();
        gChipsPanel.minimize();
        enableBets(false);

        // The sound is chosen before chips are added: a chip on an empty area plays ChipOnTable, a
        // chip on existing chips plays ChipOnChip.
        final Sound sound = bet.isEmpty() ? TableSound.ChipOnTable : TableSound.ChipOnChip;

        // The three converters describe one chip: total is its value, regular is the same value
        // for a regular chip or 0 for a golden one, and golden is a one-element list for a golden
        // chip or empty. A golden chip of 500 gives total 500, regular 0, golden [500], so
        // increaseBets checks no balance for it and withdraws it from the golden panel.
        increaseBets(Arrays.asList(bet), new Converter<BetArea, Long>() {
            public Long convert(BetArea b) {
                return chip.getValue();
            }
        }, new Converter<BetArea, Long>() {
            public Long convert(BetArea b) {
                return chip instanceof GoldenChip ? 0L : chip.getValue();
            }
        }, new Converter<BetArea, List<Long>>() {
            public List<Long> convert(BetArea b) {
                return chip instanceof GoldenChip ? Arrays.asList(chip.getValue()) : Collections.<Long> emptyList();
            }
        }, animate, new CallbackDelegate<Collection<BetArea>>(callback) {
            @Override
            public void onSuccess(Collection<BetArea> result) {
                // Success restores interaction and shows the buttons that match the new bets
                // before the caller's callback runs.
                sound.play(Sound.IF_POOL_INACTIVE);
                enableBets(true);
                showBetButtons();
                super.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable cause) {
                enableBets(true);
                super.onFailure(cause);
            }
        });
    }

    /**
     * Clear bet area.
     */
    protected void clearBet(final BetArea bet) {
        // Empty areas have nothing to clear, so no confirmation is shown.
        if (bet.isEmpty()) return;

        // A null text means no confirmation is configured and the bet is cleared at once;
        // otherwise clearing waits for the confirm handler, and since the popup's other handler is
        // null, declining leaves the bet in place.
        String message = Resources.getText("clear_bet_confirm", null);
        if (message != null) {
            view().confirmPopup().show(message, new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    performClearBet(Arrays.asList(bet));
                }
            }, null);
        } else {
            performClearBet(Arrays.asList(bet));
        }
    }

    /**
     * Clear all bets.
     */
    public void clearBets() {
        // Clears every non-empty bet without asking, unlike clearBet.
        performClearBet(getEngine().getNonEmptyBets());
    }

    protected void performClearBet(List<BetArea> bets) {
        // An empty list returns before buttons are disabled, so nothing is left locked.
        if (bets.isEmpty()) return;
        // Buttons stay disabled until onFinish calls showBetButtons.
        enableButtons(false);
        chipsPanel.minimize();
        gChipsPanel.minimize();
        // Golden chips from all cleared areas are grouped here and handed back to the golden panel
        // only in onFinish.
        final Map<Long, Integer> goldenChips = new HashMap<Long, Integer>();
        // The handler is run once per bet, either at once in turbo mode or when that bet's
        // backward animation ends, plus one final run after the loop; onFinish returns golden
        // chips, refreshes them from the platform, shows last bets and the bet buttons.
        DelayedHandler handler = new DelayedHandler(bets.size()) {
            @Override
            public void onFinish() {
                gChipsPanel.add(goldenChips);
                updateGoldenChips();
                getEngine().showLastBets();
                showBetButtons();
            }
        };

        // Sums are kept apart because the bottom panel tracks both figures; with two areas whose
        // regular values are 200 and 300, regularSum ends at 500 and the bottom panel's regular
        // bet drops by 500.
        long regularSum = 0, totalSum = 0;
        for (final BetArea bet : bets) {
            regularSum += bet.getChips().getRegularValue();
            totalSum += bet.getChips().getValue();
            GoldenChipsPanel.groupChips(bet.getChips().getGoldenChips(), goldenChips);

            if (TableGame.settings().isTurbo()) {
                handler.run();
            } else {
                // With chip null, animateBet takes the area's top chip and flies it backward from
                // the area to the selected chip, so it must run before clearBet empties the area.
                animateBet(bet, null, null, true, handler);
            }
            bet.clearBet();
        }

        // Negative amounts subtract the cleared sums from the running totals.
        updateBottomPanel(-regularSum, -totalSum);
        handler.run();
    }

    /**
     * Rebet using last bets and theirs values.
     *
     * @param deal - true when round should be started after rebet
     */
    public void rebet(boolean deal) {
        rebet(deal, null);
    }

    /**
     * Uses the LAST_ converters, so each area is raised by the amounts saved from the previous
     * round; bets are disabled during the increase and re-enabled in both outcomes.
     */
    public void rebet(final boolean deal, final Callback<Collection<BetArea>> callback) {
        chipsPanel.minimize();
        gChipsPanel.minimize();
        enableBets(false);

        increaseBets(
                getEngine().getBets(),
                BetConverter.LAST_TOTAL,
                BetConverter.LAST_REGULAR,
                BetConverter.LAST_GOLDEN,
                true,
                new CallbackDelegate<Collection<BetArea>>(callback) {
                    @Override
                    public void onSuccess(Collection<BetArea> result) {
                        TableSound.ChipOnChip.play();
                        enableBets(true);
                        showBetButtons();
                        // With deal set, the round starts only after the rebet chips are placed,
                        // so deal sees the new bets.
                        if (deal) {
                            deal();
                        }
                        super.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        Logger.info("[TableMainScene] Cannot perform rebet action");
                        enableBets(true);
                        super.onFailure(cause);
                    }
                });
    }

    /**
     * Increase existing bets twice.
     *
     * @param deal - true when round should be started after double
     */
    public void doubleBets(boolean deal) {
        doubleBets(deal, null);
    }

    /**
     * Uses the CURRENT_ converters, so each area is raised by what it already holds: an area with
     * 200 gains 200 and reaches 400. Unlike rebet, bets are not disabled first and neither
     * callback calls enableBets.
     */
    public void doubleBets(final boolean deal, final Callback<Collection<BetArea>> callback) {
        chipsPanel.minimize();
        gChipsPanel.minimize();

        increaseBets(
                getEngine().getBets(),
                BetConverter.CURRENT_TOTAL,
                BetConverter.CURRENT_REGULAR,
                BetConverter.CURRENT_GOLDEN,
                true,
                new CallbackDelegate<Collection<BetArea>>(callback) {
                    @Override
                    public void onSuccess(Collection<BetArea> result) {
                        TableSound.ChipOnChip.play();
                        // showBetButtons runs only when no deal follows.
                        if (deal) {
                            deal();
                        } else {
                            showBetButtons();
                        }
                        super.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        Logger.info("[TableMainScene] Cannot perform double action");
                        super.onFailure(cause);
                    }
                });
    }

    /**
     * Deal or perform request to start new round.
     * Use {@link #startDealing(Callback)} method to implement desired logic.
     */
    public void deal() {
        chipsPanel.minimize();
        gChipsPanel.minimize();

        // Three outcomes: with no bets every area is highlighted, possibly after an info message;
        // with a low bet the minimum is named and only non-empty areas below their own minimum are
        // highlighted; otherwise the regular bet is charged and the round starts.
        if (!getEngine().hasBets()) {
            // A null text means no message is configured, so areas are highlighted at once instead
            // of after the platform reply.
            String message = Resources.getText("empty_bet", null);
            if (message != null) {
                GameContext.cp().sendInfoMessageRequest(message, new IMessageCallback<String>() {
                    public void done(String result) {
                        for (BetArea bet : getEngine().getBets()) {
                            getAnimator().highlightBet(bet);
                        }
                    }
                });
            } else {
                for (final BetArea bet : getEngine().getBets()) {
                    getAnimator().highlightBet(bet);
                }
            }
        } else if (getEngine().isLowBet()) {
            // The message carries the formatted minimum bet from the current limits.
            String message = Text.format("limit_is_too_low_msg", GameContext.formatAmount(GameContext.limits().getMinBet()));
            GameContext.cp().sendInfoMessageRequest(message, new IMessageCallback<String>() {
                public void done(String result) {
                    for (BetArea bet : getEngine().getBets()) {
                        if (!bet.isEmpty() && bet.isLowBet()) {
                            getAnimator().highlightBet(bet);
                        }
                    }
                }
            });
        } else {
            // Only the regular bet is passed to changeBalance, so golden chips are not charged.
            // The round begins only when the platform answers true; otherwise only an error is
            // logged.
            GameContext.cp().changeBalance(-bottomPanel.getRegularBet(), new Handler<Boolean>() {
                @Override
                public void handle(Boolean result) {
                    if (result) {
                        hideButtons();
                        enableBets(false);
                        chipsPanel.setVisible(false);
                        gChipsPanel.setVisible(false);

                        // The round is marked unfinished and the game reported busy before dealing
                        // starts; cancelDealing reverses these same steps.
                        getEngine().setRoundFinished(false);
                        GameContext.cp().sendGameBusyRequest(true);

                        // The local balance drops by the same regular bet; cancelDealing adds it
                        // back if dealing fails.
                        GameContext.user().getBalance().add(-bottomPanel.getRegularBet());
                        Events.fire(new UpdateBalanceEvent());

                        startDealing(new Callback<Object>() {
                            @Override
                            public void onSuccess(Object response) {
                                // A total that differs from the regular bet means golden chips are
                                // in play, so the golden panel's current chips are sent to the
                                // platform.
                                if (bottomPanel.getTotalBet() != bottomPanel.getRegularBet()) {
                                    GameContext.cp().setGoldenChips(gChipsPanel.getGoldenChips());
                                }
                                // Bets are saved only when dealing succeeded.
                                getEngine().saveBets();
                            }

                            @Override
                            public void onFailure(Throwable cause) {
                                cancelDealing();
                            }
                        });
                    } else {
                        Logger.error("[TableMainScene] Cannot start next round, loss limits exceeded");
                    }
                }
            });
        }
    }

    /**
     * Anything that should be done when server returned any error during dealing.
     */
    protected void cancelDealing() {
        // Reverses deal in turn: refunds the regular bet to the local balance, clears the busy
        // state, reports animation finished and re-enables platform UI elements.
        GameContext.user().getBalance().add(bottomPanel.getRegularBet());
        Events.fire(new UpdateBalanceEvent());
        GameContext.cp().sendGameBusyRequest(false);
        GameContext.cp().animationFinished();
        GameContext.cp().sendSetUiElementsStateRequest(true, true);


        // The round is marked finished again and the panels and bet areas become usable.
        getEngine().setRoundFinished(true);
        chipsPanel.setVisible(true);
        // The golden panel reappears only when it still holds chips.
        gChipsPanel.setVisible(!gChipsPanel.isEmpty());
        enableBets(true);
        showBetButtons();
    }

    /**
     * Performs actions after finishing current round and prepare UI for new round dealing
     */
    protected void endRound() {
        // Clears the busy state and reports animation finished before the UI is reset.
        GameContext.cp().sendGameBusyRequest(false);
        GameContext.cp().animationFinished();

        getEngine().setRoundFinished(true);
        // When the win panel is visible, its total is zeroed only after hide completes, so the
        // amount does not change while the panel is still on screen.
        if (winPanel.isVisible()) {
            winPanel.hide(new Runnable() {
                @Override
                public void run() {
                    winPanel.setTotalWin(0);
                }
            });
        } else {
            winPanel.setTotalWin(0);
        }
        // Bet sums restart at zero for the next round.
        bottomPanel.setRegularBet(0);
        bottomPanel.setTotalBet(0);
        // The regular panel is shown first because updateGoldenChips makes the golden panel
        // visible only alongside it.
        chipsPanel.setVisible(true);
        updateGoldenChips();

        getEngine().showLastBets();
        enableBets(true);
        showBetButtons();
    }

    /**
     * Check balance for the given bet area and selected chip value
     */
    protected boolean checkBalance(BetArea bet, Chip chip) {
        // Golden chips always pass because they cost no balance; a regular chip is checked against
        // the current total bet plus its value, so a total of 900 and a chip of 100 checks 1000.
        return chip instanceof GoldenChip
                || getEngine().checkBalance(bottomPanel.getTotalBet() + chip.getValue());
    }

    /**
     * Check maximum bet for the given bet area
     */
    protected boolean checkMaxBet(BetArea bet, long value) {
        // On excess, the area's maximum is formatted into limit_exceeded_msg and sent as an info
        // message, and false stops the caller.
        if (bet.isBetExceeded(value)) {
            String limit = GameContext.formatAmount(bet.getLimits().getMax());
            GameContext.cp().sendInfoMessageRequest(Text.format("limit_exceeded_msg", limit), null);
            return false;
        }
        return true;
    }

    /**
     * Check maximum bet and show info message if exceeded
     */
    protected boolean checkMaxBets(Collection<BetArea> bets, Converter<BetArea, Long> betConverter) {
        // Stops at the first area over its maximum, so at most one message is shown per call; an
        // empty collection passes.
        for (BetArea bet : bets) {
            if (!checkMaxBet(bet, betConverter.convert(bet))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check whether any bet doesn't reach its minimum
     */
    protected boolean checkMinBets(Collection<BetArea> bets, Converter<BetArea, Long> betConverter) {
        // Returns true when at least one area's converted amount is below its minimum according to
        // isBetNotReached, and false when all reach it or the collection is empty.
        for (BetArea bet : bets) {
            if (bet.isBetNotReached(betConverter.convert(bet))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Performs balance and maximum bet checks
     */
    protected boolean checkBet(BetArea bet, Chip chip) {
        // Short-circuits, so no maximum message is shown when the balance check already fails.
        return checkBalance(bet, chip) && checkMaxBet(bet, chip.getValue());
    }

    /**
     * Performs golden chip checkup
     */
    protected boolean checkGoldenChips(Map<Long, Integer> bet) {
        // Each requested value must exist in the golden panel with at least the requested count;
        // asking for two of a value against a panel holding one fails. An empty map passes.
        for (Long key : bet.keySet()) {
            GoldenChip gChip = gChipsPanel.getChip(key);
            if (gChip == null || gChip.getAmount() < bet.get(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Increase bet area by total bet value.
     * Bet area can be additionally increased with regular or golden chips.
     *
     * @param bets - bets to perform increase
     * @param totalConverter - converter to calculate total bet
     * @param regularConverter - converter to calculate regular bet
     * @param goldenConverter - converter provides golden chips for each bet area
     * @param animate - true when animation should be performed
     * @param callback - callback to execute on success and failure
     */
    protected void increaseBets(
            Collection<BetArea> bets,
            final Converter<BetArea, Long> totalConverter,
            final Converter<BetArea, Long> regularConverter,
            final Converter<BetArea, List<Long>> goldenConverter,
            final boolean animate,
            final Callback<Collection<BetArea>> callback
    ) {
        // Group bet areas are replaced by their member areas, so converters and checks only see
        // single areas.
        final List<BetArea> betAreas = new ArrayList<BetArea>();
        for (BetArea bet : bets) {
            if (bet instanceof IGroupBetArea) {
                betAreas.addAll(((IGroupBetArea) bet).getBets());
            } else {
                betAreas.add(bet);
            }
        }

        final List<BetArea> prepared = new ArrayList<BetArea>();
        final Map<Long, Integer> golden = new HashMap<Long, Integer>();
        long total = 0;
        long regular = 0;
        // Areas with a zero total are skipped, and the rest are collected with their total,
        // regular and golden amounts summed; last totals of 0, 300 and 200 prepare two areas with
        // total 500.
        for (BetArea bet : betAreas) {
            long totalAmount = totalConverter.convert(bet);
            if (totalAmount == 0) {
                continue;
            }
            prepared.add(bet);
            total += totalAmount;
            regular += regularConverter.convert(bet);
            GoldenChipsPanel.groupChips(goldenConverter.convert(bet), golden);
        }
        // Only the regular part is checked against the balance, since golden chips are not
        // charged.
        if (!getEngine().checkBalance(bottomPanel.getRegularBet() + regular)) {
            callback.onFailure(null);
        } else if (!checkGoldenChips(golden)) {
            // When golden chips are missing, the player may place the whole total as regular
            // chips: balance is checked again with the full total, maxima are checked, both bottom
            // figures grow by the total, and makeBets gets totalConverter as its regular converter
            // with EMPTY_GOLDEN. Regular 1000 plus a missing golden 500 thus becomes 1500 in
            // regular chips, and nothing is withdrawn from the golden panel.
            final long totalBet = total;
            view().confirmPopup().show(
                    Resources.getText("no_suitable_gc"),
                    new Handler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent event) {
                            if (getEngine().checkBalance(bottomPanel.getRegularBet() + totalBet)
                                    && checkMaxBets(prepared, totalConverter)) {
                                enableBets(true);
                                updateBottomPanel(totalBet, totalBet);
                                makeBets(prepared, totalConverter, BetConverter.EMPTY_GOLDEN, animate, callback);
                            } else {
                                callback.onFailure(null);
                            }
                        }
                    },
                    new Handler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent event) {
                            callback.onFailure(null);
                        }
                    }
            );
        } else if (checkMinBets(prepared, totalConverter) && checkMaxBets(prepared, totalConverter)) {
            // Reached when some area is below its minimum and all are within their maximum; bets
            // and buttons are re-enabled here at once.
            enableBets(true);
            showBetButtons();
            updateBottomPanel(regular, total);
            makeBets(prepared, regularConverter, goldenConverter, animate, callback);
            gChipsPanel.withdraw(golden);
        } else if (checkMaxBets(prepared, totalConverter)) {
            // Reached when all areas meet their minimum and maximum; the same placement runs,
            // leaving bets and buttons to the caller's callback.
            updateBottomPanel(regular, total);
            makeBets(prepared, regularConverter, goldenConverter, animate, callback);
            // Golden chips are withdrawn from the panel only on the paths that place them as
            // golden chips.
            gChipsPanel.withdraw(golden);
        } else {
            // A maximum failure reports onFailure with a null cause.
            callback.onFailure(null);
        }
    }

    /**
     * Increase each bet area with regular chips or golden chips.
     * Perform animation and UI updates
     *
     * @param bets - bets to perform increase
     * @param regularConverter - converter to calculate regular bet
     * @param goldenConverter - converter provides golden chips for each bet area
     * @param animate - true when animation should be performed
     * @param callback - callback to execute on success and failure
     */
    protected void makeBets(
            final Collection<BetArea> bets,
            Converter<BetArea, Long> regularConverter,
            Converter<BetArea, List<Long>> goldenConverter,
            boolean animate,
            final Callback<Collection<BetArea>> callback
    ) {
        // Buttons are disabled while chips move; the callers' success callbacks show them again.
        enableButtons(false);
        // Last bets are hidden because the areas now hold current chips.
        getEngine().hideLastBets();
        // Constructed with one less than the number of areas and run once per area from
        // postAction, the same relation as in performClearBet; onFinish reports all areas to the
        // callback.
        final DelayedHandler finishHandler = new DelayedHandler(bets.size() - 1) {
            @Override
            public void onFinish() {
                callback.onSuccess(bets);
            }
        };

        for (final BetArea bet : bets) {
            long regularValue = regularConverter.convert(bet);
            List<Long> goldenChips = goldenConverter.convert(bet);

            // The areas' chip stacks receive the amounts before any animation; updateBet refreshes
            // the area only in postAction.
            bet.getChips().addRegular(regularValue, false);
            bet.getChips().addGoldenChips(goldenChips, false);

            // Each golden chip placed is logged separately, its value scaled down by 100.
            for (Long gChip : goldenChips) {
                Analytics.log("Golden Chip", "Bet", gChip / 100f);
            }

            Runnable postAction = new Runnable() {
                @Override
                public void run() {
                    updateBet(bet);
                    finishHandler.run();
                }
            };
            // For the animation a separate ChipStack is built from only this area's added amounts,
            // and its top chip is the widget that flies. Turbo mode skips animation just as
            // animate being false does.
            if (animate && !TableGame.settings().isTurbo()) {
                ChipStack stack = new ChipStack();
                stack.setRegularValue(regularValue, false);
                stack.setGoldenChips(goldenChips, false);
                animateBet(bet, null, stack.getTopChip(), false, postAction);
            } else {
                postAction.run();
            }
        }
    }

    /**
     * Moves chip between the scene position and size of start and the area's top chip position and
     * size; backward swaps both ends so the chip flies from the area back to start.
     */
    protected void animateBet(BetArea bet, Widget start, Widget chip, boolean backward, Runnable postAction) {
        // start defaults to the currently selected chip and chip to the area's top chip, which is
        // why performClearBet calls this before clearing.
        if (start == null) {
            start = getChip();
        }
        if (chip == null) {
            chip = bet.getChips().getTopChip();
        }

        IPoint2D sPos = start.localToScene(Point2D.ZERO);
        IPoint2D ePos = bet.getChips().getTopChipPosition();
        Point2D sSize = start.sizeProperty().getValue();
        IPoint2D eSize = bet.getChips().getChipSize();

        getAnimator().moveChip(
                backward ? ePos : sPos,
                backward ? sPos : ePos,
                chip,
                backward ? eSize : sSize,
                backward ? sSize : eSize,
                postAction);
    }

    /**
     * Update bet area
     */
    protected void updateBet(BetArea bet) {
        bet.update();
        // The highlight is visible only on empty areas.
        if (bet.getHighlight() != null) {
            bet.getHighlight().setVisible(bet.isEmpty());
        }
    }

    /**
     * Update bottom panel with given amount
     */
    protected void updateBottomPanel(long regular, long total) {
        // Adds signed amounts to both figures; performClearBet passes negatives.
        bottomPanel.setRegularBet(bottomPanel.getRegularBet() + regular);
        bottomPanel.setTotalBet(bottomPanel.getTotalBet() + total);
    }

    /**
     * Enable or disable all game buttons
     */
    protected void enableButtons(boolean enabled) {
        for (Widget button : view().buttons()) {
            button.setInteractive(enabled);
        }
    }

    /**
     * Hide all game buttons
     */
    protected void hideButtons() {
        Widgets.setVisible(false, view().buttons());
    }

    /**
     * Show only available bet buttons
     */
    protected void showBetButtons() {
        // All buttons are hidden and re-enabled, then one set is shown: deal and clear when bets
        // exist, rebet and rebet-deal when only last bets exist, and deal alone otherwise.
        hideButtons();
        enableButtons(true);
        if (getEngine().hasBets()) {
            view().dealButton().setVisible(true);
            view().clearButton().setVisible(true);
        } else if (getEngine().hasLastBets()) {
            view().rebetButton().setVisible(true);
            view().rebetDealButton().setVisible(true);
        } else {
            view().dealButton().setVisible(true);
        }
    }

    /**
     * Enable or disable all bet areas
     */
    protected void enableBets(boolean enabled) {
        for (BetArea bet : getEngine().getBets()) {
            bet.setInteractive(enabled);
        }
    }

    /**
     * Retrieve current golden chips and update chips panel.
     * Remove placed golden chips on the table.
     */
    public void updateGoldenChips() {
        // The panel changes when the platform replies, not before this method returns.
        GameContext.cp().getGoldenChips(new Handler<Map<Long, Integer>>() {
            @Override
            public void handle(Map<Long, Integer> chips) {
                updateGoldenChips(chips);
            }
        });
    }

    /**
     * Update chips panel with given chips.
     * Remove placed golden chips on the table.
     *
     * @param goldenChips - golden chips to set to panel
     */
    public void updateGoldenChips(Map<Long, Integer> goldenChips) {
        // Golden chips already placed on areas are subtracted from the given map, which is changed
        // in place. With three 500 chips reported and one area holding two of them, the entry
        // becomes 1; with three placed, or any count at or below zero, the entry is removed. Each
        // area subtracts in turn.
        for (BetArea bet : getEngine().getBets()) {
            if (bet.getChips().getGoldenChips().size() > 0) {
                Map<Long, Integer> gChips = new HashMap<Long, Integer>();
                GoldenChipsPanel.groupChips(bet.getChips().getGoldenChips(), gChips);

                // Removal goes through the iterator so entries can be dropped while the map is
                // walked.
                Iterator<Map.Entry<Long, Integer>> iterator = goldenChips.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, Integer> entry = iterator.next();
                    if (gChips.containsKey(entry.getKey())) {
                        int amount = entry.getValue() - gChips.get(entry.getKey());
                        if (amount > 0) {
                            goldenChips.put(entry.getKey(), amount);
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        gChipsPanel.updateChips(goldenChips);
        // The golden panel is shown only with the regular panel and only when it holds chips.
        gChipsPanel.setVisible(chipsPanel.isVisible() && !gChipsPanel.isEmpty());
    }

    /**
     * Configure buttons, bet areas, chip panels and view listeners
     */
    protected void configureView() {
        // Configure buttons
        handlers.add(view().dealButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Logs the total bet scaled down by 100 before dealing.
                Analytics.log("Spin", "Click", bottomPanel.getTotalBet() / 100f);
                deal();
            }
        }));
        handlers.add(view().clearButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                clearBets();
            }
        }));
        handlers.add(view().rebetButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                rebet(false);
            }
        }));
        handlers.add(view().rebetDealButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                rebet(true);
            }
        }));

        // Configure bets
        configureBets();

        // Link panels
        DragDropHandler<Chip> dragDropHandler = getDragDropHandler();
        // Both panels share one drag handler, so a chip dropped from either goes through placeBet.
        chipsPanel.setDragDropHandler(dragDropHandler);
        gChipsPanel.setDragDropHandler(dragDropHandler);
        // Linking in both directions keeps at most one panel selected and at most one expanded.
        linkChipPanels(chipsPanel, gChipsPanel);
        linkChipPanels(gChipsPanel, chipsPanel);

        gChipsPanel.getChipsSizeProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty prop) {
                // When the golden panel runs out of chips, the regular panel selects its default
                // chip so getChip still finds a chip.
                if (prop.getValue() == 0) {
                    chipsPanel.selectDefaultChip();
                }
            }
        });

        // Configure table color
        if (GameContext.config().isSettingsEnabled()) {
            // Applied once now and again on each change of the table color setting.
            TableGame.settings().getTableColorProperty().addListener(new InvalidationListener<StringProperty>() {
                @Override
                public void invalidated(StringProperty prop) {
                    changeTableColor(prop.getValue());
                }
            });
            changeTableColor(TableGame.settings().getTableColor());
        }

        // Listen other popups/scenes
        InvalidationListener listener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty prop) {
                // The value sent is the inverse of the visibility that just changed, so showing
                // either golden chips popup sends false.
                GameContext.cp().sendSetUiElementsStateRequest(null, !prop.getValue());
            }
        };
        view().goldenChipsPopup().visibleProperty().addListener(listener);
        view().goldenChipsInfo().visibleProperty().addListener(listener);
    }

    /**
     * Linking two chip panels to make the one not selected if another is selected
     */
    @SuppressWarnings("unchecked")
    protected void linkChipPanels(final AbstractChipsPanel panel1, final AbstractChipsPanel panel2) {
        panel1.getSelectedIndexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty prop) {
                // -1 means no selection; a real selection in panel1 clears panel2, and the reverse
                // link then sees -1 and does nothing, so no loop arises.
                if (prop.getValue() != -1) {
                    panel2.setSelectedIndex(-1);
                }
            }
        });
        panel1.expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty prop) {
                // Expanding panel1 minimizes panel2; collapsing does nothing.
                if (prop.getValue()) {
                    panel2.minimize();
                }
            }
        });
    }

    /**
     * Configure bet areas with place bet and clear bet handlers
     */
    protected void configureBets() {
        for (final BetArea bet : getEngine().getBets()) {
            handlers.add(bet.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // A click places the currently selected chip with animation.
                    placeBet(bet, getChip(), true);
                }
            }));
            // A hold clears the area only when a positive hold delay is configured; otherwise no
            // hold handler is set.
            if (config.getChips().getHoldDelay() > 0) {
                bet.setHoldHandler(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        clearBet(bet);
                    }
                }, config.getChips().getHoldDelay());
            }
        }
    }

    @Override
    protected void configurePlatform() {
        super.configurePlatform();
        // The settings handler exists only when settings are enabled; the golden chip info and
        // update handlers are always added.
        if (config.isSettingsEnabled()) {
            handlers.add(Events.addHandler(ShowSettingsEvent.class, new Handler<ShowSettingsEvent>() {
                @Override
                public void handle(ShowSettingsEvent event) {
                    view().settings().show();
                    // The platform is told the settings scene is active.
                    GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Settings.id());
                }
            }));
        }
        handlers.add(Events.addHandler(GoldenChipsInfoEvent.class, new Handler<GoldenChipsInfoEvent>() {
            @Override
            public void handle(GoldenChipsInfoEvent event) {
                showGCPopup();
            }
        }));
        handlers.add(Events.addHandler(GoldenChipsUpdateEvent.class, new Handler<GoldenChipsUpdateEvent>() {
            @Override
            public void handle(GoldenChipsUpdateEvent event) {
                // The event carries the chips, so no new platform request is made.
                updateGoldenChips(event.getGoldenChips());
            }
        }));
    }

    /**
     * Create drag and drop handler to enable chips moving from panels.
     */
    protected DragDropHandler<Chip> getDragDropHandler() {
        return new DragDropHandler<Chip>() {
            @Override
            public void startDrag(Chip source, InteractionEvent event) {
                // Buttons are disabled while dragging and enabled again on drop.
                enableButtons(false);
                Widget dragDropChip = source.getDragDropChip();
                // The drag chip is moved into the animation container only once, so later drags
                // reuse it there.
                if (dragDropChip.getParent() != view().animationContainer()) {
                    view().animationContainer().addChildren(dragDropChip);
                }
            }

            @Override
            public void move(Chip source, InteractionEvent event) {
                // The event point is converted from scene space to the container's local space.
                source.getDragDropChip().setPosition(view().animationContainer().sceneToLocal(event.point()));
            }

            @Override
            public void drop(Chip source, InteractionEvent event) {
                enableButtons(true);
                // Buttons are re-enabled before the null check, so a drop without a source still
                // restores them.
                if (source == null) return;
                // The first area under the drop point gets the chip, without animation since the
                // chip was dragged there; a drop outside every area places nothing.
                for (BetArea bet : getEngine().getBets()) {
                    if (bet.hitTest(event)) {
                        placeBet(bet, source, false);
                        break;
                    }
                }
            }
        };
    }

    /**
     * Show golden chips popup with description and info
     */
    protected void showGCPopup() {
        // Confirming the popup opens the golden chips info.
        view().goldenChipsPopup().show(null, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                view().goldenChipsInfo().show(null, null);
            }
        }, null);
    }

    /**
     * Convert golden chip values into request object
     */
    public GoldenChipsRequestData gcToServerBet(List<Long> goldenChips) {
        // An empty list yields a request with an empty chip list.
        if (goldenChips.isEmpty()) {
            return new GoldenChipsRequestData(Collections.<GoldenChipRequestData>emptyList());
        }
        // groupChips with a null map returns a new map keyed by chip value; each entry becomes one
        // request item, its integer count widened to long.
        Map<Long, Integer> groupChips = GoldenChipsPanel.groupChips(goldenChips, null);
        List<GoldenChipRequestData> chips = new ArrayList<GoldenChipRequestData>();
        for (Long valueKey : groupChips.keySet()) {
            chips.add(new GoldenChipRequestData(valueKey, (long) groupChips.get(valueKey)));
        }
        return new GoldenChipsRequestData(chips);
    }

    /**
     * Convert golden chip response object to list of golden chip values
     */
    public List<Long> serverBetToGC(GoldenChipsResponseData data) {
        // Null data, a null list and an empty list all give an empty list.
        if (data == null || data.getGoldenChips() == null || data.getGoldenChips().isEmpty()) {
            return Collections.emptyList();
        }
        List<Long> chips = new ArrayList<Long>();
        // Each response item expands into count copies of its value: items (100, 2) and (500, 1)
        // give [100, 100, 500], and a count of zero adds nothing.
        for (GoldenChipResponseData chip : data.getGoldenChips()) {
            for (int i = 0; i < chip.getCount(); i++) {
                chips.add(chip.getValue());
            }
        }
        return chips;
    }

    @Override
    public void showPayTable() {
        // Shows the pay table and reports it to the platform as the active scene.
        view().paytable().show();
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
    }

    /**
     * Perform game engine creation
     */
    protected abstract TableEngine createEngine();

    /**
     * Process debug cards cheat
     */
    protected void processCardsCheat(List<Card> cards) {

    }

    /**
     * Send deal action to server and perform all required checks.
     * @param callback - callback to notify when dealing has finished
     */
    protected abstract void startDealing(Callback<Object> callback);

    protected TableEngine getEngine() {
        // The engine lives in TableGame and is cast to TableEngine, the type createEngine returns.
        return (TableEngine) TableGame.engine();
    }

    protected BaseTableAnimator getAnimator() {
        return animator;
    }

    protected BaseTableAnimator createAnimator() {
        // The default animator works inside the view's animation container.
        return new BaseTableAnimator(view().animationContainer());
    }

    /**
     * configureView calls this with the current color and on every color change, only when
     * settings are enabled.
     */
    protected void changeTableColor(String color) {

    }
}
