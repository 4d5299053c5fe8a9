/*
 * Replies with the stage width and height and a scale equal to the display's viewport value times
 * its pixel ratio, tagged with "result": "getStageSize".
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Stage;

/**
 * Allows retrieving the latest size of game stage
 */
public class GetStageSizeHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMBasicObject<JMNode> response = new JMBasicObject<>("result", new JMText("getStageSize"));
        // For example, a viewport value of 0.5 and a pixel ratio of 2 give a scale of 1.0.
        response.put("scale", Device.getDisplay().getViewportValue() * Device.getDisplay().getPixelRatio());
        response.put("width", Stage.width());
        response.put("height", Stage.height());
        return response;
    }
}
