/*
 * Runs the main table-game scene. It connects the view's bet areas, chip panels and buttons to a
 * TableEngine, turns clicks, drags and button presses into bet changes, and carries a round from
 * deal to endRound or cancelDealing. Each bet increase goes through increaseBets, which checks
 * balance, golden chip stock and per-area maximums, updates the bottom panel totals and passes the
 * areas to makeBets to animate. Clearing takes the reverse path through performClearBet, which
 * returns golden chips to their panel. The bottom panel's regular and total bets are the running
 * totals that deal debits and cancelDealing refunds.
 */
package com.bralevo.ngm.games.common4.table.ui.stage;

import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipResponseData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common4.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common4.core.utils.CallbackProxy;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.events.DragDropHandler;
import com.bralevo.ngm.games.common4.table.model.TableEngine;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.games.common4.table.project.Text;
import com.bralevo.ngm.games.common4.table.ui.animation.BaseTableAnimator;
import com.bralevo.ngm.games.common4.table.ui.view.IBaseTableView;
import com.bralevo.ngm.games.common4.table.ui.widget.AbstractChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common4.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.GoldenChip;
import com.bralevo.ngm.games.common4.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.IGroupBetArea;
import com.bralevo.ngm.games.common4.table.ui.widget.WinPanel;
import com.bralevo.ngm.games.common4.table.utils.BetConverter;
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
 * Base scene for table games, typed by its view. Subclasses supply the engine and the dealing
 * step, and may override hooks such as processCardsCheat and changeTableColor.
 */
public abstract class TableMainScene<T extends IBaseTableView> extends BaseMainScene<T> {

    /**
     * Built once in init by createAnimator, and read through getAnimator so subclasses can swap
     * the animator.
     */
    protected BaseTableAnimator animator;

    protected BottomPanel bottomPanel;
    protected ChipsPanel chipsPanel;
    protected GoldenChipsPanel gChipsPanel;
    protected WinPanel winPanel;

    protected TableGameConfiguration config;
    /**
     * Set only while the limits selection overlay is shown, so onHide knows whether there is an
     * overlay to remove.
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

        // The engine must be registered before configureView runs, because configureBets and the
        // other helpers reach it through getEngine, which reads TableGame.engine().
        TableGame.setEngine(createEngine());

        configureEngine();
        configureView();
        configurePlatform();

        // Asks the platform for the current golden chip counts. Each later call to
        // updateGoldenChips asks again.
        updateGoldenChips();
    }

    @Override
    protected void initDebug() {
        super.initDebug();
        // The card cheat button is added only for games the configuration marks as card games.
        if (((TableGameConfiguration) GameContext.config()).isCardGame()) {
            GameDebug.getInstance().getCheatSection().addButton("Cards", new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    DebugCardsScene cardsScene = Scenes.getInstance(DebugCardsScene.class);
                    cardsScene.setResultHandler(new Handler<List<Card>>() {
                        @Override
                        public void handle(List<Card> cards) {
                            // The result handler is detached on the first result, so each press of
                            // the cheat button handles at most one card selection. An empty
                            // selection does nothing.
                            Scenes.getInstance(DebugCardsScene.class).setResultHandler(null);
                            if (!cards.isEmpty()) {
                                TableMainScene.this.processCardsCheat(cards);
                            }
                        }
                    });
                    Stage.addOverlay(cardsScene);
                    Debug.hide();
                }
            });
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        SelectableGameLimits limits = (SelectableGameLimits) GameContext.limits();
        // A player who has not yet chosen table limits gets the limits overlay first. A broken
        // game is restored only when limits are already selected.
        if (!limits.isSelected()) {
            Stage.addOverlay(limitsOverlay = Scenes.getInstance(LimitsScene.class));
        } else if (GameContext.user().getGameData().isBroken()) {
            processBrokenGame();
        }

        updateGoldenChips();
    }

    @Override
    public void onHide() {
        super.onHide();

        // Removes the limits overlay only if onShow added it, then forgets it so a second hide
        // does nothing.
        if (limitsOverlay != null) {
            Stage.removeOverlay(limitsOverlay);
            limitsOverlay = null;
        }
    }

    @Override
    protected void restoreBrokenGame() {
        // A restored round is marked unfinished and reported to the platform as started, matching
        // the state deal sets up for a new round.
        super.restoreBrokenGame();
        getEngine().setRoundFinished(false);
        GameContext.cp().roundStart();
    }

    protected abstract TableEngine createEngine();

    /**
     * Returns the regular panel's selected chip first and falls back to the golden panel's chip.
     * linkChipPanels clears the other panel's selection whenever one panel selects, so at most one
     * of them normally has a chosen chip.
     */
    public Chip getChip() {
        Chip chip = chipsPanel.getChip();
        return chip != null ? chip : gChipsPanel.getChip();
    }

    // ----- BETS & GC -----

    protected void placeBet(final BetArea bet, final Chip chip, boolean animate, final Callback<Collection<BetArea>> handler) {
        // Buttons and bet areas are locked for the whole placement. On success the areas are
        // re-enabled and showBetButtons restores the buttons. On failure both are re-enabled
        // directly.
        chipsPanel.minimize();
        gChipsPanel.minimize();
        enableBets(false);
        enableButtons(false);
        // The sound is chosen before the bet changes: ChipOnTable when the area was empty at the
        // click, otherwise ChipOnChip.
        final Sound sound = bet.isEmpty() ? TableSound.ChipOnTable : TableSound.ChipOnChip;
        // A single-area bet uses three converters. Example: a regular chip of 100 gives total 100,
        // regular 100 and no golden chips. A golden chip of 500 gives total 500, regular 0 and
        // golden [500], so golden chips add to the total but never to the regular bet.
        increaseBets(Arrays.asList(bet), new Converter<BetArea, Long>() {
            @Override
            public Long convert(BetArea value) {
                return chip.getValue();
            }
        }, new Converter<BetArea, Long>() {
            @Override
            public Long convert(BetArea value) {
                return chip instanceof GoldenChip ? 0L : chip.getValue();
            }
        }, new Converter<BetArea, List<Long>>() {
            @Override
            public List<Long> convert(BetArea value) {
                return chip instanceof GoldenChip ? Arrays.asList(chip.getValue()) : Collections.<Long>emptyList();
            }
        }, animate, new CallbackProxy<Collection<BetArea>>(handler) {
            @Override
            public void onSuccess(Collection<BetArea> value) {
                sound.play(Sound.IF_POOL_INACTIVE);
                enableBets(true);
                showBetButtons();
                super.onSuccess(value);
            }

            @Override
            public void onFailure(Throwable cause) {
                enableBets(true);
                enableButtons(true);
                super.onFailure(cause);
            }
        });
    }

    protected void placeBet(final BetArea bet, final Chip chip, boolean animate) {
        placeBet(bet, chip, animate, null);
    }

    protected void clearBet(final BetArea bet) {
        // Nothing happens for an empty area. The confirmation popup appears only when a
        // "clear_bet_confirm" text resource exists; otherwise the bet is cleared straight away.
        if (bet.isEmpty()) return;

        String confirm = Resources.getText("clear_bet_confirm", null);
        if (confirm != null) {
            view().confirmPopup().show(confirm, new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    performClearBet(Arrays.asList(bet));
                }
            }, null);
        } else {
            performClearBet(Arrays.asList(bet));
        }
    }

    public void clearBets() {
        performClearBet(getEngine().getNonEmptyBets());
    }

    /**
     * Removes the bets from the listed areas, tallies their golden chips into a value-to-count
     * map, and subtracts both totals from the bottom panel. When the final step finishes, the
     * golden chips are put back into their panel.
     */
    protected void performClearBet(List<BetArea> bets) {
        // An empty list returns at once, leaving buttons and panels as they were.
        if (bets.isEmpty()) return;
        enableButtons(false);
        chipsPanel.minimize();
        gChipsPanel.minimize();
        final Map<Long, Integer> goldenChips = new HashMap<Long, Integer>();
        // The counter given here is the number of areas, while run() is called once per area plus
        // once after the loop. makeBets follows the same pattern of one less than the number of
        // run() calls.
        DelayedHandler finishAction = new DelayedHandler(bets.size()) {
            @Override
            public void onFinish() {
                gChipsPanel.add(goldenChips);
                updateGoldenChips();
                getEngine().showLastBets();
                showBetButtons();
            }
        };
        long regularValue = 0, totalValue = 0;

        for (BetArea bet : bets) {
            regularValue += bet.getChips().getRegularValue();
            totalValue += bet.getChips().getValue();
            GoldenChipsPanel.groupChips(bet.getChips().getGoldenChips(), goldenChips);
            // In turbo mode the area's step counts as finished at once. Otherwise a chip flies
            // back from the area, and the count advances when the animation ends.
            if (TableGame.settings().isTurbo()) {
                finishAction.run();
            } else {
                // animateBet is called before clearBet, so it still reads the area's top chip and
                // its position while the chips are there.
                animateBet(bet, null, null, true, finishAction);
            }
            bet.clearBet();
        }
        // Negative deltas lower the panel. Example: clearing areas holding 300 regular plus a 500
        // golden chip gives -300 regular and -800 total.
        updateBottomPanel(-regularValue, -totalValue);
        // The extra run after the loop lets the finish action fire even when every area's step
        // completed synchronously in turbo mode.
        finishAction.run();
    }

    public void rebet(boolean doDeal) {
        rebet(doDeal, null);
    }

    public void rebet(final boolean doDeal, Callback<Collection<BetArea>> handler) {
        // Rebet replays the last round's bets through the LAST converters, optionally dealing
        // right after a successful placement.
        groupBetAction(doDeal, getEngine().getBets(), BetConverter.LAST_TOTAL, BetConverter.LAST_REGULAR,
                BetConverter.LAST_GOLDEN, true, handler);
    }

    public void doubleBets(boolean doDeal) {
        doubleBets(doDeal, null);
    }

    public void doubleBets(boolean doDeal, Callback<Collection<BetArea>> handler) {
        // Uses the CURRENT converters on every area. Areas whose converted total is zero are
        // skipped in increaseBets.
        groupBetAction(doDeal, getEngine().getBets(), BetConverter.CURRENT_TOTAL, BetConverter.CURRENT_REGULAR,
                BetConverter.CURRENT_GOLDEN, true, handler);
    }

    protected void groupBetAction(final boolean doDeal, Collection<BetArea> bets,
                                  Converter<BetArea, Long> totalValue, Converter<BetArea, Long> regularValue,
                                  Converter<BetArea, List<Long>> goldenChips, boolean animate, Callback<Collection<BetArea>> handler) {
        chipsPanel.minimize();
        gChipsPanel.minimize();
        enableBets(false);
        enableButtons(false);
        increaseBets(bets, totalValue, regularValue, goldenChips, animate, new CallbackProxy<Collection<BetArea>>(handler) {
            @Override
            public void onSuccess(Collection<BetArea> value) {
                TableSound.ChipOnChip.play();
                enableBets(true);
                showBetButtons();
                // The deal starts only after every area's chips are placed and the bet areas are
                // enabled again.
                if (doDeal) {
                    deal();
                }
                super.onSuccess(value);
            }

            @Override
            public void onFailure(Throwable cause) {
                Logger.info("[TableMainScene] Cannot increate bets");
                enableBets(true);
                enableButtons(true);
                super.onFailure(cause);
            }
        });
    }

    public void deal() {
        chipsPanel.minimize();
        gChipsPanel.minimize();

        // With no bets, every area is highlighted. When an "empty_bet" text exists, the
        // highlighting waits until the info message is closed.
        if (!getEngine().hasBets()) {
            String msg = Resources.getText("empty_bet", null);
            if (msg != null) {
                GameContext.cp().showInfoMessage(null, msg, new Runnable() {
                    @Override
                    public void run() {
                        for (BetArea bet : getEngine().getBets()) {
                            getAnimator().highlightBet(bet);
                        }
                    }
                });
            } else {
                for (BetArea bet : getEngine().getBets()) {
                    getAnimator().highlightBet(bet);
                }
            }
            return;
        }

        // A low bet shows the formatted table minimum, then highlights only the non-empty areas
        // that are individually below their limit.
        if (getEngine().isLowBet()) {
            String msg = Text.format("limit_is_too_low_msg", GameContext.formatAmount(GameContext.limits().getMinBet()));
            GameContext.cp().showInfoMessage(null, msg, new Runnable() {
                @Override
                public void run() {
                    for (BetArea bet : getEngine().getBets()) {
                        if (!bet.isEmpty() && bet.isLowBet()) {
                            getAnimator().highlightBet(bet);
                        }
                    }
                }
            });
            return;
        }

        // Only the regular bet is debited. Golden chips were already taken from their panel when
        // they were placed. Example: 300 regular plus a 500 golden chip lowers the balance by 300.
        GameContext.cp().changeBalance(-bottomPanel.getRegularBet(), new Handler<Boolean>() {
            @Override
            public void handle(Boolean allowed) {
                if (allowed) {
                    hideButtons();
                    enableBets(false);
                    chipsPanel.setVisible(false);
                    gChipsPanel.setVisible(false);
                    // The round is marked unfinished and the platform is told it is busy before
                    // dealing starts. cancelDealing and endRound undo these same steps.
                    getEngine().setRoundFinished(false);

                    GameContext.cp().sendGameBusyRequest(true);
                    GameContext.cp().roundStart();
                    // The local balance is lowered at once, and UpdateBalanceEvent tells listeners
                    // to show the new value.
                    GameContext.user().getBalance().add(-bottomPanel.getRegularBet());
                    Events.fire(new UpdateBalanceEvent());
                    startDealing(new Callback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            // Bets are saved only after dealing succeeds, so a failed deal does
                            // not replace the last bets that rebet uses.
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

    protected abstract void startDealing(Callback<Object> handler);

    protected void cancelDealing() {
        // Adds back the regular bet that deal subtracted, then reverses deal's platform
        // notifications and shows the betting controls again.
        GameContext.user().getBalance().add(bottomPanel.getRegularBet());
        Events.fire(new UpdateBalanceEvent());

        GameContext.cp().sendGameBusyRequest(false);
        GameContext.cp().roundEnd();
        GameContext.cp().animationFinished();
        GameContext.cp().setMenuState(true, true);

        getEngine().setRoundFinished(true);
        chipsPanel.setVisible(true);
        // The golden chip panel is shown again only if it still holds chips.
        gChipsPanel.setVisible(!gChipsPanel.isEmpty());
        enableBets(true);
        showBetButtons();
    }

    protected void endRound() {
        GameContext.cp().sendGameBusyRequest(false);
        GameContext.cp().roundEnd();
        GameContext.cp().animationFinished();

        getEngine().setRoundFinished(true);
        // When the win panel is visible, the total win is reset only after its hide completes, so
        // the shown amount stays in place while the panel disappears.
        if (winPanel.isVisible()) {
            winPanel.hide(new Runnable() {
                @Override
                public void run() {
                    winPanel.setTotalWin(0L);
                }
            });
        } else {
            winPanel.setTotalWin(0L);
        }
        // Both running totals return to zero for the next round. The placed chips themselves are
        // not touched here.
        bottomPanel.setRegularBet(0L);
        bottomPanel.setTotalBet(0L);

        chipsPanel.setVisible(true);
        updateGoldenChips();
        getEngine().showLastBets();
        enableBets(true);
        showBetButtons();
    }

    protected boolean checkBalance(BetArea bet, Chip chip) {
        // Golden chips skip the balance check. A regular chip is checked against the current total
        // bet plus its value.
        return chip instanceof GoldenChip || getEngine().checkBalance(bottomPanel.getTotalBet() + chip.getValue());
    }

    protected boolean checkMaxBet(BetArea bet, long value) {
        // Shows the area's formatted maximum and rejects the value when the area's limit would be
        // exceeded.
        if (bet.isBetExceeded(value)) {
            String maxBet = GameContext.formatAmount(bet.getLimits().getMax());
            GameContext.cp().showInfoMessage(null, Text.format("limit_exceeded_msg", maxBet), null);
            return false;
        }
        return true;
    }

    protected boolean checkMaxBets(Collection<BetArea> bets, Converter<BetArea, Long> values) {
        // Stops at the first area that fails, so at most one limit message is shown.
        for (BetArea bet : bets) {
            if (!checkMaxBet(bet, values.convert(bet))) {
                return false;
            }
        }
        return true;
    }

    protected boolean checkBet(BetArea bet, Chip chip) {
        return checkBalance(bet, chip) && checkMaxBet(bet, chip.getValue());
    }

    protected boolean checkGoldenChips(Map<Long, Integer> chips) {
        // Every required chip value must exist in the golden panel with at least the required
        // count. A missing value fails the check.
        for (Long value : chips.keySet()) {
            GoldenChip chip = gChipsPanel.getChip(value);
            if (chip == null || chip.getAmount() < chips.get(value)) {
                return false;
            }
        }
        return true;
    }

    protected void increaseBets(Collection<BetArea> bets, Converter<BetArea, Long> totalValue, Converter<BetArea, Long> regularValue,
                                Converter<BetArea, List<Long>> goldenChips, boolean animate, Callback<Collection<BetArea>> handler) {
        // Group areas are replaced by their member areas, so the checks and chip placement apply
        // to each real area.
        List<BetArea> betAreas = new ArrayList<BetArea>();
        for (BetArea bet : bets) {
            if (bet instanceof IGroupBetArea) {
                betAreas.addAll(((IGroupBetArea) bet).getBets());
            } else {
                betAreas.add(bet);
            }
        }

        List<BetArea> allowedBets = new ArrayList<BetArea>();
        Map<Long, Integer> chips = new HashMap<Long, Integer>();
        long regular = 0, total = 0;
        for (BetArea bet : betAreas) {
            long betValue = totalValue.convert(bet);
            // Areas whose converted total is zero are left out, so they get no chips and no limit
            // check.
            if (betValue == 0) continue;
            allowedBets.add(bet);
            total += betValue;
            regular += regularValue.convert(bet);
            GoldenChipsPanel.groupChips(goldenChips.convert(bet), chips);
        }

        // The balance is checked against the current regular bet plus the new regular amount,
        // because golden chips cost no balance.
        if (!getEngine().checkBalance(bottomPanel.getRegularBet() + regular)) {
            handler.onFailure(null);
        } else if (!checkGoldenChips(chips)) {
            final long totalBet = total;
            // When the panel lacks the needed golden chips, the player may place the same amounts
            // as regular money. Accepting rechecks the balance with the whole total counted as
            // regular, adds that total to both panel figures and places no golden chips. Example:
            // a missing 500 golden chip becomes a 500 regular bet.
            view().confirmPopup().show(Resources.getText("no_suitable_gc"), new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    // Runs only after the player confirms, so balance and maximums are checked
                    // again at that moment.
                    if (getEngine().checkBalance(bottomPanel.getRegularBet() + totalBet) && checkMaxBets(allowedBets, totalValue)) {
                        updateBottomPanel(totalBet, totalBet);
                        makeBets(allowedBets, totalValue, BetConverter.EMPTY_GOLDEN, animate, handler);
                    } else {
                        handler.onFailure(null);
                    }
                }
            }, new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    handler.onFailure(null);
                }
            });
        } else if (!checkMaxBets(allowedBets, totalValue)) {
            handler.onFailure(null);
        } else {
            updateBottomPanel(regular, total);
            makeBets(allowedBets, regularValue, goldenChips, animate, handler);
            gChipsPanel.withdraw(chips);
        }
    }

    /**
     * The converter named totalValue supplies each area's regular amount here: increaseBets passes
     * regularValue, or the total in the golden-chip fallback.
     */
    protected void makeBets(final Collection<BetArea> bets, Converter<BetArea, Long> totalValue,
                            Converter<BetArea, List<Long>> goldenChips, boolean animate, final Callback<Collection<BetArea>> handler) {
        enableButtons(false);
        // Last bets are hidden while new chips are placed. performClearBet and endRound show them
        // again.
        getEngine().hideLastBets();
        // The counter is one less than the number of areas, and run() is called once per area, so
        // handler.onSuccess receives all areas after the last one finishes.
        DelayedHandler finishHandler = new DelayedHandler(bets.size() - 1) {
            @Override
            public void onFinish() {
                handler.onSuccess(bets);
            }
        };
        for (final BetArea bet : bets) {
            long regular = totalValue.convert(bet);
            List<Long> golden = goldenChips.convert(bet);
            // Chips are added to the area before any animation. updateBet refreshes the area's
            // display only when its step finishes.
            bet.getChips().addRegular(regular, false);
            bet.getChips().addGoldenChips(golden, false);
            for (Long gc : golden) {
                Analytics.log("Golden Chip", "Bet", gc / 100f);
            }
            final Runnable finishAction = new Runnable() {
                @Override
                public void run() {
                    updateBet(bet);
                    finishHandler.run();
                }
            };
            if (animate && !TableGame.settings().isTurbo()) {
                // A temporary stack built from the same amounts supplies the top chip widget that
                // flies to the area. The area's own stack stays where it is.
                ChipStack chipStack = new ChipStack();
                chipStack.setRegularValue(regular, false);
                chipStack.setGoldenChips(golden, false);
                animateBet(bet, null, chipStack.getTopChip(), false, finishAction);
            } else {
                finishAction.run();
            }
        }
    }

    protected void animateBet(BetArea betArea, Widget from, Widget chip, boolean fromBet, Runnable finishAction) {
        // By default the chip flies from the selected chip in a panel and shows the area's current
        // top chip.
        if (from == null) {
            from = getChip();
        }
        if (chip == null) {
            chip = betArea.getChips().getTopChip();
        }
        IPoint2D fromPosition = from.localToScene(Point2D.ZERO);
        IPoint2D toPosition = betArea.getChips().getTopChipPosition();
        Point2D fromSize = from.sizeProperty().getValue();
        IPoint2D toSize = betArea.getChips().getChipSize();
        // With fromBet the sizes and positions swap, so the chip travels from the area's top chip
        // back to the source widget. performClearBet uses this direction.
        getAnimator().moveChip(fromBet ? toPosition : fromPosition, fromBet ? fromPosition : toPosition, chip,
                fromBet ? toSize : fromSize, fromBet ? fromSize : toSize, finishAction);
    }

    protected void updateBet(BetArea bet) {
        bet.update();
        if (bet.getHighlight() != null) {
            // An area's highlight stays visible only while the area is empty.
            bet.getHighlight().setVisible(bet.isEmpty());
        }
    }

    protected void updateBottomPanel(long value, long totalValue) {
        // Both values are deltas added to the current figures. Negative values, as from
        // performClearBet, lower them.
        bottomPanel.setRegularBet(bottomPanel.getRegularBet() + value);
        bottomPanel.setTotalBet(bottomPanel.getTotalBet() + totalValue);
    }

    // ----- BUTTONS -----

    protected void enableButtons(boolean enable) {
        for (Widget button : view().buttons()) {
            button.setInteractive(enable);
        }
    }

    protected void hideButtons() {
        Widgets.setVisible(false, view().buttons());
    }

    protected void showBetButtons() {
        // All buttons are hidden and enabled first, then one set is shown: deal and clear when
        // bets are on the table, rebet and rebet-deal when only last bets exist, otherwise deal
        // alone.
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

    protected void enableBets(boolean enable) {
        for (BetArea area : getEngine().getBets()) {
            area.setInteractive(enable);
        }
    }

    protected void changeTableColor(String color) { }

    public void updateGoldenChips() {
        GameContext.cp().requestGoldenChipsUpdate();
    }

    /**
     * Reduces the platform's golden chip counts by the chips currently on the bet areas before
     * filling the panel, and changes the given map in place. Example: the platform reports {500:
     * 3}; areas holding two 500 chips leave {500: 1}, and three remove the entry.
     */
    public void updateGoldenChips(Map<Long, Integer> chips) {
        for (BetArea bet : getEngine().getBets()) {
            if (bet.getChips().getGoldenChips().size() > 0) {
                Map<Long, Integer> betChips = new HashMap<Long, Integer>();
                GoldenChipsPanel.groupChips(bet.getChips().getGoldenChips(), betChips);
                // Entries whose value appears on no bet pass through unchanged. Each area
                // subtracts in turn from what earlier areas left.
                for (Iterator<Map.Entry<Long, Integer>> iterator = chips.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<Long, Integer> entry = iterator.next();
                    if (betChips.containsKey(entry.getKey())) {
                        int diff = entry.getValue() - betChips.get(entry.getKey());
                        if (diff > 0) {
                            chips.put(entry.getKey(), diff);
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        gChipsPanel.updateChips(chips);
        // The golden panel is shown only while the regular panel is visible and the golden panel
        // has chips, so it stays hidden during a deal.
        gChipsPanel.setVisible(chipsPanel.isVisible() && !gChipsPanel.isEmpty());
    }

    protected void configureView() {
        view().dealButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Logs the total bet divided by 100 before dealing.
                Analytics.log("Spin", "Click", bottomPanel.getTotalBet() / 100f);
                TableMainScene.this.deal();
            }
        });
        view().clearButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                TableMainScene.this.clearBets();
            }
        });
        view().rebetButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                TableMainScene.this.rebet(false);
            }
        });
        view().rebetDealButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                TableMainScene.this.rebet(true);
            }
        });

        configureBets();

        DragDropHandler<Chip> ddHandler = getDragDropHandler();
        chipsPanel.setDragDropHandler(ddHandler);
        gChipsPanel.setDragDropHandler(ddHandler);
        // Linked in both directions, so selecting or expanding either panel clears the other's
        // selection or minimizes it.
        linkChipPanels(chipsPanel, gChipsPanel);
        linkChipPanels(gChipsPanel, chipsPanel);

        gChipsPanel.getChipsSizeProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty property) {
                // Once the golden panel runs out of chips, the regular panel's default chip is
                // selected so a chip is still chosen.
                if (property.getValue().intValue() == 0) {
                    chipsPanel.selectDefaultChip();
                }
            }
        });

        if (GameContext.config().isSettingsEnabled()) {
            TableGame.settings().getTableColorProperty().addListener(new InvalidationListener<StringProperty>() {
                @Override
                public void invalidated(StringProperty property) {
                    changeTableColor(property.getValue());
                }
            });
            // Applies the current colour once, because the listener fires only on later changes.
            changeTableColor(TableGame.settings().getTableColor());
        }

        InvalidationListener<BooleanProperty> popupListener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                // Reports the menu state to the platform whenever either golden chip popup shows
                // or hides, passing the inverse of that popup's visibility.
                GameContext.cp().setMenuState(null, !property.getValue());
            }
        };
        view().goldenChipsPopup().visibleProperty().addListener(popupListener);
        view().goldenChipsInfo().visibleProperty().addListener(popupListener);
    }

    protected void linkChipPanels(final AbstractChipsPanel master, final AbstractChipsPanel slave) {
        master.getSelectedIndexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty property) {
                // An index of -1 means no selection, so clearing the master's selection leaves the
                // slave's selection alone.
                if (property.getValue().intValue() != -1) {
                    slave.setSelectedIndex(-1);
                }
            }
        });
        master.expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (property.getValue()) {
                    slave.minimize();
                }
            }
        });
    }

    protected void configureBets() {
        for (final BetArea bet : getEngine().getBets()) {
            bet.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    placeBet(bet, getChip(), true);
                }
            });
            // Holding an area clears its bet only when the configured hold delay is positive.
            // Otherwise no hold handler is installed.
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
        if (config.isSettingsEnabled()) {
            // Each registration is kept in the inherited handlers list with the base class's
            // platform handlers.
            handlers.add(Events.addHandler(ShowSettingsEvent.class, new Handler<ShowSettingsEvent>() {
                @Override
                public void handle(ShowSettingsEvent event) {
                    view().settings().show();
                    // Tells the platform which scene is now active, as showPayTable does for the
                    // paytable.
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
    }

    @Override
    public void showPayTable() {
        view().paytable().show();
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
    }

    /**
     * No-op hook that receives the cards picked in the debug cards scene. Card games override it.
     */
    protected void processCardsCheat(List<Card> cards) {
    }

    protected BaseTableAnimator createAnimator() {
        return new BaseTableAnimator(view().animationContainer());
    }

    protected TableEngine getEngine() {
        return TableGame.engine();
    }

    protected BaseTableAnimator getAnimator() {
        return animator;
    }

    protected DragDropHandler<Chip> getDragDropHandler() {
        return new DragDropHandler<Chip>() {
            // Buttons are locked while dragging. The drag chip is moved into the animation
            // container so it can follow the pointer over the whole scene.
            @Override
            public void startDrag(Chip chip, InteractionEvent event) {
                enableButtons(false);
                Widget dragDropChip = chip.getDragDropChip();
                if (dragDropChip.getParent() != view().animationContainer()) {
                    view().animationContainer().addChildren(dragDropChip);
                }
            }

            @Override
            public void move(Chip chip, InteractionEvent event) {
                // The pointer's scene position is converted into the container's coordinates
                // before the chip is moved there.
                chip.getDragDropChip().setPosition(view().animationContainer().sceneToLocal(event.point()));
            }

            @Override
            public void drop(Chip chip, InteractionEvent event) {
                // Buttons are re-enabled even when nothing was dragged. The bet goes to the first
                // area hit, without the fly animation.
                enableButtons(true);
                if (chip == null) return;
                for (BetArea area : getEngine().getBets()) {
                    if (area.hitTest(event)) {
                        placeBet(area, chip, false);
                        break;
                    }
                }
            }
        };
    }

    protected void showGCPopup() {
        view().goldenChipsPopup().show(null, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                view().goldenChipsInfo().show(null, null);
            }
        }, null);
    }

    /**
     * Turns value and count pairs into one list with one entry per chip. Example: 500 with count 2
     * and 100 with count 1 give [500, 500, 100]. Null or empty input gives an empty list.
     */
    public List<Long> serverBetToGC(GoldenChipsResponseData chips) {
        if (chips == null || chips.getGoldenChips() == null || chips.getGoldenChips().isEmpty()) {
            return Collections.emptyList();
        }
        List<Long> result = new ArrayList<Long>();
        for (GoldenChipResponseData gc : chips.getGoldenChips()) {
            for (int i = 0; i < gc.getCount(); i++) {
                result.add(gc.getValue());
            }
        }
        return result;
    }
}
