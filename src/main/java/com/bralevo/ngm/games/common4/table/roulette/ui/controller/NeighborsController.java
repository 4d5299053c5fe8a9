/*
 * Connects the neighbours bet widget and its row of count toggles to the bet logic. The
 * constructor registers this controller as the widget's listener. It then applies the table
 * config's default count and wires each toggle to a fixed count. Bet requests from the widget come
 * back through addNeighborBet and subtractNeighborBet, which attach the chips panel's selected
 * chip and hand the request to the Listener. selectButton is the one place that sets the widget's
 * count and the toggles' selection together, so the two stay in step.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.TableConfig;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.notifier.IUserNotifier;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor.INeighborsWidget;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class NeighborsController extends BaseController implements INeighborsController, INeighborsWidget.Listener {

    protected final INeighborsWidget neighborsWidget;
    protected final List<ImageToggle> neighborsButtons;

    protected final IChipsPanel chipsPanel;
    protected final IUserNotifier userNotifier;
    protected final Listener listener;

    public NeighborsController(BaseRouletteView view, IUserNotifier userNotifier,
                               RouletteSwipeRecognizer swipeRecognizer, Listener listener) {
        // The widget is initialised with this controller as its listener, so the widget's bet
        // callbacks arrive at addNeighborBet and subtractNeighborBet below.
        this.neighborsWidget = view.neighborsWidget().init(this, swipeRecognizer);
        this.neighborsButtons = view.neighborsButtons();
        this.chipsPanel = view.chipsPanel();

        this.userNotifier = userNotifier;
        this.listener = listener;

        // Runs only after every field is assigned, because setup reads neighborsWidget and
        // neighborsButtons.
        setup(RouletteGame.config().getTableConfig());
    }

    protected void setup(TableConfig tableConfig) {
        neighborsWidget.setNeighborsCount(tableConfig.getDefaultNeighborsCount());
        // The toggle at index i stands for i + 1 neighbours. For example, the third toggle (i = 2)
        // is bound to a count of 3. selectButton depends on this same index-to-count mapping.
        for (int i = 0; i < neighborsButtons.size(); i++) {
            ImageToggle button = neighborsButtons.get(i);
            setupButton(button, i + 1);
        }
    }

    protected void setupButton(final ImageToggle button, final int neighborsCount) {
        addRegistration(button.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent e) {
                // If the toggle reads as selected, the click is reported and this toggle's count
                // is applied. Otherwise the toggle is set back to selected and the count does not
                // change.
                if (button.isSelected()) {
                    userNotifier.clicked();
                    selectButton(neighborsCount);
                } else {
                    button.setSelected(true);
                }
            }
        }));
    }

    @Override
    public void onShow() {
        super.onShow();
        // Each time the view is shown, the toggles are resynchronised from the count the widget
        // currently holds.
        selectButton(neighborsWidget.getNeighborsCount());
    }

    protected void selectButton(final int neighborsCount) {
        neighborsWidget.setNeighborsCount(neighborsCount);
        for (int i = 0; i < neighborsButtons.size(); i++) {
            ImageToggle button = neighborsButtons.get(i);
            // Only the toggle at index neighborsCount - 1 is selected. For example, a count of 2
            // selects index 1. A count of 0, or one larger than the number of toggles, leaves
            // every toggle cleared.
            button.setSelected(i == neighborsCount - 1);
        }
    }

    @Override
    public BetActionResult addNeighborBet(List<Integer> neighborNumbers,
                                          List<Integer> chipIndices) {
        // The selected chip is read at call time, and false is passed for
        // triggerMultipleBetFeature.
        return listener.addNeighborBet(neighborNumbers, chipIndices, chipsPanel.getSelectedChipData(), false);
    }

    @Override
    public BetActionResult subtractNeighborBet(List<Integer> neighborNumbers,
                                               List<Integer> chipIndices) {
        ChipData chipData = chipsPanel.getSelectedChipData();
        // Subtraction is an add with a new ChipData carrying the negated value. For example, a
        // selected chip worth 5 becomes -5 and keeps its golden flag.
        chipData = new ChipData(-chipData.getValue(), chipData.isGolden());
        return listener.addNeighborBet(neighborNumbers, chipIndices, chipData, false);
    }

    @Override
    public void disableNeighborsButtons(boolean disabled) {
        for (ImageToggle neighborsButton : neighborsButtons) {
            neighborsButton.setDisabled(disabled);
        }
    }

    /**
     * Receives every neighbour bet from this controller. Both the add path and the subtract path
     * call it with triggerMultipleBetFeature set to false.
     */
    public interface Listener {

        BetActionResult addNeighborBet(List<Integer> neighborNumbers,
                                       List<Integer> chipIndices, ChipData chipData, boolean triggerMultipleBetFeature);

    }

}
