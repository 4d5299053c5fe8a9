/*
 * Sets the project's time multiplier from the request's "timeMultiplier" and replies with the
 * multiplier Project reports afterwards.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Project;

public class SetTimeSpeedHandler implements TestRequestHandler {
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> requestData) {
        // A missing value falls back to 1, and no range check is applied.
        float speed = requestData.getFloat("timeMultiplier", 1f);


        Project.setCurrentTimeMultiplier(speed);
        JMBasicObject res = new JMBasicObject();
        res.put("speed", Project.getCurrentTimeMultiplier());
        return res;
    }
}
