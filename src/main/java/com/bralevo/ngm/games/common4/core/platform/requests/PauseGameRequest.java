/*
 * Turns the platform's "PauseGameRequest" into a PauseGameEvent on the event bus from Events, with
 * the message's "paused" flag.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class PauseGameRequest extends PlatformRequest {

    public PauseGameRequest() {
        super(Events.getEventBus(), "PauseGameRequest");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // False is the default for "paused", so a message without it produces an event with false;
        // the callback gets no reply.
        getEventBus().fireEvent(new PauseGameEvent(data.getBoolean("paused", false)));
    }
}
