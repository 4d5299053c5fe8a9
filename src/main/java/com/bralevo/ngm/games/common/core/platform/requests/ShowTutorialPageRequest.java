/*
 * Handles "ShowTutorialPageRequest" by forwarding a trimmed "pageId" and the platform callback in
 * a ShowTutorialPageEvent on the given bus, rejecting blank ids.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.ShowTutorialPageEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.log.Logger;

public class ShowTutorialPageRequest extends PlatformRequest {
    public ShowTutorialPageRequest(EventBus eventBus) {
        super(eventBus, "ShowTutorialPageRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> messageCallback) {
        // Trimming turns " intro " into "intro" and makes an id of only spaces count as empty; the
        // two-argument read supplies "" when the key is absent.
        String pageId = message.getString("pageId", "").trim();
        if (pageId.isEmpty()) {
            Logger.warn("Cannot process ShowTutorialPageRequest - pageId is undefined");
            // The early return skips the event, so for a blank id the callback never reaches a
            // handler.
            return;
        }
        fireEvent(new ShowTutorialPageEvent(pageId, messageCallback));
    }
}
