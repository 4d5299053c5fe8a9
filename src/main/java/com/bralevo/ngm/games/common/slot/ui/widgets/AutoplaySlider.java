/*
 * Builds the autoplay spin-count choices from the regulations, drops the until-feature entry (-1)
 * when regulations forbid it, picks the starting index from data or the last entry, and logs each
 * selection to analytics.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.ui.widgets.SliderBar;

import java.util.Collections;
import java.util.List;

public class AutoplaySlider extends SliderBar {
    
    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        List<Integer> availableValues = GameContext.regulations().getAutoplayValues();
        if (availableValues != null && !availableValues.isEmpty()) {
            values = availableValues;
        }
        if (GameContext.regulations().isForbidUntilFeature()) {
            // removeAll drops every -1, so [10, 25, -1] becomes [10, 25] and the default index
            // becomes 1.
            values.removeAll(Collections.singletonList(-1));
        }
        indexProperty().setValue(data.contains("index") ?
                data.getInt("index") : values.size() - 1);
    }

    @Override
    protected void indexSelected() {
        // A negative value, the until-feature choice, is logged as 999.
        Analytics.log("Auto play", "Select", getValue() < 0 ? 999f : getValue());
    }
}
