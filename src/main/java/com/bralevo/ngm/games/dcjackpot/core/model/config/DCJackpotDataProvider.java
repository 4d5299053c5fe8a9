/*
 * Builds simulated jackpot responses for a cheat input. The constructor reads, for each jackpot
 * type, a list of scripted level sequences from the game config. getJackpotResponse either takes a
 * sequence typed into the cheat string or picks a random type and one of its configured sequences.
 * Both paths set chosenScenario and winType, and generateResponse then packs them, together with a
 * random total win, into a notification. Input that does not end with the cheat suffix yields
 * null.
 */
package com.bralevo.ngm.games.dcjackpot.core.model.config;

import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.dcjackpot.core.DCJackpot;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotType;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCJackpotDataProvider {

    private static final String SCENARIOS = "scenarios";
    public static final String DC_JACKPOT_CHEAT = "dc_jackpot";
    private static final long DEFAULT_START_TIME = 5;

    private final int MAX_POSSIBLE_WIN_AMOUNT = 300_000;
    private final int MIN_POSSIBLE_WIN_AMOUNT = 30_000;


    /**
     * For each type, its configured scenarios; each inner list is a sequence of 1-based levels.
     */
    private Map<DCJackpotType, List<List<Integer>>> scenarios;

    private List<Integer> chosenScenario;
    private DCJackpotType winType;

    public DCJackpotDataProvider() {
        scenarios = new HashMap<>();
        JMObject node = (JMObject) DCJackpot.config().get(SCENARIOS);

        for (DCJackpotType type : DCJackpotType.values()) {
            List<List<Integer>> list = new ArrayList<>();
            // Each type's key names an array of arrays inside the config's scenarios object, and
            // each inner array becomes one integer list.
            JMArray array = JMM.toArray(node.get(type.getKey()));
            for (int i = 0; i < array.size(); i++) {
                list.add(JMM.intCollection(array.get(i), new ArrayList<>()));
            }
            scenarios.put(type, list);
        }
    }

    public ResponseMessage getJackpotResponse(String res) {
        if (res != null && res.endsWith(DC_JACKPOT_CHEAT)) {
            // A cheated script that completes some tier is used as is. Otherwise a random type and
            // one of its configured scenarios replace it.
            if (applyCheat(res)) return generateResponse();
            winType = DCJackpotType.values()[MathUtils.random().nextInt(DCJackpotType.values().length)];
            List<List<Integer>> scenarioSet = scenarios.get(winType);
            chosenScenario = scenarioSet.get(MathUtils.random().nextInt(scenarioSet.size()));
            return generateResponse();
        }
        return null;
    }

    private boolean applyCheat(String res) {
        // The script is the second-to-last comma-separated field, because the last field ends with
        // the cheat suffix: "x,2112,dc_jackpot" yields "2112".
        String[] params = res.split(",");
        // Accepts only digits 1 to 4, one per pick.
        if (params[params.length - 2].matches("[1-4]+")) {
            chosenScenario = parseCheatedScript(params[params.length - 2]);

            int[] jpCounts = new int[DCJackpotType.values().length];

            // scenario entries are 1-based jackpot levels
            for (Integer jpNumber : chosenScenario) {
                jpCounts[jpNumber - 1]++;
                // The win type is the first tier whose pick count reaches its threshold. For
                // "2112": the 2 gives MINOR 1 of 3, the first 1 gives MINI 1 of 2, and the second
                // 1 gives MINI 2 of 2, so the result is MINI. Any later digits stay in the
                // scenario.
                if (jpCounts[jpNumber - 1] == DCJackpotType.values()[jpNumber - 1].getWinPointsCount()) {
                    winType = DCJackpotType.values()[jpNumber - 1];
                    return true;
                }
            }
        }
        return false;
    }

    private List<Integer> parseCheatedScript(String res) {
        List<Integer> scenario = new ArrayList<>();
        // Splitting on the empty string yields one string per character, so "213" becomes [2, 1,
        // 3].
        String[] digits = res.split("");
        for (String digit : digits) {
            scenario.add(Integer.parseInt(digit));
        }
        return scenario;
    }

    private ResponseMessage generateResponse() {
        MarvelJackpotGameInfo info = new MarvelJackpotGameInfo();
        info.setReelInfo(chosenScenario);
        // The ordinal is shifted to a 1-based level so it matches the scenario entries.
        info.setWinningLevel(winType.ordinal() + 1);
        info.setStartTime(DEFAULT_START_TIME);
        // nextInt(300000) gives 0 to 299,999, so the total falls between 30,000 and 329,999.
        info.setTotalWin((long) (MathUtils.random().nextInt(MAX_POSSIBLE_WIN_AMOUNT) + MIN_POSSIBLE_WIN_AMOUNT));
        return new MarvelJackpotGameNotification(info);
    }

}
