/*
 * Saves and restores the autoplay panel's slider position as a JMObject string with a single
 * "wheel" integer entry. write reads the slider's current index, and parse sets it back only after
 * a range check.
 */
package com.bralevo.ngm.games.common.slot.serializer;

import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.model.Serializer;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.uicore.project.JMM;

public class BaseMainActivitySerializer implements Serializer {

    private AutoplayPanel autoplay;

    public BaseMainActivitySerializer(AutoplayPanel autoplay) {
        this.autoplay = autoplay;
    }

    @Override
    public String write() {
        JMObject object = new JMBasicObject();
        object.put(CFG.wheelIndex, autoplay.getSlider().getIndex());
        return object.toString();
    }

    @Override
    public void parse(String data) {
        if (data == null) {
            return;
        }
        JMObject object = JMM.parse(data);
        parseAutoSpinWheelPosition(object.getInt(CFG.wheelIndex));
    }

    private void parseAutoSpinWheelPosition(Integer wheelIndex) {
        // Only indices 1 to size-1 are restored. With five slider values, a missing entry or a
        // stored 0 or 5 leaves the slider where it is.
        if ((wheelIndex == null) || (wheelIndex <= 0 || wheelIndex >= autoplay.getSlider().getValues().size())) {
            return;
        }
        autoplay.getSlider().setIndex(wheelIndex);
    }

    private interface CFG {
        String wheelIndex = "wheel";
    }
}
