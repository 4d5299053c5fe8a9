/*
 * Test hook that reads a comma-separated list from the request and strips all whitespace from it.
 * It converts the list to integers and stores them in the roulette state as cheat deal results.
 * The reply carries a result of ok or error.
 */
package com.bralevo.ngm.games.common4.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.games.common4.table.autotest.AddCheatTestRequestHandler;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class AddRouletteCheatHandler extends AddCheatTestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> map) {
        String cheat = map.getString("cheatString", null);
        // A missing or empty cheatString leaves the state untouched and logs an error.
        if (cheat == null || cheat.isEmpty()) {
            Logger.error("[AddRouletteCheatHandler] cheatString field not found");
            return new JMBasicObject<JMNode>("result", new JMText("error"));
        }
        RouletteGame.state().setCheatDealResults(getCheatDealResults(cheat));
        return new JMBasicObject<JMNode>("result", new JMText("ok"));
    }

    protected List<Integer> getCheatDealResults(String cheatString) {
        if (cheatString == null) {
            return null;
        }
        // For example, " 17, 5 ,0" becomes "17,5,0" before it is split and converted to integers.
        return StringUtils.csvToList(cheatString.replaceAll("\\s", ""), StringUtils.StringConverter.TO_INT);
    }

}
