/*
 * Locates one action button for a test request and reports its scene position and size. The
 * container id defaults to "buttons_container", and that panel's content for its current state is
 * searched, first by an "id" field and otherwise by an "action" field. A request with neither
 * field, or with no matching button, gets an empty object.
 */
package com.bralevo.ngm.games.common4.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.ActionButton;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

public class GetActionButtonHandler implements TestRequestHandler {
	private static final String CONTAINER = "container";
	private static final String BY_ID = "id";
	private static final String BY_ACTION = "action";

	@Override
	public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
		String buttonsPanelId = request.getString(CONTAINER, "buttons_container");
		ParentWidget container = findContainer(buttonsPanelId);
		ActionButton button = null;
		if (request.contains(BY_ID)) {
			String id = request.getString(BY_ID);
			button = findById(container, id);
		} else if (request.contains(BY_ACTION)) {
			String action = request.getString(BY_ACTION);
			button = findByAction(container, action);
		}
		return button != null ? getResult(button) : new JMBasicObject<JMNode>();
	}

	protected ParentWidget findContainer(String id) {
		RouletteMultiStatePanel panel = (RouletteMultiStatePanel) Stage.getCurrentScene().lookup(id);
		// Only the content shown for the panel's current state is searched, so buttons belonging
		// to other states are not found.
		return (ParentWidget) panel.getStateContent(panel.getState());
	}

	protected ActionButton findById(ParentWidget container, String id) {
		return container.lookup(id);
	}

	protected ActionButton findByAction(ParentWidget container, String action) {
		for (Widget widget : container.getChildren()) {
			// Each child is cast to ActionButton, so the state content is expected to hold only
			// action buttons.
			ActionButton button = (ActionButton) widget;
			if (action.equals(button.getAction())) {
				return button;
			}
		}
		return null;
	}

	protected JMObject<JMNode> getResult(ActionButton button) {
		JMObject<JMNode> object = new JMBasicObject<>();
		// Unlike GetActiveButtonsHandler, the reported x and y are the button's top-left corner in
		// scene coordinates, with width and height given alongside.
		IPoint2D p = button.localToScene(0f, 0f);
		object.put("id", button.getId());
		object.put("action", button.getAction());
		object.put("x", p.x());
		object.put("y", p.y());
		object.put("width", button.width());
		object.put("height", button.height());
		return object;
	}
}
