/*
 * Autotest handler that reports roulette bet limits. It covers the currently selected limit set
 * or, when getAll is true, every selectable set. Each set becomes an object mapping the text of
 * each limit type to a [min, max] array. The full listing wraps these objects in a results array.
 */
package com.bralevo.ngm.games.common4.table.roulette.autotest;

import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GetGameLimitsHandler implements TestRequestHandler {

    private static final String GET_ALL = "getAll";

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> req) {
        SelectableGameLimits<RouletteLimits> gameLimits = RouletteGame.limits();
        // getAll defaults to false, so a request without it returns only the selected set.
        if (req.getBoolean(GET_ALL, false)) {
            return collectAllSelectableLimits(gameLimits);
        } else {
            return collectSelectedLimits(gameLimits);
        }
    }

    /**
     * With no selection, the answer is an empty object rather than an error.
     */
    protected JMObject<JMNode> collectSelectedLimits(SelectableGameLimits<RouletteLimits> gameLimits) {
        if (gameLimits.getSelected() != null) {
            return collectSingleLimitsData(gameLimits.getSelected().getLimits());
        }
        return new JMBasicObject<>();
    }

    protected JMObject<JMNode> collectAllSelectableLimits(SelectableGameLimits<RouletteLimits> gameLimits) {
        JMArray<JMNode> resultsArray = new JMBasicArray<>();
        List<RouletteLimits> limitsList = getLimitsList(gameLimits);
        for (RouletteLimits limits: limitsList) {
            resultsArray.add(collectSingleLimitsData(limits.getLimits()));
        }
        JMObject resultNode = new JMBasicObject<>();
        resultNode.put("results", resultsArray);
        return resultNode;
    }

    /**
     * Falls back in order: the full list when present, then a one-element list holding the
     * selected set, then an empty list, which gives an empty results array.
     */
    protected List<RouletteLimits> getLimitsList(SelectableGameLimits<RouletteLimits> gameLimits) {
        List<RouletteLimits> list = gameLimits.getList();
        if (list != null) {
            return list;
        } else if (gameLimits.getSelected() != null) {
            return Collections.singletonList(gameLimits.getSelected());
        }
        return new ArrayList<>();
    }

    /**
     * For example, a limit type whose data has min bet 1 and max bet 100 becomes that type's text
     * mapped to [1, 100]. Key order follows the map's iteration order.
     */
    protected JMObject<JMNode> collectSingleLimitsData(Map<RouletteLimitTypesEnum, LimitsData> limits) {
        JMObject limitsNode = new JMBasicObject<>();
        for (Map.Entry<RouletteLimitTypesEnum, LimitsData> limitEntry : limits.entrySet()) {
            LimitsData limit = limitEntry.getValue();
            JMArray<JMNode> minMaxNode = new JMBasicArray<>();
            minMaxNode.add(limit.getMinBet());
            minMaxNode.add(limit.getMaxBet());
            limitsNode.put(limitEntry.getKey().toString(), minMaxNode);
        }
        return limitsNode;
    }

}
