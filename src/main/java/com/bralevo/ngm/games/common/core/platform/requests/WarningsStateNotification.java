/*
 * Keeps the GameContext warnings setting in step with the platform's "ISetDisableWarningsRequest"
 * message, which reports whether warnings are disabled rather than enabled.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

/**
 * Updates the warnings state flag
 */
public class WarningsStateNotification extends PlatformRequest {

    public WarningsStateNotification() {
        // Unlike its sibling requests, it takes the global bus from Events rather than a
        // constructor argument.
        super(Events.getEventBus(), "ISetDisableWarningsRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // The flag is negated because the payload states "disabled". The default is the negated
        // current value, so a missing key negates twice back to the current setting: enabled true,
        // default false, stored !false = true.
        GameContext.settings().setWarningsEnabled(!data.getBoolean("warningsDisabled",
                !GameContext.settings().isWarningsEnabled()));
    }
}
