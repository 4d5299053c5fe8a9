/*
 * Handles an autotest request by sending its cheat string to the game service as a chat message
 * prefixed with "test ", and answers with a result field of "ok" or "error".
 */
package com.bralevo.ngm.games.common4.table.autotest;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.utils.log.Logger;

public class AddCheatTestRequestHandler implements TestRequestHandler {

    private IGameService gameService;

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> data) {
        final String cheatString = data.getString("cheatString", null);
        // A missing or empty cheatString is rejected before anything is sent, so the service never
        // gets a bare "test " message.
        if (cheatString == null || cheatString.isEmpty()) {
            Logger.error("[AddCheatTestRequestHandler] cheatString field not found");
            return new JMBasicObject<>("result", new JMText("error"));
        }

        getGameService().chat(null, "test " + cheatString);
        return new JMBasicObject<>("result", new JMText("ok"));
    }

    /**
     * Looks the service up through Network on first use and keeps it in the field; being
     * protected, this can be overridden to supply another service.
     */
    protected IGameService getGameService() {
        if (gameService == null) {
            gameService = Network.getServiceImplementation(IGameService.class);
        }
        return gameService;
    }
}
