/*
 * Answers a test request with bet limits written as [min, max] arrays. By default it reports the
 * current table: "main" and one entry per side-bet type from the rules config, both taken from the
 * engine model, plus "dealer_pair" from the game limits when both of its bounds are present. With
 * "getAll" set it reports every selectable limits entry instead, or only the selected one when
 * there is no list. Each entry is parsed into upper-case keys and wrapped in a "results" array.
 */
package com.bralevo.ngm.games.common4.table.card.autotest;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.SidebetLimits;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.model.BetLimits;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.Collections;
import java.util.List;

public class GetGameLimitsHandler implements TestRequestHandler {
    public static final String GET_ALL = "getAll";



    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // A missing "getAll" flag counts as false, so the current-table report is the default.
        if (request.getBoolean(GET_ALL, false)) {
            return collectAllSelectableLimits();
        }
        JMObject<JMNode> limits = new JMBasicObject<>();
        RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
        EngineModel engineModel = BjGame.engine().getModel();
        // The main limits come from the engine model under the key "main", not from the game
        // limits object.
        limits.put("main", getLimitsNode(engineModel.getBetLimits("main")));

        String[] sideBetTypes = rulesConfig.getSideBetTypes();
        for (String betType : sideBetTypes) {
            limits.put(betType, getLimitsNode(engineModel.getBetLimits(betType)));
        }

        GameLimitsInfo gameLimits = GameContext.limits().get();
        if (gameLimits != null) {
            SidebetLimits sidebetLimits = gameLimits.getSidebetLimits();
            if (sidebetLimits != null) {
                // This is written after the rules-config loop, and only when the game limits,
                // their side-bet limits and both dealer bounds are all non-null.
                putSideBetLimitData(limits, "dealer_pair", sidebetLimits.getDealerMinBet(), sidebetLimits.getDealerMaxBet());
            }
        }

        return limits;
    }

    public JMObject<JMNode> collectAllSelectableLimits() {
        JMArray<JMObject<JMNode>> results = new JMBasicArray<>();
        for (Object gameLimitsInfo : allSelectableLimitsList()) {
            results.add(parseLimitsInfo(gameLimitsInfo));
        }
        JMObject<JMNode> wrap = new JMBasicObject<>();
        wrap.put("results", results);
        return wrap;
    }

    protected List<?> allSelectableLimitsList() {
        // GameContext.limits() must be a SelectableGameLimits here, since it is cast without a
        // check.
        List<?> limitsList = ((SelectableGameLimits)GameContext.limits()).getList();
        if (limitsList != null) {
            return limitsList;
        }
        Object selected = ((SelectableGameLimits)GameContext.limits()).getSelected();
        // With neither a list nor a selection, the "results" array comes back empty.
        return selected != null ? Collections.singletonList(selected) : Collections.emptyList();
    }

    /**
     * Anything other than GameLimitsInfo yields an empty object; without side-bet limits only
     * MAIN is written.
     */
    protected JMObject<JMNode> parseLimitsInfo(Object obj) {
        JMBasicObject<JMNode> limits = new JMBasicObject<>();
        if (obj instanceof GameLimitsInfo) {
            GameLimitsInfo gameLimitsInfo = (GameLimitsInfo) obj;
            SidebetLimits sidebetLimits = gameLimitsInfo.getSidebetLimits();
            // MAIN is written before the side-bet null check, so it is present whenever both main
            // bounds are set.
            putSideBetLimitData(limits, "MAIN", gameLimitsInfo.getMinBet(), gameLimitsInfo.getMaxBet());
            if (sidebetLimits == null) {
                return limits;
            }
            putSideBetLimitData(limits, "PAIR", sidebetLimits.getPlayerMinBet(), sidebetLimits.getPlayerMaxBet());
            putSideBetLimitData(limits, "DEALER_PAIR", sidebetLimits.getDealerMinBet(), sidebetLimits.getDealerMaxBet());
            putSideBetLimitData(limits, "PLUS_THREE", sidebetLimits.getTwentyOnePlusThreeMinBet(), sidebetLimits.getTwentyOnePlusThreeMaxBet());
            putSideBetLimitData(limits, "LUCKY", sidebetLimits.getLuckyLuckyMinBet(), sidebetLimits.getLuckyLuckyMaxBet());
            putSideBetLimitData(limits, "BUSTER", sidebetLimits.getBusterMinBet(), sidebetLimits.getBusterMaxBet());
            putSideBetLimitData(limits, "PERFECT_PAIR", sidebetLimits.getPerfectPairMinBet(), sidebetLimits.getPerfectPairMaxBet());
            putSideBetLimitData(limits, "BUST_BONANZA", sidebetLimits.getBustBonanzaMinBet(), sidebetLimits.getBustBonanzaMaxBet());
            putSideBetLimitData(limits, "FREE_FORTUNE", sidebetLimits.getFreeFortuneMinBet(), sidebetLimits.getFreeFortuneMaxBet());
            putProgressiveData(limits, "PROGRESSIVE", sidebetLimits.getProgressiveCoinSizes(), sidebetLimits.getProgressiveCoinSizes());
            putSideBetLimitData(limits, "TOP_THREE", sidebetLimits.getTop3MinBet(), sidebetLimits.getTop3MaxBet());
            // The poker keys are gated only on the trips-plus bounds; each of the three is still
            // skipped on its own if its bounds are missing.
            if (hasPokerLimitData(sidebetLimits)) {
                putSideBetLimitData(limits, "TRIPS_PLUS", sidebetLimits.getTripsPlusMinBet(), sidebetLimits.getTripsPlusMaxBet());
                putSideBetLimitData(limits, "POCKET_BONUS", sidebetLimits.getPocketBonusMinBet(), sidebetLimits.getPocketBonusMaxBet());
                // ODDS reuses the main minimum and maximum rather than a side-bet pair.
                putSideBetLimitData(limits, "ODDS", gameLimitsInfo.getMinBet(), gameLimitsInfo.getMaxBet());
            }
        }
        
        return limits;
    }

    protected boolean hasPokerLimitData(SidebetLimits sidebetLimits) {
        // Both trips-plus bounds must be non-null; the pocket-bonus bounds are not checked.
        return sidebetLimits.getTripsPlusMinBet() != null && sidebetLimits.getTripsPlusMaxBet() != null;
    }

    protected void putSideBetLimitData(JMObject<JMNode> result, String key, Long min, Long max) {
        // A key with a missing bound is left out entirely rather than written with nulls.
        if (min != null && max != null) {
            BetLimits betLimits = new BetLimits(min, max);
            result.put(key, getLimitsNode(betLimits));
        }
    }

    protected void putProgressiveData(JMObject<JMNode> result, String key, List<Long> minBets, List<Long> maxBets) {
        // Only the first element of each list is used, so lists [10, 25] and [50, 100] give limits
        // [10, 50].
        if (minBets != null && !minBets.isEmpty() && maxBets != null && !maxBets.isEmpty()) {
            BetLimits betLimits = new BetLimits(minBets.get(0), maxBets.get(0));
            result.put(key, getLimitsNode(betLimits));
        }
    }

    protected JMArray<JMNode> getLimitsNode(BetLimits limits) {
        JMArray<JMNode> array = new JMBasicArray<>();
        // Limits of 5 and 500 become the array [5, 500].
        array.add(limits.getMin());
        array.add(limits.getMax());
        return array;
    }
}
