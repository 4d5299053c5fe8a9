/*
 * Answers whether the scene named by the request's "id" is both the stage's current scene and
 * active, replying with one "active" flag.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;

public class CheckSceneActiveHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // A missing id becomes empty, and an empty id never matches, so the reply is then false.
        String sceneId = request.getString("id", "");
        Scene currentScene = Stage.getCurrentScene();
        boolean active = false;
        // A current scene with a different id also yields false; isActive is asked only after the
        // id matches.
        if (!sceneId.isEmpty() && currentScene.getId().equals(sceneId)) {
            active = currentScene.isActive();
        }
        JMBasicObject<JMNode> response = new JMBasicObject<>();
        response.put("active", active);
        return response;
    }
}
