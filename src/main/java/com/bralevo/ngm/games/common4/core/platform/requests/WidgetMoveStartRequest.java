/*
 * Passes on the start of a top-left menu widget move as a MainMenuMoveEvent with its direction,
 * duration and distance, and ignores moves of any other widget.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.MainMenuMoveEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class WidgetMoveStartRequest extends PlatformRequest {

	private final static String WIDGET_ID = "widgetId";
	private final static String DIRECTION = "direction";
	private final static String DURATION = "timing";
	private final static String DELTA = "delta";

	public WidgetMoveStartRequest(final EventBus eventBus) {
		super(eventBus, "IWidgetMoveStart");
	}

	@Override
	public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
		String id = request.getString(WIDGET_ID);
		// Comparing from the literal side means a missing or null id just returns, with no
		// exception.
		if (!"topLeftMenu".equals(id)) {
			return;
		}
		String dir = request.getString(DIRECTION, "");
		int time = request.getInt(DURATION, 0);
		int delta = request.getInt(DELTA, 0);
		// Direction becomes a boolean that is true only for right; for example, direction left,
		// timing 300 and delta 40 fire MainMenuMoveEvent(false, 300, 40).
		fireEvent(new MainMenuMoveEvent(dir.equals("right"), time, delta));
	}
}
