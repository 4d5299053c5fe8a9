/*
 * Replies with the current scene's id under "id", or "[unknown]" when Stage reports no current
 * scene, so a missing scene gives an answer instead of an error.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;

public class GetCurrentSceneIdHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMBasicObject<JMNode> response = new JMBasicObject<>();
        Scene currentScene = Stage.getCurrentScene();
        response.put("id", currentScene != null ? currentScene.getId() : "[unknown]");
        return response;
    }
}
