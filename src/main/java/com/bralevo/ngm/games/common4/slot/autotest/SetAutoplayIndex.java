/*
 * Sets the autoplay selector slider to the request's integer "index" by finding "autoplay_panel"
 * in the current scene and then "selector" inside it. Replies "ok" on success. Any Throwable, such
 * as a missing widget or a widget of another type failing the cast, is logged and answered with
 * "error".
 */
package com.bralevo.ngm.games.common4.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.ui.widgets.SliderBar;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.utils.log.Logger;

public class SetAutoplayIndex implements TestRequestHandler {

    public JMObject<JMNode> handleRequest(JMObject<JMNode> input) {
        String result;
        try {
            ParentWidget autoPlayPanel = (ParentWidget)Stage.getCurrentScene().lookup("autoplay_panel");
            SliderBar autoPlaySelector = (SliderBar)autoPlayPanel.lookup("selector");
            autoPlaySelector.setIndex(input.getInt("index"));
            result = "ok";
        } catch (Throwable e) {
            Logger.error("[SetAutoplayIndex] Cannot set index to autoplay selector: " + e.getMessage());
            result = "error";
        }
        return new JMBasicObject<>("result", new JMText(result));
    }
}
