/*
 * Owns the list of table widgets: the main table, the neighbours widget when that feature is
 * supported, and any widget added through addTableWidget. It fans updates, result display, chip
 * clearing, invalid-bet marking and interactivity out to every table in the list. Bets from the
 * main table arrive at addBet and subtractBet, which attach the selected chip and forward them to
 * the listener. Global events lock the tables on insufficient balance, unlock them on the
 * response, and clear results on ClearTablesEvent.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.core.platform.events.InsufficientBalanceResponseEvent;
import com.bralevo.ngm.games.common4.table.roulette.events.ClearTablesEvent;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.notifier.IUserNotifier;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.UiUtils;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteChipStack;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.CachedLabel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.IBaseTableWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.ITableWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor.INeighborsWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.tablemessagepanel.ITableMessagePanel;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class TableController extends BaseController implements ITableController, ITableWidget.Listener {

    protected final ITableWidget tableWidget;
    protected final INeighborsWidget neighborsWidget;
    protected final IChipsPanel chipsPanel;
    protected final ITableMessagePanel tableMessagePanel;
    protected final RouletteSwipeRecognizer swipeRecognizer;
    protected final IUserNotifier userNotifier;

    protected final RouletteConfig rouletteConfig;
    protected final ITableController.Listener listener;
    /**
     * Index 0 is always the main table widget. The capacity of 2 is only an initial size, and the
     * list grows as widgets are added.
     */
    protected final List<IBaseTableWidget> tables = new ArrayList<>(2);
    protected final UserContext userContext = GameContext.user();



    public TableController(BaseRouletteView view, IUserNotifier userNotifier,
                           RouletteSwipeRecognizer swipeRecognizer, ITableController.Listener listener) {
        // Assigned first because hasNeighbors, called a few lines below, reads it.
        this.rouletteConfig = RouletteGame.config();

        this.tableWidget = view.tableWidget().init(this, swipeRecognizer);
        tables.add(tableWidget);
        // When the neighbours feature is off, neighborsWidget stays null and only the main table
        // is in the list.
        if (hasNeighbors()) {
            neighborsWidget = view.neighborsWidget();
            tables.add(neighborsWidget);
        } else {
            neighborsWidget = null;
        }
        // The chip sizes come from the game, and the starting chip index depends on offline or
        // online mode.
        this.chipsPanel = view.chipsPanel().init(getCoinSizes(), getSelectedCoinIndex());
        this.tableMessagePanel = view.tableMessagePanel();

        // Registered before swipeRecognizer, userNotifier and listener are assigned. The handlers
        // use only the tables, and only when an event arrives.
        addHandlers();

        this.swipeRecognizer = swipeRecognizer;
        this.userNotifier = userNotifier;
        this.listener = listener;
    }

    protected void addHandlers() {
        // Tables stay locked from an insufficient-balance event until the matching response event
        // unlocks them.
        addRegistration(Events.addHandler(InsufficientBalanceEvent.class, new Handler<InsufficientBalanceEvent>() {
            @Override
            public void handle(InsufficientBalanceEvent e) {
                setTablesInteractive(false);
            }
        }));
        addRegistration(Events.addHandler(InsufficientBalanceResponseEvent.class, new Handler<InsufficientBalanceResponseEvent>() {
            @Override
            public void handle(InsufficientBalanceResponseEvent e) {
                setTablesInteractive(true);
            }
        }));
        addRegistration(Events.addHandler(ClearTablesEvent.class, new Handler<ClearTablesEvent>() {
            @Override
            public void handle(ClearTablesEvent e) {
                clearDealResult();
            }
        }));
    }

    @Override
    public void addTableWidget(IBaseTableWidget widget) {
        tables.add(widget);
    }

    protected boolean hasNeighbors() {
        return rouletteConfig.isFeatureSupported("neighbors");
    }

    protected List<Long> getCoinSizes() {
        return RouletteGame.getCoinSizes();
    }

    protected int getSelectedCoinIndex() {
        return isOffline() ? rouletteConfig.getOfflineSelectedIndex()
                                                : rouletteConfig.getOnlineSelectedIndex();
    }

    protected boolean isOffline() {
        return userContext.isOfflineMode();
    }

    @Override
    public void update() {
        // Messages are shown only when the listener reports the table as visible, but every table
        // is updated either way.
        if (listener.isTableVisible()) {
            showTableMessages();
        }
        for (IBaseTableWidget table : tables) {
            table.update();
        }
    }

    protected void showTableMessages() {
        // Messages are based only on the bets placed on the main table widget.
        tableMessagePanel.show(tableWidget.getPlacedBetIds());
    }

    @Override
    public void clearDealResult() {
        for (IBaseTableWidget table : tables) {
            table.clearDealResult();
        }
    }

    @Override
    public void setChipsVisible(boolean visible) {
        if (visible) {
            UiUtils.makeOpaque(asWidget(chipsPanel));
        } else {
            UiUtils.makeTransparent(asWidget(chipsPanel));
        }
    }

    @Override
    public void clearChips() {
        for (IBaseTableWidget table : tables) {
            table.clearChips();
        }
    }

    @Override
    public void showDealResult(int winningPocketNumber) {
        for (IBaseTableWidget table : tables) {
            table.showDealResult(winningPocketNumber);
        }
    }

    @Override
    public void animateDealResult(Runnable onFinish) {
        // Only the main table animates the result. The other tables show it only through
        // showDealResult.
        tableWidget.animateDealResult(onFinish);
    }

    @Override
    public void showInvalidBetPlaces(List<BetPlace> betPlaces, BetState betState) {
        for (IBaseTableWidget table : tables) {
            table.showInvalidBetPlaces(betPlaces, betState);
        }
    }

    @Override
    public void setTablesInteractive(boolean interactive) {
        for (IBaseTableWidget table : tables) {
            // Disabled is the inverse of interactive and is applied to every table in the list.
            asWidget(table).setDisabled(!interactive);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The shared chip-stack and label caches are cleared after the base teardown.
        RouletteChipStack.clearCache();
        CachedLabel.clearCache();
    }

    @Override
    public BetActionResult addBet(int pocketNumber) {
        return listener.addBet(pocketNumber, chipsPanel.getSelectedChipData());
    }

    @Override
    public BetActionResult subtractBet(int pocketNumber) {
        ChipData chipData = chipsPanel.getSelectedChipData();
        // Subtraction adds a negated copy of the selected chip. For example, 10 becomes -10 and
        // the golden flag is kept.
        chipData = new ChipData(-chipData.getValue(), chipData.isGolden());
        return listener.addBet(pocketNumber, chipData);
    }

    @Override
    public void setSwipeRecognizerDisabled(boolean disabled) {
        // A null recognizer is skipped, so in that case the call has no effect.
        if (swipeRecognizer != null) {
            swipeRecognizer.setDisabled(disabled);
        }
    }
}
