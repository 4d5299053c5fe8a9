/*
 * Reacts to the end of a platform widget move by firing a MenuMoveEndEvent, but only for the
 * top-left menu widget.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.MenuMoveEndEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class WidgetMoveEndRequest extends PlatformRequest {

	private final static String WIDGET_ID = "widgetId";

	public WidgetMoveEndRequest(final EventBus eventBus) {
		super(eventBus, "IWidgetMoveEnd");
	}

	@Override
	public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
		// The empty-string default keeps id non-null for the equals call, and any id other than
		// topLeftMenu is dropped without firing an event.
		String id = request.getString(WIDGET_ID, "");
		if (id.equals("topLeftMenu")) {
			fireEvent(new MenuMoveEndEvent());
		}
	}
}
