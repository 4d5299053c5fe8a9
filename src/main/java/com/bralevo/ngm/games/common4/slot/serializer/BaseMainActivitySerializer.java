/*
 * Saves and restores the autoplay panel's selected position as a JSON object with a single "wheel"
 * field. write reads the slider index when the panel is an AutoplayPanel and the panel's own value
 * otherwise, and parse routes the restored number through the same two branches.
 */
package com.bralevo.ngm.games.common4.slot.serializer;

import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.model.Serializer;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.IAutoplayPanel;
import com.bralevo.ngm.uicore.project.JMM;

public class BaseMainActivitySerializer implements Serializer {

    private static interface CFG {
        String wheelIndex = "wheel";
    }

    private IAutoplayPanel autoplay;

    public BaseMainActivitySerializer(IAutoplayPanel autoplay) {
        this.autoplay = autoplay;
    }

    @Override
    public String write() {
        JMObject result = new JMBasicObject();
        int value = autoplay instanceof AutoplayPanel ?
                ((AutoplayPanel) autoplay).getSlider().getIndex().intValue() : autoplay.getValue();
        result.put(CFG.wheelIndex, value);
        return result.toString();
    }

    @Override
    public void parse(String json) {
        // A null string leaves the panel unchanged.
        if (json == null) return;
        JMObject jsonObj = (JMObject) JMM.parse(json);
        parseAutoSpinWheelPosition(jsonObj.getInt(CFG.wheelIndex));
    }

    private void parseAutoSpinWheelPosition(Integer integer) {
        if (autoplay instanceof AutoplayPanel) {
            AutoplayPanel autoplayPanel = (AutoplayPanel) autoplay;
            // Index 0 and out-of-range indexes keep the slider where it is; with 5 slider values
            // only 1 to 4 are applied, while the non-slider branch receives the value as read.
            if (integer != null && integer > 0 && integer < autoplayPanel.getSlider().getValues().size()) {
                autoplayPanel.getSlider().setIndex(integer);
            }
        } else autoplay.setValue(integer);
    }
}
