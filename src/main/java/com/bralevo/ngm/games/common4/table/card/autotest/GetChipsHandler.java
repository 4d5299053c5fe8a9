/*
 * Answers a test request with the chips on offer: "regular" lists the coin sizes from the game
 * limits in their iteration order, and "golden" maps each golden-chip value to the amount the
 * engine model has available.
 */
package com.bralevo.ngm.games.common4.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.Map;

public class GetChipsHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> object = new JMBasicObject<>();
        object.put("regular", getRegularChips());
        object.put("golden", getGoldenChipsMap());
        return object;
    }

    protected JMArray<JMObject> getRegularChips() {
        JMArray array = new JMBasicArray<>();
        for (Long coin : GameContext.limits().getCoinSizes()) {
            array.add(coin);
        }
        return array;
    }

    protected JMObject<JMNode> getGoldenChipsMap() {
        JMObject<JMNode> object = new JMBasicObject<>();
        for(Map.Entry<Long, Integer> chip : BjGame.engine().getModel().getGcModel().getAvailableValueAmounts().entrySet()) {
            // The value becomes a string key because object keys are strings, so value 500 with
            // amount 3 is written as "500": 3.
            object.put(chip.getKey().toString(), chip.getValue());
        }
        return object;
    }
}
