/*
 * Extends the offline slot server so the jackpot bonus round can be played without a backend. On a
 * spin, getJackpotNotification reads the cheat code: it can set or clear a simulated
 * jackpot-server outage, or prepare a sequence of wheel stops and report start_jackpot_game. The
 * registered DragonJackpotRequest creator then hands out one stop per request and adds the win
 * amount from the game state with the last stop. The stops, their iterator and the outage flag are
 * shared between these calls, so a jackpot cheat spin has to come before any spin request.
 */
package com.bralevo.ngm.games.dragonjackpot.core;

import com.bralevo.casino.common.types.game.response.DragonJackpotStateInfo;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.casino.gateway.game.messages.DragonJackpotRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.net.SlotCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.dragonjackpot.core.state.DragonJackpotGameState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Dragon Jackpot Offline Configurator
 */
public class DragonJackpotOfflineConfigurator extends SlotCasinoOfflineConfigurator {

    private List<Integer> wheelStops = null;
    /**
     * Persists across spins and changes only when a later code ends in drgj_server_up or
     * drgj_server_down.
     */
    private boolean isJackpotServerDown = false;
    private Random random = new Random();
    private Iterator<Integer> iterator = null;

    public DragonJackpotOfflineConfigurator(SlotGameConfiguration config) {
        super(config);
    }

    @Override
    public OfflineServer configureServer(OfflineServer server) {
        super.configureServer(server);
        addDragonJackpotResponseCreator(server);
        return server;
    }

    protected ResponseMessage getJackpotNotification(SpinRequest spinRequest) {
        String cheatCode = getCheatCode();
        DragonJackpotStateInfo jackpotData = new DragonJackpotStateInfo();
        if (cheatCode != null && cheatCode.endsWith("drgj_server_up")) {
            isJackpotServerDown = false;
        }
        if (cheatCode != null && cheatCode.endsWith("drgj_server_down")) {
            isJackpotServerDown = true;
        }
        // The outage state wins over a jackpot cheat in the same spin.
        if (isJackpotServerDown) {
            jackpotData.setState(DragonJackpotStateInfo.DragonJackpotState.no_jackpot_server);
        } else if (config.isJackpotSupported() && cheatCode != null && isJackpotCheat(cheatCode)) {
            wheelStops = generateWheelStops(cheatCode);
            iterator = wheelStops.iterator();
            jackpotData.setState(DragonJackpotStateInfo.DragonJackpotState.start_jackpot_game);
        } else {
            jackpotData.setState(DragonJackpotStateInfo.DragonJackpotState.no_jackpot_game);
        }
        return new DragonJackpotNotification(jackpotData);
    }

    private void addDragonJackpotResponseCreator(OfflineServer server) {
        server.addResponseCreator(DragonJackpotRequest.class, new OfflineServer.SingleResponseCreator<DragonJackpotRequest, DragonJackpotNotification>() {
            @Override
            public DragonJackpotNotification createSingleResponse(DragonJackpotRequest request) {
                DragonJackpotNotification notification = new DragonJackpotNotification();
                // A "continue" request gets a notification with no data and does not advance the
                // stops.
                if (request.getType().equals("continue")) {
                    return notification;
                }
                DragonJackpotStateInfo responseData = new DragonJackpotStateInfo();
                responseData.setState(DragonJackpotStateInfo.DragonJackpotState.spin);
                Integer wheelStop = null;
                if (iterator.hasNext()) {
                    wheelStop = iterator.next();
                    responseData.setReelStop(wheelStop);
                }
                // When this stop was the last one, the win amount is looked up through its type.
                // For the stops 3, 4, 5, the third request returns stop 5, which is BLUE, with
                // BLUE's stored amount.
                if (!iterator.hasNext()) {
                    DragonJackpotGameState jpState = (DragonJackpotGameState) (SlotGame.state());
                    responseData.setWinAmount(jpState.getJackpotWinningValues().get(DragonJackpotType.getWheelStopType(wheelStop)));
                    wheelStops = null;
                }
                notification.setData(responseData);
                return notification;
            }
        });
    }

    private List<Integer> generateWheelStops(String cheatCode) {

        // Fixed sequences: jp1 gives three GOLD stops, jp2 three RED, jp3 three BLUE and jp4 three
        // GREEN.
        if (cheatCode.endsWith("jp1")) {
            return new ArrayList<>(Arrays.asList(0, 0, 0));
        } else if (cheatCode.endsWith("jp2")) {
            return new ArrayList<>(Arrays.asList(1, 2, 1));
        } else if (cheatCode.endsWith("jp3")) {
            return new ArrayList<>(Arrays.asList(3, 4, 5));
        } else if (cheatCode.endsWith("jp4")) {
            return new ArrayList<>(Arrays.asList(7, 8, 9));
        } else if (cheatCode.endsWith("jp")) {
            List<Integer> listWheel = new ArrayList<>();
            Map<DragonJackpotType, Integer> jpSymbolCount = new HashMap<>();
            boolean isNextSpinReady = false;
            for (int i = 0; i < DragonJackpotType.values().length; i++) {
                jpSymbolCount.put(DragonJackpotType.values()[i], 0);
            }
            // Draws stops 0 to 9 until one type is drawn a third time, and keeps that final draw.
            // For 6, 0, 7, 3, 9, GREEN reaches its third hit at 9, giving five stops. Each type
            // can appear at most twice before that, so the list holds 3 to 9 stops.
            while (!isNextSpinReady) {
                int randomIndex = random.nextInt(10);
                DragonJackpotType currentType = DragonJackpotType.getWheelStopType(randomIndex);
                if (jpSymbolCount.get(currentType) == 2) {
                    isNextSpinReady = true;
                }
                jpSymbolCount.put(currentType, jpSymbolCount.get(currentType) + 1);
                listWheel.add(randomIndex);
            }
            return listWheel;

        } else {
            // getJackpotNotification calls this only after isJackpotCheat has accepted the code,
            // and that check uses the same suffixes.
            return null;
        }
    }

    private boolean isJackpotCheat(String cheatCode) {
        return cheatCode.endsWith("jp") || cheatCode.endsWith("jp1") || cheatCode.endsWith("jp2") || cheatCode.endsWith("jp3") || cheatCode.endsWith("jp4");
    }
}
