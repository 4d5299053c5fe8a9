/*
 * Autotest handler that dumps every bet place known to the game engine. The output maps each bet
 * place id, written as text, to the array of pocket numbers that place covers, wrapped under
 * betPlaces.
 */
package com.bralevo.ngm.games.common4.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.List;
import java.util.Map;

public class GetBetPlacesHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> data) {
        Map<Integer, BetPlace> betPlaces = RouletteGame.engine().getBetPlacesMap();
        JMObject result = new JMBasicObject<>();
        JMObject betRealPlacesMap = new JMBasicObject<>();
        for (BetPlace betPlace : betPlaces.values()) {
            List<Integer> pockets = betPlace.getBetPlaceConfig().getPockets();
            JMArray jmArrayPockets = new JMBasicArray();
            for (Integer pocket : pockets) {
                jmArrayPockets.add(pocket);
            }
            // The key is taken from the bet place's own id rather than the map key and turned into
            // text for use as an object key. With no bet places, the result is an empty betPlaces
            // object.
            betRealPlacesMap.put(String.valueOf(betPlace.getId()), jmArrayPockets);
        }
        result.put("betPlaces", betRealPlacesMap);
        return result;
    }

}
