/*
 * Runs a pick-the-cells jackpot round in which each item widget maps, through a subclass, to a
 * jackpot level, and picks are tallied per level until one level reaches its required hit count.
 * When shown, the scene pops the jackpot data off the mode stack. It then either restores or skips
 * the round, or enables the items and starts an optional auto-select countdown. If the countdown
 * expires, the items are disabled and random picks repeat at a configured interval until a level
 * is won. Subclasses supply the index-to-level mapping, the random index and the reaction in
 * jackpotSelected, and finishJackpot fires the end event carrying the total win.
 */
package com.bralevo.ngm.games.common4.jackpot.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common4.core.utils.Countdown;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.games.common4.jackpot.model.JackpotData;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotLevel;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class JackpotCellsScene<T extends JackpotCellsView> extends Scene<T> {

    protected JackpotConfig config = GameContext.config(JackpotConfig.class);
    protected IGameService gameService = Network.getManager().getServiceImplementation(IGameService.class);
    protected JackpotData jackpotData;
    protected Countdown countdown;
    protected Timer.Handle autoSelectTimer;
    /**
     * Hit counts keyed by level id, cleared in prepareJackpot so counts from an earlier showing
     * never carry into a new round.
     */
    protected Map<String, Integer> winInfo = new HashMap<>();

    @Override
    public void init() {
        super.init();
        countdown = new Countdown(config.isNativeTimer());
        configureView();
    }

    protected void configureView() {
        List<Widget> items = view().items();
        for (int i = 0; i < items.size(); i++) {
            // Copied into an effectively final local so each click handler captures its own item
            // position.
            int index = i;
            WidgetUtils.addClickHandler(items.get(i), (Handler<Event>) event -> {
                // Disabling the clicked cell before selectItem means repeated clicks on the same
                // cell are not counted again.
                items.get(index).setDisabled(true);
                selectItem(index);
            });
        }
    }

    protected void setItemsDisabled(boolean disabled) {
        Widgets.setDisabled(disabled, view().items());
    }

    @Override
    public void onShow() {
        super.onShow();
        prepareJackpot();
        // A restored round takes precedence over the skip regulation; both paths end in
        // jackpotSelected without enabling the items.
        if (jackpotData.isRestored()) {
            restoreJackpot();
        } else if (GameContext.regulations().isSkipMarvelPlayingRound()) {
            skipJackpot();
        } else {
            startTimer();
            startJackpot();
        }
    }

    protected void prepareJackpot() {
        // pop removes the entry, so this must run once per showing; the loading scene only peeks
        // at the same entry.
        JackpotData data = (JackpotData) ((IModeGameState) GameContext.state()).getModeStack().pop();
        jackpotData = data;
        // Records the total win under the current jackpot id in the data's jackpot map.
        jackpotData.getJackpots().put(jackpotData.getJackpotId(), jackpotData.getTotalWin());

        // The base generateScenario returns null, so the scenario stays null unless a subclass
        // overrides it.
        if (jackpotData.getScenario() == null) {
            jackpotData.setScenario(generateScenario());
        }

        winInfo.clear();
    }

    protected void restoreJackpot() {
        skipJackpot();
    }

    protected void startTimer() {
        // A delay of zero or less turns auto-selection off, leaving every pick to the player.
        if (config.getAutoSelectDelay() > 0) {
            countdown.init(
                    config.getAutoSelectDelay(),
                    value -> timerUpdate(value / 1000),
                    this::startAutoSelection
            );
            countdown.start();
        }
    }

    protected void timerUpdate(int time) {
    }

    protected void skipJackpot() {
        jackpotSelected();
    }

    protected void startJackpot() {
        setItemsDisabled(false);
    }

    protected void finishJackpot() {
        Events.fire(new JackpotEndEvent(jackpotData.getTotalWin()));
    }

    protected void startAutoSelection() {
        setItemsDisabled(true);
        // jackpotSelected runs once here, before the picking starts, which is why checkWin skips
        // it during autoplay.
        jackpotSelected();
        autoSelect();
    }

    protected void autoSelect() {
        selectItem(getRandomItemIndex());
        if (!isJackpotWon()) {
            scheduleAutoSelect();
        }
    }

    protected void selectItem(int index) {
        JackpotLevel level = getJackpotByIndex(index);
        // The first pick of level "A" stores 1 and the second stores 2.
        int count = winInfo.containsKey(level.getId()) ? winInfo.get(level.getId()) : 0;
        winInfo.put(level.getId(), ++count);
        checkWin(level);
        onItemSelected(index, level);
    }

    protected void onItemSelected(int index, JackpotLevel item) {
    }

    protected abstract JackpotLevel getJackpotByIndex(int value);

    protected abstract int getRandomItemIndex();

    protected abstract void jackpotSelected();

    protected void checkWin(JackpotLevel level) {
        if (isJackpotWon(level)) {
            jackpotData.setJackpotId(level.getId());
            setItemsDisabled(true);
            // isAutoplay is true only after the countdown has ended with a positive delay, meaning
            // jackpotSelected was already called in startAutoSelection.
            if (!isAutoplay()) {
                jackpotSelected();
            }
            // Cancelling stops a countdown that is still running from starting auto-selection
            // after a manual win.
            countdown.cancel();
        }
    }

    protected void scheduleAutoSelect() {
        autoSelectTimer = Project.runAfter(config.getAutoSelectInterval(), this::autoSelect);
    }

    protected boolean isAutoplay() {
        return config.getAutoSelectDelay() > 0 && !countdown.isActive();
    }

    protected boolean isJackpotWon() {
        // False while no jackpot id is set; otherwise the configured level for that id is checked
        // against its hit count.
        return jackpotData.getJackpotId() != null && isJackpotWon(config.getLevels().get(jackpotData.getJackpotId()));
    }

    protected boolean isJackpotWon(JackpotLevel level) {
        // A level counts as won only when its tally matches its hits-to-win value.
        return winInfo.containsKey(level.getId()) && winInfo.get(level.getId()) == level.getHitsToWin();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Both pending callbacks are cancelled so neither reaches a destroyed scene.
        if (autoSelectTimer != null) {
            autoSelectTimer.cancel();
        }
        if (countdown != null) {
            countdown.cancel();
        }
    }

    protected List<Integer> generateScenario() {
        return null;
    }
}
