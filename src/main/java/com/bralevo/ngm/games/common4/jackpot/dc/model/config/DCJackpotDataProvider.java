/*
 * Builds a MarvelJackpotGameNotification locally for messages that end in DC_JACKPOT_CHEAT. The
 * constructor reads the "scenarios" config once, into a map from level id to scenario lists.
 * getJackpotResponse then picks a random level, one of its scenarios and a random total win.
 * winType and chosenScenario keep the last pick between calls. The constructor needs JackpotConfig
 * already stored in GameContext, as DCJackpot.init does.
 */
package com.bralevo.ngm.games.common4.jackpot.dc.model.config;

import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.jackpot.dc.DCJackpot;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotLevel;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCJackpotDataProvider {

    /**
     * Bounds for the random total win. The value is nextInt(MAX) plus MIN, so it ranges from
     * 30,000 to 329,999, not up to MAX.
     */
    private final int MAX_POSSIBLE_WIN_AMOUNT = 300_000;
    private final int MIN_POSSIBLE_WIN_AMOUNT = 30_000;

    private static final String SCENARIOS = "scenarios";
    private static final long DEFAULT_START_TIME = 5;

    public static final String DC_JACKPOT_CHEAT = "dc_jackpot";
    private String winType;
    private List<Integer> chosenScenario;

    /**
     * Maps each level id to its scenarios; each scenario is the int list read from one entry of
     * that level's config array.
     */
    private Map<String, List<List<Integer>>> scenarios;

    public DCJackpotDataProvider(){
        scenarios = new HashMap<>();

        JMObject dcJackpotScenariosConfig = (JMObject) DCJackpot.config().get(SCENARIOS);
        JackpotConfig jackpotConfig = GameContext.config(JackpotConfig.class);
        Map<String, JackpotLevel> levels = jackpotConfig.getLevels();

        // Every configured level gets an entry, and each list keeps the order of its config array.
        for (JackpotLevel level : levels.values()) {
            List<List<Integer>> winTypeScenario = new ArrayList<>();

            JMArray config = JMM.toArray(dcJackpotScenariosConfig.get(level.getId()));

            for(int i = 0 ; i < config.size(); i++){
                List<Integer> scenario = new ArrayList<>();
                // intCollection fills the fresh list, and its return value is what gets stored.
                winTypeScenario.add(JMM.intCollection(config.get(i), scenario));
            }

            scenarios.put(level.getId(), winTypeScenario);
        }
    }

    public  ResponseMessage getJackpotResponse(String message){
        // Any other message, including null, returns null.
        if(message != null && message.endsWith(DC_JACKPOT_CHEAT)){
            JackpotConfig jackpotConfig = GameContext.config(JackpotConfig.class);
            Map<String, JackpotLevel> levels = jackpotConfig.getLevels();

            List<String> allWinTypes = new ArrayList<>(levels.keySet());
            // The level is chosen uniformly among the level ids, then a scenario is chosen
            // uniformly among that level's scenarios.
            winType = allWinTypes.get(MathUtils.random().nextInt(allWinTypes.size()));

            // sample scenario
            List<List<Integer>> winTypeScenarios =  scenarios.get(winType);
            chosenScenario =  winTypeScenarios.get(MathUtils.random().nextInt(winTypeScenarios.size()));

            MarvelJackpotGameInfo info = new MarvelJackpotGameInfo();

            info.setReelInfo(chosenScenario);

            JackpotLevel jackpotLevel = levels.get(winType);
            // The winning level comes from the same level the scenario was drawn for, so the two
            // match.
            info.setWinningLevel(jackpotLevel.getWinLevel());

            info.setStartTime(DEFAULT_START_TIME);
            // Draws 0 to 299,999, then shifts by MIN; for example, a draw of 12,000 gives a total
            // win of 42,000.
            long nextInt = MathUtils.random().nextInt(MAX_POSSIBLE_WIN_AMOUNT);
            nextInt = nextInt  + MIN_POSSIBLE_WIN_AMOUNT;

            info.setTotalWin(nextInt);

            return new MarvelJackpotGameNotification(info);
        }
        return null;
    }
}
