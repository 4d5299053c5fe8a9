/*
 * Serves an autotest request by sending its cheatString field through the game service's chat call
 * as "test " followed by the string. It replies with result ok, or with result error and a log
 * entry when the field is missing or empty.
 */
package com.bralevo.ngm.games.common.table.autotest;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.utils.log.Logger;

public class AddCheatTestRequestHandler implements TestRequestHandler {
    private IGameService gameService;

    public AddCheatTestRequestHandler() {
    }

    public JMObject<JMNode> handleRequest(JMObject<JMNode> data) {
        String cheatString = data.getString("cheatString", null);
        if (cheatString != null && !cheatString.isEmpty()) {
            this.getGameService().chat(null, "test" + " " + cheatString);
            return new JMBasicObject("result", new JMText("ok"));
        } else {
            Logger.error("[AddCheatTestRequestHandler] cheatString field not found");
            return new JMBasicObject("result", new JMText("error"));
        }
    }

    /**
     * Looks the service up through Network on first use and caches it in gameService, so later
     * requests reuse the same instance.
     */
    protected IGameService getGameService() {
        if (this.gameService == null) {
            this.gameService = Network.getServiceImplementation(IGameService.class);
        }

        return this.gameService;
    }
}
