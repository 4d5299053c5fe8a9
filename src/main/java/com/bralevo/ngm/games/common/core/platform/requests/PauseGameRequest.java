/*
 * Relays "PauseGameRequest" messages as a PauseGameEvent on the bus from Events, carrying the
 * "paused" flag.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class PauseGameRequest extends PlatformRequest {

    public PauseGameRequest() {
        super(Events.getEventBus(), "PauseGameRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // A message lacking "paused" is read as false, so the event then carries false.
        getEventBus().fireEvent(new PauseGameEvent(message.getBoolean("paused", false)));
    }
}
