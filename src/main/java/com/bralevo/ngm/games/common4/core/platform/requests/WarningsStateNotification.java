/*
 * Applies the platform's warnings on/off flag straight to the GameContext settings instead of
 * firing an event, and takes the global event bus from Events rather than one passed in.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

/**
 * Requests to disable/enable warnings
 */
public class WarningsStateNotification extends PlatformRequest {

    public WarningsStateNotification() {
        super(Events.getEventBus(), "ISetDisableWarningsRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The default is the inverse of the current setting, so a message without warningsDisabled
        // leaves the setting as it is: with warnings enabled the default is false, which is
        // negated back to enabled true.
        boolean warningsDisabled = request.getBoolean("warningsDisabled", !GameContext.settings().isWarningsEnabled());
        GameContext.settings().setWarningsEnabled(!warningsDisabled);
    }

}
