/*
 * Fills a TableGameConfiguration's limits from the game config's "limits" array, taking side bet
 * limits from each entry's "side_bets" object. The first entry becomes the main limit, and every
 * later entry is appended in array order to the main limit's alternative list. Example: [{min 1,
 * max 100}, {min 10, max 1000}] gives a main limit of 1..100 with one alternative of 10..1000.
 */
package com.bralevo.ngm.games.common4.table.card.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.SidebetLimits;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.model.config.TableConfigurationParser;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;

public class BjConfigParser extends TableConfigurationParser {

    public BjConfigParser(JMObject<JMNode> node) {
        super(node);
    }

    @Override
    protected void parseLimits(TableGameConfiguration configuration) {
        JMNode limitsNode = gameConfig.get("limits");
        if (limitsNode == null) {
            missingPropertyError("limits");
        }
        JMArray<JMObject<JMNode>> limitsArray = JMM.toArray(limitsNode);
        // An empty array is rejected because the loop needs entry 0 to create the main limit that
        // later entries attach to.
        if (limitsArray == null || limitsArray.isEmpty()) {
            throw new IllegalArgumentException("Configuration should contain at least one limit entry");
        }
        GameLimitsInfo mainLimit = null;
        for (int i = 0; i < limitsArray.size(); i++) {
            JMObject<JMNode> limitObj = limitsArray.get(i);
            long min = limitObj.getLong("min");
            long max = limitObj.getLong("max");
            GameLimitsInfo limitsInfo;
            // Only the main limit gets an alternative list here, and later entries are added to
            // that list.
            if (i == 0) {
                limitsInfo = mainLimit = new GameLimitsInfo();
                mainLimit.setAltLimits(new ArrayList<GameLimitsInfo>());
            } else {
                limitsInfo = new GameLimitsInfo();
                mainLimit.getAltLimits().add(limitsInfo);
            }
            limitsInfo.setMinBet(min);
            limitsInfo.setMaxBet(max);
            // Per-position bet limits and fun-notice counts are set to zero for every entry rather
            // than read from config.
            limitsInfo.setMinPosBet(0L);
            limitsInfo.setMaxPosBet(0L);
            limitsInfo.setFunNoticeGames(0);
            limitsInfo.setFunNoticePayouts(0);
            limitsInfo.setSidebetLimits(parseSideBetLimits(JmmUtils.getNode(limitObj, "side_bets")));
        }
        configuration.setLimits(mainLimit);
    }

    protected SidebetLimits parseSideBetLimits(JMObject<JMNode> sideBetsNode) {
        // Without a side_bets object, that entry's side bet limits stay null.
        if (sideBetsNode == null) {
            return null;
        }
        SidebetLimits sidebetLimits = new SidebetLimits();
        for (String key : sideBetsNode.fields()) {
            JMObject<JMNode> limitObj = (JMObject<JMNode>) sideBetsNode.get(key);
            // pair and buster write the same player fields, so if both are present the one
            // iterated last wins. Keys not matched here are ignored.
            if ("pair".equals(key) || "buster".equals(key)) {
                sidebetLimits.setPlayerMinBet(limitObj.getLong("min"));
                sidebetLimits.setPlayerMaxBet(limitObj.getLong("max"));
            } else if ("dealer_pair".equals(key)) {
                sidebetLimits.setDealerMinBet(limitObj.getLong("min"));
                sidebetLimits.setDealerMaxBet(limitObj.getLong("max"));
            } else if ("plus_three".equals(key)) {
                sidebetLimits.setTwentyOnePlusThreeMinBet(limitObj.getLong("min"));
                sidebetLimits.setTwentyOnePlusThreeMaxBet(limitObj.getLong("max"));
            } else if ("lucky".equals(key)) {
                sidebetLimits.setLuckyLuckyMinBet(limitObj.getLong("min"));
                sidebetLimits.setLuckyLuckyMaxBet(limitObj.getLong("max"));
            }
        }
        return sidebetLimits;
    }
}
