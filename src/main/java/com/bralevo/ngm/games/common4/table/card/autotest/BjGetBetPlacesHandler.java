/*
 * Answers a test request with the bet-place ids of the dealer and of each player in the engine
 * model. The response holds a "dealer" object with a "sideBets" array of ids, and a "players"
 * array in which each player is wrapped in its own object keyed "player_<id>". Each player entry
 * gives the main hand's bet place when one is set, and one single-key object per side-bet type
 * from the rules config.
 */
package com.bralevo.ngm.games.common4.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.model.player.Dealer;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.Collection;

public class BjGetBetPlacesHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> result = new JMBasicObject<>();
        result.put("dealer", getDealerNode());
        Collection<Player> players = BjGame.engine().getModel().getPlayers();
        JMArray<JMNode> playersArr = new JMBasicArray<>();
        for (Player player : players) {
            JMObject<JMNode> p = new JMBasicObject<>();
            // A player with id 2 appears in the array as {"player_2": {...}}.
            p.put("player_" + player.getId(), getPlayerInfo(player));
            playersArr.add(p);
        }
        result.put("players", playersArr);
        return result;
    }

    protected JMNode getPlayerInfo(Player player) {
        JMObject<JMNode> playerNode = new JMBasicObject<>();
        // A hand without a bet place simply has no "hand_bet_place" key.
        if (player.getMainHand().getBetPlace() != null) {
            playerNode.put("hand_bet_place", player.getMainHand().getBetPlace().getId());
        }
        playerNode.put("sideBets", getSideBetsNode(player));
        return playerNode;
    }

    protected JMArray<JMNode> getSideBetsNode(Player player) {
        RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
        JMArray<JMNode> sideBets = new JMBasicArray<>();
        for (String sideBetType : rulesConfig.getSideBetTypes()) {
            JMObject<JMNode> sideBet = new JMBasicObject<>();
            BjBetPlace betPlace = player.getSideBetPlace(sideBetType);
            // Side-bet types the player has no place for are left out, so this array can be
            // shorter than the configured type list.
            if (betPlace != null) {
                sideBet.put(sideBetType, betPlace.getId());
                sideBets.add(sideBet);
            }
        }

        return sideBets;
    }

    public JMNode getDealerNode() {
        JMObject<JMNode> dealerNode = new JMBasicObject<>();
        Dealer dealer = BjGame.engine().getModel().getDealer();
        JMArray<JMNode> array = new JMBasicArray<>();
        for (BjBetPlace place : dealer.getSideBetPlaces()) {
            // Only ids of zero or more are kept, so places with ids -1 and 3 give [3].
            if (place.getId() > -1) array.add(place.getId());
        }
        dealerNode.put("sideBets", array);
        return dealerNode;
    }
}
