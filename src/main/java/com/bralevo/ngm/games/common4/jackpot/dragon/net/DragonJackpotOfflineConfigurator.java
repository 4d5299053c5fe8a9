package com.bralevo.ngm.games.common4.jackpot.dragon.net;

import com.bralevo.casino.common.types.game.response.DragonJackpotStateInfo;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.casino.gateway.game.messages.DragonJackpotRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.jackpot.dragon.model.config.DragonJackpotConfig;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DragonJackpotOfflineConfigurator implements IOfflineConfigurator {

    public static final String RANDOM_JACKPOT_CHEAT = "jp";
    public static final String GOLD_JACKPOT_CHEAT = "jp1";
    public static final String RED_JACKPOT_CHEAT = "jp2";
    public static final String BLUE_JACKPOT_CHEAT = "jp3";
    public static final String GREEN_JACKPOT_CHEAT = "jp4";

    public static final String JACKPOT_SERVER_UP = "drgj_server_up";
    public static final String JACKPOT_SERVER_DOWN = "drgj_server_down";

    /**
     * Planned stops for the current offline jackpot; each spin request takes the next one through
     * iterator.
     */
    private List<Integer> wheelStops = null;
    private Iterator<Integer> iterator = null;
    private Map<String, Long> jackpots;

    /**
     * Stays set across calls until a server-up cheat clears it.
     */
    private boolean isJackpotServerDown = false;

    public DragonJackpotOfflineConfigurator() {
        Events.addHandler(JackpotUpdateEvent.class, new Handler<JackpotUpdateEvent>() {
            @Override
            public void handle(JackpotUpdateEvent data) {
                jackpots = data.getJackpots();
            }
        });
    }

    @Override
    public OfflineServer configureServer(OfflineServer offlineServer) {
        addDragonJackpotResponseCreator(offlineServer);
        return offlineServer;
    }

    /**
     * A jackpot cheat must come through here before any spin request, because the response creator
     * reads iterator.
     */
    public ResponseMessage getJackpotNotification(String cheatCode) {
        DragonJackpotStateInfo stateInfo = new DragonJackpotStateInfo();

        if (cheatCode != null && cheatCode.endsWith(JACKPOT_SERVER_UP)) {
            isJackpotServerDown = false;
        }

        if (cheatCode != null && cheatCode.endsWith(JACKPOT_SERVER_DOWN)) {
            isJackpotServerDown = true;
        }

        // A down server wins over any jackpot cheat; a cheat that matches nothing, or jackpots not
        // being supported, gives no_jackpot_game.
        if (isJackpotServerDown) {
            stateInfo.setState(DragonJackpotStateInfo.DragonJackpotState.no_jackpot_server);
        } else if (GameContext.config().isJackpotSupported() && cheatCode != null && isJackpotCheat(cheatCode)) {
            wheelStops = generateWheelStops(cheatCode);
            iterator = wheelStops.iterator();
            stateInfo.setState(DragonJackpotStateInfo.DragonJackpotState.start_jackpot_game);
        } else {
            stateInfo.setState(DragonJackpotStateInfo.DragonJackpotState.no_jackpot_game);
        }
        return new DragonJackpotNotification(stateInfo);
    }

    private void addDragonJackpotResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(DragonJackpotRequest.class,
                new OfflineServer.SingleResponseCreator<DragonJackpotRequest, DragonJackpotNotification>() {
            @Override
            public DragonJackpotNotification createSingleResponse(DragonJackpotRequest jackpotRequest) {
                DragonJackpotNotification message = new DragonJackpotNotification();
                // A continue request gets a notification with no data and does not use up a stop.
                if (jackpotRequest.getType().equals("continue")) {
                    return message;
                }
                DragonJackpotStateInfo stateInfo = new DragonJackpotStateInfo();
                stateInfo.setState(DragonJackpotStateInfo.DragonJackpotState.spin);

                Integer wheelStop = null;
                if (iterator.hasNext()) {
                    wheelStop = iterator.next();
                    stateInfo.setReelStop(wheelStop);
                }
                // Once the stop just taken was the last one, the level at that wheel index sets
                // the win: with jp1 the stops 0, 0, 0 win the level at index 0.
                if (!iterator.hasNext()) {
                    String winLevel = ((DragonJackpotConfig) GameContext.config(JackpotConfig.class)).getWheel().get(wheelStop);
                    stateInfo.setWinAmount(jackpots.get(winLevel));
                    wheelStops = null;
                }
                message.setData(stateInfo);
                return message;
            }
        });
    }

    private List<Integer> generateWheelStops(String cheatCode) {
        if (cheatCode.endsWith(RANDOM_JACKPOT_CHEAT)) {
            DragonJackpotConfig config = (DragonJackpotConfig) GameContext.config(JackpotConfig.class);
            List<Integer> wheelStops = new ArrayList<>();
            Map<String, Integer> jackpotLevelsToShuffle = new HashMap<>();
            // Every wheel entry must be a key of the config levels, because its count is read and
            // unboxed below.
            for(String winLevel : config.getLevels().keySet()) {
                jackpotLevelsToShuffle.put(winLevel, 0);
            }
            // Spin random stops until one level has come up for the third time
            boolean isLevelMaxRepeat = false;
            while (!isLevelMaxRepeat) {
                int randomWheelStop = MathUtils.random().nextInt(config.getWheel().size());
                String winLevel = config.getWheel().get(randomWheelStop);
                // A level drawn when its count is already 2 ends the loop, so the last stop is
                // that level's third hit and no other level passes two.
                if(jackpotLevelsToShuffle.get(winLevel) == 2) {
                    isLevelMaxRepeat = true;
                }
                jackpotLevelsToShuffle.put(winLevel, jackpotLevelsToShuffle.get(winLevel) + 1);
                wheelStops.add(randomWheelStop);
            }
            return wheelStops;
        }
        if (cheatCode.endsWith(GOLD_JACKPOT_CHEAT)) {
            // Fixed cheats give preset wheel indices; with a wheel shorter than ten entries the
            // green list would point past its end.
            return new ArrayList<>(Arrays.asList(0, 0, 0));
        }
        if (cheatCode.endsWith(RED_JACKPOT_CHEAT)) {
            return  new ArrayList<>(Arrays.asList(1, 2, 1));
        }
        if (cheatCode.endsWith(BLUE_JACKPOT_CHEAT)) {
            return new ArrayList<>(Arrays.asList(3, 4, 5));
        }
        if (cheatCode.endsWith(GREEN_JACKPOT_CHEAT)) {
            return new ArrayList<>(Arrays.asList(7, 8, 9));
        }
        return null;
    }

    private boolean isJackpotCheat(String cheatCode) {
        // Codes are matched by suffix, so any prefix before the cheat is allowed.
        return cheatCode.endsWith(RANDOM_JACKPOT_CHEAT) ||
                cheatCode.endsWith(GOLD_JACKPOT_CHEAT) ||
                cheatCode.endsWith(RED_JACKPOT_CHEAT) ||
                cheatCode.endsWith(BLUE_JACKPOT_CHEAT) ||
                cheatCode.endsWith(GREEN_JACKPOT_CHEAT);
    }
}
