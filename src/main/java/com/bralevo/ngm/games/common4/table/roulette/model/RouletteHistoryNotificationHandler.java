/*
 * Handles a roulette history notification. It turns the notification's list of pocket numbers into
 * DealResult entries, pairs each one with its color from the table config, and stores the list as
 * restored history in the game state.
 */
package com.bralevo.ngm.games.common4.table.roulette.model;

import com.bralevo.casino.common.types.game.ro.response.RouletteHistoryInfo;
import com.bralevo.casino.gateway.game.messages.ro.RouletteHistoryNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouletteHistoryNotificationHandler implements IEventHandler<RouletteHistoryNotification> {

    @Override
    public void onEvent(RouletteHistoryNotification e) {
        if (e != null && e.getData() != null) {
            // The cast requires the payload to be RouletteHistoryInfo; any other payload type
            // throws ClassCastException.
            RouletteHistoryInfo data = (RouletteHistoryInfo) e.getData();
            List<Integer> history = data.getHistory();
            RouletteGame.state().setRestoredHistory(createResultsHistory(history));
        }
    }

    protected List<DealResult> createResultsHistory(List<Integer> history) {
        if (history == null) {
            // A null history is passed on as null, so the state receives null rather than an empty
            // list.
            return null;
        }
        final Map<Integer, PocketColor> pocketColorsMap = RouletteGame.config().getTableConfig().getPocketColorsMap();
        final List<DealResult> results = new ArrayList<>(history.size());
        for (Integer number : history) {
            // The order and any duplicates of the history are kept; a number missing from the
            // color map gets a null color.
            results.add(new DealResult(number, pocketColorsMap.get(number)));
        }
        return results;
    }

}
