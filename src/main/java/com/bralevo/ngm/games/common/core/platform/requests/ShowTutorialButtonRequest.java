/*
 * Handles "ShowTutorialButtonRequest" by forwarding the message's "title" together with the
 * platform callback in a ShowTutorialButtonEvent on the given bus; a message without a title only
 * produces a warning.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.ShowTutorialButtonEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.log.Logger;

public class ShowTutorialButtonRequest extends PlatformRequest {
    public ShowTutorialButtonRequest(EventBus eventBus) {
        super(eventBus, "ShowTutorialButtonRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        String title = message.getString("title");
        // A null or empty title stops here and the callback is not passed on; a title of spaces is
        // not trimmed and does pass.
        if (title != null && !title.isEmpty()) {
            fireEvent(new ShowTutorialButtonEvent(title, messageCallback));
        } else {
            Logger.warn("Cannot process ShowTutorialButtonRequest - buttonId is not found.");
        }
    }
}
