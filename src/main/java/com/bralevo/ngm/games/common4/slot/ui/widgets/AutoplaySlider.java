/*
 * Slider of autoplay spin counts whose choices follow the regulations. A non-empty regulated list
 * replaces the configured values, and every -1 (until feature) entry is removed when that option
 * is forbidden.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.SliderBar;

import java.util.Collections;
import java.util.List;

public class AutoplaySlider extends SliderBar {

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        List<Integer> autoplayValues = GameContext.regulations().getAutoplayValues();
        if (autoplayValues != null && !autoplayValues.isEmpty()) {
            values = autoplayValues;
        }
        if (GameContext.regulations().isForbidUntilFeature()) {
            values.removeAll(Collections.singletonList(-1));
        }
        // Without an index in the data, the last value is preselected.
        indexProperty().setValue(data.contains("index") ? data.getInt("index") : values.size() - 1);
    }

    @Override
    protected void indexSelected() {
        super.indexSelected();
        // Any negative value, such as -1 for until feature, is logged as 999.
        Analytics.log("Auto play", "Select", (getValue() < 0) ? 999.0f : getValue());
    }
}
