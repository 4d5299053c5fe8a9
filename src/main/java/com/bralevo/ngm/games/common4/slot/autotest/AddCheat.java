/*
 * Serves an autotest request that passes the request's "cheatString" field to the slot round
 * processor as a one-element list and replies with result "ok".
 */
package com.bralevo.ngm.games.common4.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.Arrays;

public class AddCheat implements TestRequestHandler {

    public JMObject<JMNode> handleRequest(JMObject<JMNode> input) {
        String param = input.getString("cheatString", null);
        // A missing or empty field throws here instead of replying "error" the way GetReelsMatrix
        // and SetAutoplayIndex do on failure.
        if (param == null || param.isEmpty()) {
            throw new IllegalArgumentException("cheatString field not found");
        }
        SlotGame.roundProcessor().addCheat(Arrays.asList(param));
        return new JMBasicObject<>("result", new JMText("ok"));
    }
}
