/*
 * Sends a custom-pointer track interaction at the request's scene coordinates straight to the
 * autotest event manager, with no widget lookup, and replies "ok".
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.project.Project;

public class TrackByXYHandler implements TestRequestHandler {
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> requestData) {
        // The -1 defaults make a missing coordinate fail the check below; for example {"x":10}
        // with no y gives y = -1 and throws, while 0 is accepted.
        float x = requestData.getFloat("x", -1f);
        float y = requestData.getFloat("y", -1f);

        if (x < 0 || y < 0) {
            throw new IllegalArgumentException("Track position is incorrect. " + requestData);
        }

        // Uses the current project time as the event timestamp.
        AutotestApi.getEventManager().onInteractionTrack(Pointer.CUSTOM, Project.now(), x, y, false);

        return new JMBasicObject<JMNode>("result", new JMText("ok"));
    }
}
