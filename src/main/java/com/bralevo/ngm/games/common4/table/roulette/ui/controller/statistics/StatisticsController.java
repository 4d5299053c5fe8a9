/*
 * Keeps a rolling history of roulette deal results, shows it in the view's history widget, and
 * stores it with the roulette service under a per-game key as a comma-separated list of pocket
 * numbers. Each new result is appended, the oldest is dropped once the configured cap is passed,
 * and the whole list is written back. Showing the controller sends a read request. The reply
 * arrives later through the network handler registered in the constructor, which replaces the list
 * with the parsed values and refreshes the widget.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.controller.statistics;

import com.bralevo.casino.client.game.ro.proxy.api.IRouletteService;
import com.bralevo.casino.gateway.game.messages.ro.RouletteReadClientParamResponse;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common4.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.roulette.ui.controller.BaseController;
import com.bralevo.ngm.games.common4.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.IHistoryWidget;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StatisticsController extends BaseController implements IStatisticsController {

    protected static final String STATS_PREFIX = "ro_stats_";

    protected final RouletteGameState state = RouletteGame.state();

    protected final IRouletteService rouletteService;

    protected final IHistoryWidget historyWidget;

    /**
     * Cap on kept results, read once from config; after each add the list holds at most this many
     * entries.
     */
    protected final int maxHistorySize;

    /**
     * Maps a pocket number to its color when results are rebuilt from the stored string; a number
     * with no entry gets a null color.
     */
    protected final Map<Integer, PocketColor> pocketColorsMap;

    /**
     * Oldest result first; a LinkedList makes removing the head cheap.
     */
    protected final List<DealResult> dealResults = new LinkedList<>();

    public StatisticsController(BaseRouletteView view) {
        this.maxHistorySize = RouletteGame.config().getMaxHistorySize();
        this.pocketColorsMap = RouletteGame.config().getTableConfig().getPocketColorsMap();
        this.historyWidget = view.historyWidget();
        this.rouletteService = Network.getServiceImplementation(IRouletteService.class);
        // The handler is registered here, before onShow can send any read request.
        addNetworkHandler();
    }

    protected void addNetworkHandler() {
        Network.registerEventHandler(new IEventHandler<RouletteReadClientParamResponse>() {
            @Override
            public void onEvent(RouletteReadClientParamResponse event) {
                // Replies with no data or no statistics string are ignored, which leaves the
                // current list untouched.
                if (event != null && event.getData() != null && event.getData().getStatistics() != null) {
                    onReadResponse(event.getData().getStatistics());
                }
            }
        }, RouletteReadClientParamResponse.class);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Only sends the request; the list is refreshed when the response reaches onReadResponse.
        readHistory();
    }

    @Override
    public void reset() {
        super.reset();
        // Clears the in-memory list only; the stored copy keeps its contents until the next write.
        dealResults.clear();
    }

    @Override
    public void addDealResult(DealResult result) {
        dealResults.add(result);
        // Example with a cap of 3: [5, 17, 0] plus 32 becomes [5, 17, 0, 32], and dropping the
        // head gives [17, 0, 32].
        if (dealResults.size() > maxHistorySize) {
            dealResults.remove(0);
        }
        onResultsUpdated(dealResults);
        // The full trimmed list is written each time, replacing the stored value rather than
        // appending to it.
        writeHistory(dealResults);
    }

    protected void writeHistory(List<DealResult> results) {
        rouletteService.rouletteWriteClientParam(getParamKey(), toString(results));
    }

    protected String getParamKey() {
        // The key is the prefix followed by the game code, so each game keeps its own history.
        return STATS_PREFIX + GameContext.gameData().getGameCode();
    }

    protected String toString(List<DealResult> results) {
        StringBuilder resultsBuilder = new StringBuilder();
        for (DealResult result : results) {
            resultsBuilder.append(result.getPocketNumber());
            resultsBuilder.append(',');
        }
        // Drops the trailing comma, so results 17, 0, 32 give "17,0,32". The list must not be
        // empty; addDealResult adds before it writes, which ensures that.
        resultsBuilder.deleteCharAt(resultsBuilder.length() - 1);
        return resultsBuilder.toString();
    }

    protected void readHistory() {
        rouletteService.rouletteReadClientParam(getParamKey());
    }

    protected void onReadResponse(String response) {
        // Stored order is kept, so the oldest result stays first; the cap is not applied to read
        // data.
        parseString(response, dealResults);
        onResultsUpdated(dealResults);
        historyWidget.updateHistoryContent();
    }

    protected void parseString(String response, List<DealResult> results) {
        // Clearing first means the response replaces, rather than merges with, any results added
        // before it arrived.
        results.clear();
        String[] split = response.split(",");
        for (String resultStr : split) {
            // Each piece must be a plain integer, or parseInt throws NumberFormatException.
            int pocketNumber = Integer.parseInt(resultStr);
            PocketColor pocketColor = pocketColorsMap.get(pocketNumber);
            DealResult result = new DealResult(pocketNumber, pocketColor);
            results.add(result);
        }
    }

    protected void onResultsUpdated(List<DealResult> results) {
        historyWidget.setResults(results);
    }
}
