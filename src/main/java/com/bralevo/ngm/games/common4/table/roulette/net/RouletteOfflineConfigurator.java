/*
 * Sets up an offline server that answers roulette requests locally. configureServer adds handlers
 * for add-coin and deal requests, and it copies the offline zero-bet flag onto the shared game
 * state. The game-limits handler overrides a hook of the base configurator. Each deal first turns
 * any pending cheat code into a queue of results. Deals take those results one at a time, and
 * after the queue is empty the results are random, drawn from the size of the wheel list.
 */
package com.bralevo.ngm.games.common4.table.roulette.net;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.ro.response.RouletteResultInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealResponse;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.table.net.TableCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RouletteOfflineConfigurator extends TableCasinoOfflineConfigurator {

    protected final RouletteConfig config = RouletteGame.config();
    protected final Random random = new Random();

    /**
     * Queue of forced results, taken from the front, one per deal. When it is null or empty, deals
     * get random results.
     */
    protected List<Integer> cheats;

    public RouletteOfflineConfigurator(GameConfiguration configuration) {
        super(configuration);
    }

    @Override
    public OfflineServer configureServer(OfflineServer server) {
        super.configureServer(server);
        addAddCoinResponseCreator(server);
        addDealResponseCreator(server);

        // Changes the shared game state as part of configuration: offline play takes its
        // zero-total-bet setting from the game flow config.
        RouletteGame.state().setZeroTotalBetEnabled(RouletteGame.config().
                getGameFlowConfig().isOfflineZeroTotalBetEnabled());

        return server;
    }

    /**
     * Logs each add-coin request and answers it with one empty response. No bet state is kept
     * here.
     */
    protected void addAddCoinResponseCreator(OfflineServer server) {
        server.addResponseCreator(RouletteAddCoinRequest.class, new OfflineServer.ResponseCreator<RouletteAddCoinRequest, ResponseMessage>() {
            @Override
            public List<ResponseMessage> createResponse(RouletteAddCoinRequest request) {
                Logger.info(request.toString());
                List<ResponseMessage> responses = new ArrayList<>();
                responses.add(new RouletteAddCoinResponse());
                return responses;
            }
        });
    }

    protected void addDealResponseCreator(OfflineServer server) {
        server.addResponseCreator(RouletteDealRequest.class, new OfflineServer.SingleResponseCreator<RouletteDealRequest, RouletteDealResponse>() {
            @Override
            public RouletteDealResponse createSingleResponse(RouletteDealRequest request) {
                RouletteDealResponse response = new RouletteDealResponse(new RouletteResultInfo());
                // Runs on every deal, so a cheat code set between deals replaces any results still
                // queued and applies from this deal on.
                parseCheatCode();
                response.getData().setResult(getNextPocketNumber());
                return response;
            }
        });
    }

    protected void parseCheatCode() {
        if (cheatCode != null && !cheatCode.isEmpty()) {
            // Removes each occurrence of test followed by one whitespace character, so test 5,17;0
            // becomes 5,17;0.
            cheatCode = cheatCode.replaceAll("test\\s", "");
            cheats = stringToInts(cheatCode);
            // Cleared so the same code is not parsed again on the next deal. A code that fails to
            // parse leaves cheats null, and deals are then random.
            cheatCode = null;
        }
    }

    protected int getNextPocketNumber() {
        // With cheats [5, 17, 0], three deals return 5, 17 and 0, and the fourth returns a random
        // result.
        return (cheats != null) && !cheats.isEmpty() ? cheats.remove(0) : getRandomPocketNumber();
    }

    protected int getRandomPocketNumber() {
        // Returns a value from 0 to size minus 1: with 37 wheel numbers the result is in 0..36. An
        // empty list makes nextInt throw IllegalArgumentException.
        return random.nextInt(config.getWheelNumbers().size());
    }

    /**
     * Splits on commas and semicolons and parses each part. One bad part, such as 5, 17 with a
     * space or a doubled separator, makes the whole result null instead of partial. A null input
     * also returns null through the catch.
     */
    public static List<Integer> stringToInts(String value) {
        try {
            String[] parts = value.split("[,;]");
            List<Integer> r = new ArrayList<>();
            for (String part : parts) r.add(Integer.parseInt(part));
            return r;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void addGameLimitsResponseCreator(OfflineServer server) {
        server.addResponseCreator(GameLimitsRequest.class, new OfflineServer.SingleResponseCreator<GameLimitsRequest, GameLimitsResponse>() {
            @Override
            public GameLimitsResponse createSingleResponse(GameLimitsRequest request) {
                GameLimitsInfo limits = config.getLimits();
                // Builds the limits response from the configured limits, then sets the coin sizes
                // from the config and the roulette limits from those same limits on the response
                // data.
                GameLimitsResponse response = new GameLimitsResponse(limits);
                ((GameLimitsInfo) response.getData()).setCoinSizes(config.getCoinSizes());
                ((GameLimitsInfo) response.getData()).setRouletteLimits(limits.getRouletteLimits());
                return response;
            }
        });
    }
}
