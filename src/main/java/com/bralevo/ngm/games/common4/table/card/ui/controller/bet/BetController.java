/*
 * Keeps the table's bet-place widgets in step with the engine model and animates chip moves.
 * During init it fetches animators and sibling controllers by key and maps each bet-place widget
 * by bet id, keeping only ids the engine model has a bet place for. Each bet operation copies the
 * engine's BetUnit for an id into its widget and then refreshes the widget and its highlight
 * through updateBet. Chip animations are skipped when the turbo setting is on. Chip creation for
 * placements is deferred with Project.runLater. Last-bet markers reappear when the engine's total
 * bet drops to zero or below.
 */
package com.bralevo.ngm.games.common4.table.card.ui.controller.bet;

import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.chips.IChipsAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.scene.ISceneAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.win.IWinAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.buttons.IButtonsController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.gc.IGcController;
import com.bralevo.ngm.games.common4.table.card.ui.controller.table.ITableController;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BetController extends BaseDynamicController implements IBetController {

    //region Controllers
    protected ITableController tableController;
    protected IButtonsController buttonsController;
    protected IGcController gcController;
    //endregion

    //region Animators
    protected ISceneAnimator sceneAnimator;
    protected IChipsAnimator chipsAnimator;
    protected IWinAnimator winAnimator;
    //endregion

    //region Settings
    protected final BooleanProperty turboProperty = BjGame.settings().getTurboProperty();
    //endregion

    //region Fields
    protected final BjGameState gameState = BjGame.state();
    protected final IBjEngine engine = BjGame.engine();
    protected final EngineModel engineModel = BjGame.engine().getModel();
    /**
     * Filled in initInternal; every bet operation reads it, so none of them can run before init.
     */
    protected Map<Integer, BjBetPlaceWidget> betWidgetsMap;
    //endregion

    //region Init, destroy
    @Override
    protected void initInternal(BjView table, DynamicFactory<IAnimator> animatorFactory, DynamicFactory<IDynamicController> controllerFactory) {
        sceneAnimator = (ISceneAnimator) animatorFactory.get("scene");
        chipsAnimator = (IChipsAnimator) animatorFactory.get("chips");
        winAnimator = (IWinAnimator) animatorFactory.get("win");
        tableController = (ITableController) controllerFactory.get("table");
        buttonsController = (IButtonsController) controllerFactory.get("buttons");
        gcController = (IGcController) controllerFactory.get("golden_chips");
        betWidgetsMap = collectBetPlaceWidgets(table.betPlaces());
    }

    /**
     * A widget whose id has no bet place in the engine model is dropped. If two widgets share an
     * id, the later one in the list replaces the earlier one.
     */
    protected Map<Integer, BjBetPlaceWidget> collectBetPlaceWidgets(List<BjBetPlaceWidget> betPlaceWidgetList) {
        final Map<Integer, BjBetPlaceWidget> widgetsMap = new HashMap<Integer, BjBetPlaceWidget>();
        for (final BjBetPlaceWidget widget : betPlaceWidgetList) {
            final int betId = widget.getBetId();
            if (engineModel.getBetPlace(betId) != null) {
                widgetsMap.put(betId, widget);
            }
        }
        return widgetsMap;
    }
    //endregion

    @Override
    public void rebet(List<Integer> betIds, Runnable completeHandler) {
        // Holds, per bet id, only the part of the engine's bet that the widget does not already
        // show, so only the missing chips are animated in.
        final Map<Integer, BetUnit> placesAndBets = new HashMap<Integer, BetUnit>();
        for (final int betId : betIds) {
            // Every id passed to rebet must be in betWidgetsMap; a missing id gives a null widget,
            // and the next line throws.
            final BjBetPlaceWidget betPlaceWidget = betWidgetsMap.get(betId);
            final BetUnit widgetUnit = betPlaceWidget.getBetUnit();
            final BetUnit betUnit = engineModel.copyBetUnit(betId);
            // The difference is computed before setBet below changes what the widget shows.
            placesAndBets.put(betId, subtractBetUnit(betUnit, widgetUnit));
            betPlaceWidget.setBet(betUnit, false);
        }
        placeBets(placesAndBets);
        if (completeHandler != null) {
            // The handler fires after a single chip-move duration, measured from this call and not
            // from the deferred placements; in turbo mode the same delay still applies.
            Project.runAfter(chipsAnimator.getMoveChipDuration(), completeHandler);
        }
    }

    protected BetUnit subtractBetUnit(BetUnit betUnit, BetUnit widgetUnit) {
        if (widgetUnit == null) {
            // With nothing on the widget, the whole engine unit is placed.
            return betUnit;
        }
        // Works on a copy so that betUnit stays whole for the setBet call that follows in rebet.
        BetUnit resultUnit = betUnit.createCopy();
        resultUnit.undoBet(widgetUnit);
        return resultUnit;
    }

    protected void placeBets(final Map<Integer, BetUnit> placesAndBets) {
        // Last-bet markers are hidden before any new chip appears.
        showLastBets(false);
        gcController.updateAvailableGc();

        for (final Map.Entry<Integer, BetUnit> placeAndBet : placesAndBets.entrySet()) {
            // Each entry gets its own deferred task, so chips are created and placed one task at a
            // time.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    final Chip chip = chipsAnimator.createChip(placeAndBet.getValue());
                    placeBet(placeAndBet.getKey(), chip);
                }
            });
        }
    }

    //region Reset bets
    @Override
    public void resetBets(List<Integer> betIds) {
        for (final int betId : betIds) {
            final BjBetPlaceWidget betPlace = betWidgetsMap.get(betId);
            // Unknown ids are skipped silently here, unlike in rebet.
            if (betPlace != null) {
                final BetUnit betUnit = engineModel.copyBetUnit(betId);
                betPlace.setBet(betUnit, true);
                // The highlight is enabled only when the engine now has no bet on this place.
                updateBet(betPlace, !engineModel.hasBet(betId));
            }
        }
        // Once the table holds no bet, the markers for the previous round's bets return.
        if (engine.getModel().getTotalBet() <= 0) {
            showLastBets(true);
        }
    }
    //endregion

    //region Place bet
    @Override
    public void placeBet(final int betId) {
        showLastBets(false);

        Project.runLater(new Runnable() {
            @Override
            public void run() {
                // The selected chip is read when the task runs, not when placeBet is called.
                Chip chip = chipsAnimator.createChip(tableController.getSelectedChipData());
                placeBet(betId, chip);
                // Runs after the placement in the same deferred task, so the update sees the new
                // bet.
                gcController.updateAvailableGc();
            }
        });
    }

    protected void placeBet(final int betId, final Chip chip) {
        // Turbo is read at placement time, so toggling it affects placements already queued with
        // runLater.
        placeBet(betId, chip, turboProperty.getValue());
    }

    protected void placeBet(final int betId, final Chip chip, boolean turbo) {
        // The chip is disabled first, even when the early return below skips the placement.
        chip.setDisabled(true);
        // If the engine model has no bet on this id, the widget is left as it was.
        if (!engineModel.hasBet(betId)) {
            return;
        }
        final BjBetPlaceWidget betPlace = betWidgetsMap.get(betId);
        // Captured before setBet so the sound reflects the state before this chip: ChipOnChip if
        // the place already had a bet, otherwise ChipOnTable.
        final boolean hasBet = betPlace.hasBet();
        betPlace.setBet(engineModel.copyBetUnit(betId), false);

        final Runnable onStop = new Runnable() {
            @Override
            public void run() {
                updateBet(betPlace, false);
                (hasBet ? TableSound.ChipOnChip : TableSound.ChipOnTable).play();
            }
        };

        if (turbo) {
            // In turbo mode the widget refresh and sound run at once, with no animation.
            onStop.run();
        } else {
            final Animation anim = chipsAnimator.placeBet(tableController.getSelectedChipCopy(), betPlace.getChips(), chip, onStop);
            if (anim != null) {
                anim.start();
            }
        }
    }
    //endregion

    @Override
    public void addChips(int betId, BetUnit betUnit, Runnable completeHandler) {
        final BjBetPlaceWidget widget = betWidgetsMap.get(betId);
        // Read before the chips move so the win animator knows whether chips are already on the
        // place; betId must be mapped, or this throws.
        final boolean hasBet = widget.hasBet();
        widget.setVisible(true);
        winAnimator.moveChipsToBetPlace(widget, betUnit, hasBet, completeHandler);
    }

    //region Clear bet
    @Override
    public void clearBet(int betId) {
        clearSingleBet(tableController.getSelectedChipCopy(), betId);
    }

    @Override
    public void clearBets(Collection<Integer> betIds) {
        // One copy of the selected chip is shared by every cleared place.
        final Chip removeChip = tableController.getSelectedChipCopy();
        for (int betId : betIds) {
            clearSingleBet(removeChip, betId);
        }
        if (engine.getModel().getTotalBet() <= 0) {
            showLastBets(true);
        }
        gcController.updateAvailableGc();
    }

    protected void clearSingleBet(final Chip clearChip, final int betId) {
        final BjBetPlaceWidget widget = betWidgetsMap.get(betId);
        // Ids without a widget are ignored.
        if (widget == null) {
            return;
        }

        if (!turboProperty.getValue()) {
            // The animation is built from the widget's chips before setBet replaces its bet with
            // the engine's current one.
            Animation animation = chipsAnimator.clearBet(clearChip, widget.getChips());
            if (animation != null) {
                animation.start();
            }
        }

        widget.setBet(engineModel.copyBetUnit(betId), false);
        // The highlight is always enabled after a clear.
        updateBet(widget, true);

    }

    @Override
    public void undoBet(final int betId, final BetUnit betUnit, Chip undoChip) {
        // Logged before any other check, so negative undos are logged as well.
        Analytics.log("undo", "Click", Integer.toString(betId), betUnit.getTotalBet());
        final BjBetPlaceWidget widget = betWidgetsMap.get(betId);

        // A unit with a negative total is handled as a placement instead of a removal; for
        // example, a total of -10 creates a chip from that unit and places it, and the method
        // returns early.
        if (betUnit.getTotalBet() < 0) {
            placeBet(betId, chipsAnimator.createChip(betUnit));
            return;
        }
        if (!turboProperty.getValue()) {
            final Animation animation = chipsAnimator.undoBet(undoChip, widget.getChips(), betUnit);
            if (animation != null) {
                animation.start();
            }
        }
        widget.setBet(engineModel.copyBetUnit(betId), true);
        // As in resetBets, the highlight returns only when the engine has no bet left on this id.
        updateBet(widget, !engineModel.hasBet(betId));

    }
    //endregion

    @Override
    public void undoBet(final Map<Integer, BetUnit> bets) {
        // One copy of the selected chip is reused for every undone place, and the golden chips are
        // updated once at the end.
        final Chip undoChip = tableController.getSelectedChipCopy();
        for (Map.Entry<Integer, BetUnit> betEntry : bets.entrySet()) {
            undoBet(betEntry.getKey(), betEntry.getValue(), undoChip);
        }
        gcController.updateAvailableGc();
    }

    //region Update bet widget
    protected void updateBet(final BjBetPlaceWidget betPlace, boolean highlightEnabled) {
        betPlace.update();

        if (betPlace.getHighlight() != null) {
            // The highlight shows only between rounds and when the caller enables it; during a
            // round it is hidden even if enabled is true.
            betPlace.getHighlight().setVisible(!(gameState.isPlayingRound()) && highlightEnabled);
        }

    }
    //endregion

    //region Misc methods
    @Override
    public List<BjBetPlaceWidget> getBetPlaces(List<Integer> betIds) {
        // The result keeps the input order and size; an id with no widget yields a null entry.
        final List<BjBetPlaceWidget> widgetList = new ArrayList<BjBetPlaceWidget>();
        for (final int betId : betIds) {
            widgetList.add(betWidgetsMap.get(betId));
        }
        return widgetList;
    }

    @Override
    public void showLastBets(boolean visible) {
        for (BjBetPlaceWidget widget : betWidgetsMap.values()) {
            // Loss markers are always hidden, whatever the visible flag says.
            widget.showLossBet(false);
            widget.showLastBet(visible);
        }

        // The win bet display is cleared only while the deal state is "place_your_bets".
        if ("place_your_bets".equals(gameState.getDealState())) {
            winAnimator.clearWinBet();
        }

    }
    //endregion
}
