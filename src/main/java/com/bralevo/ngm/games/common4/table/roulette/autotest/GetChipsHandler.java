/*
 * Autotest handler that reports the chip values available for betting. Regular chips come from the
 * coin sizes of the current game limits, as an array. Golden entries come from the engine's
 * available Gc map, as an object. Both are read fresh on each request.
 */
package com.bralevo.ngm.games.common4.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.Map;

public class GetChipsHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> data) {
        JMObject result = new JMBasicObject();
        result.put("regular", getRegularChips());
        result.put("golden", getGoldenChipsMap());
        return result;
    }

    private JMArray<JMObject> getRegularChips() {
        JMArray<JMObject> regularChips = new JMBasicArray<>();
        for (Long coinSize : RouletteGame.limits().getCoinSizes()) {
            regularChips.add(coinSize);
        }
        return regularChips;
    }

    private JMObject<JMNode> getGoldenChipsMap() {
        JMObject<JMNode> goldenChipsMap = new JMBasicObject<>();
        // Long keys are converted to text because object keys must be strings. Each value is
        // copied as the integer stored for that key.
        for (Map.Entry<Long, Integer> chipEntry : RouletteGame.engine().getAvailableGcMap().entrySet()) {
            goldenChipsMap.put(chipEntry.getKey().toString(), chipEntry.getValue());
        }
        return goldenChipsMap;
    }

}
