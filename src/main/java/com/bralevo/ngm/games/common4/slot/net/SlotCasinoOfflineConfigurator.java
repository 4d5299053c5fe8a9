/*
 * Sets up an offline server for slot games that answers spin and smart limits requests locally.
 * Each spin response gets reel stops either from a one-shot cheat code parsed into integers, or
 * from random positions on the reels of the current reel set. A jackpot notification can come
 * before the spin response when jackpots are supported and the cheat code ends with MARVEL_CHEAT.
 * The cheat code is base-class state that is cleared once consumed, so the jackpot check must run
 * before the reel stops are drawn.
 */
package com.bralevo.ngm.games.common4.slot.net;

import com.bralevo.casino.common.types.game.response.SpinInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.common.limits.SmartGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinResponse;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.List;

public class SlotCasinoOfflineConfigurator extends CasinoOfflineConfigurator {

    public static final String MARVEL_CHEAT = "marvel_jackpot";

    /**
     * The typed slot configuration is kept beside the base one, giving access to reels and jackpot
     * support.
     */
    protected SlotGameConfiguration config;

    public SlotCasinoOfflineConfigurator(SlotGameConfiguration config) {
        super(config);
        this.config = config;
    }

    @Override
    public OfflineServer configureServer(OfflineServer server) {
        super.configureServer(server);
        addSpinResponseCreator(server);
        return server;
    }

    protected void addSpinResponseCreator(OfflineServer server) {
        server.addResponseCreator(SpinRequest.class, new OfflineServer.ResponseCreator<SpinRequest, ResponseMessage>() {
            @Override
            public List<ResponseMessage> createResponse(SpinRequest r) {
                List<ResponseMessage> responses = new ArrayList<>();
                // This must run before getReelStops, which clears the cheat code. The
                // notification, when present, is placed ahead of the spin response in the list.
                ResponseMessage jp = getJackpotNotification(r);
                if (jp != null) {
                    responses.add(jp);
                }
                SpinInfo spinInfo =
                        new SpinInfo();
                SpinResponse spinResponse = new SpinResponse(spinInfo);
                ((SpinInfo) spinResponse.getData()).setResults(getReelStops(r));
                responses.add(spinResponse);

                return responses;
            }
        });
    }

    protected List<Integer> getReelStops(SpinRequest r) {
        List<Integer> res = null;
        // The cheat code is consumed by a single spin, so later spins go back to random stops.
        if (getCheatCode() != null) {
            res = cheatCodeToReelStops(getCheatCode());
            setCheatCode(null);
        }
        // A missing or empty parse result falls back to random stops.
        return (res == null || res.isEmpty()) ? generateReelStops(getReels(r)) : res;
    }

    protected boolean isJackpotCheat() {
        // This assumes a non-null cheat code. getJackpotNotification checks that before calling
        // it.
        return config.isJackpotSupported() && getCheatCode().endsWith(MARVEL_CHEAT);
    }

    protected ResponseMessage getJackpotNotification(SpinRequest r) {
        return (getCheatCode() != null && isJackpotCheat())
                ? super.getJackpotNotification()
                : null;
    }

    protected List<Reel> getReels(SpinRequest r) {
        // The reel set is chosen by the index held in the current slot game state.
        return config.getReels().get(SlotGame.state().getReelsSet());
    }

    protected List<Integer> cheatCodeToReelStops(String cheatCode) {
        List<Integer> res = null;
        if (cheatCode != null && !cheatCode.isEmpty()) {
            String codePart = "test ";
            // indexOf gives -1 when "test " is absent, so codeStart is 4, which is below 5, and
            // the whole string is kept. When the prefix is found at i, codeStart is i + 5, and the
            // prefix and everything before it are dropped.
            int codeStart = cheatCode.indexOf(codePart) + codePart.length();
            if (codeStart >= codePart.length()) {
                cheatCode = cheatCode.substring(codeStart);
            }

            // Any run of non-digits splits the numbers. For example, "test 3 10 7" becomes "3 10
            // 7", which gives [3, 10, 7]; commas work the same way.
            String[] tokens = cheatCode.split("[^0-9]+\\s*");
            res = new ArrayList<>(tokens.length);
            for (String token : tokens) {
                res.add(Integer.parseInt(token));
            }
        }

        return res;
    }

    protected List<Integer> generateReelStops(List<Reel> reels) {
        List<Integer> reelStops = new ArrayList<>(reels.size());
        for (Reel reel : reels) {
            // Each stop is drawn uniformly from 0 to length - 1 of its reel.
            reelStops.add(random.nextInt(reel.length()));
        }
        return reelStops;
    }

    @Override
    protected void addGameLimitsResponseCreator(OfflineServer server) {
        // Smart limits requests are answered with the base createLimitsResponse, whatever the
        // request holds.
        server.addResponseCreator(SmartGameLimitsRequest.class, new OfflineServer.SingleResponseCreator<SmartGameLimitsRequest, GameLimitsResponse>() {
            @Override
            public GameLimitsResponse createSingleResponse(SmartGameLimitsRequest smartGameLimitsRequest) {
                return createLimitsResponse();
            }
        });
    }

}
