/*
 * Handles the "setTurboMode" action by writing the payload's "turboMode" flag into the shared
 * GameContext settings.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.messenger.api.IMessageCallback;

public class SwitchTurboModeAction extends PerformActionRequest {

    public SwitchTurboModeAction() {
        super("setTurboMode");
    }

    @Override
    public void performAction(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // The current turbo setting is the default, so a payload without "turboMode" leaves the
        // setting unchanged.
        boolean turboMode = data.getBoolean("turboMode", GameContext.settings().isTurbo());
        GameContext.settings().setTurbo(turboMode);
    }
}
