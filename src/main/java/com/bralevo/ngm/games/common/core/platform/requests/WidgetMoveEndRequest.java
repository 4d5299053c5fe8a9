/*
 * Reacts to the platform's "IWidgetMoveEnd" message by firing MenuMoveEndEvent, but only when the
 * widget that finished moving is "topLeftMenu".
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.MenuMoveEndEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class WidgetMoveEndRequest extends PlatformRequest {

    private static final String WIDGET_ID = "widgetId";

    public WidgetMoveEndRequest(EventBus eventBus) {
        super(eventBus, "IWidgetMoveEnd");
    }

    @Override
    public void execute(JMObject<JMNode> data, IMessageCallback<String> callback) {
        // The default lets the comparison below run even when "widgetId" is missing. Messages
        // without the key, or with any other id, fire nothing.
        String widgetId = data.getString(WIDGET_ID, "");
        if (widgetId.equals("topLeftMenu")) {
            fireEvent(new MenuMoveEndEvent());
        }
    }
}
