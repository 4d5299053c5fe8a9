/*
 * Autotest handler that finds one action button in a multi-state panel's content for the current
 * state. It returns the button's id, action, scene position and size. The container selector
 * defaults to buttons_container. The button is matched by id when the request has one, otherwise
 * by action name. An empty object comes back when neither key is given or nothing matches.
 */
package com.bralevo.ngm.games.common4.table.roulette.autotest;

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
    public JMObject<JMNode> handleRequest(JMObject<JMNode> data) {
        ParentWidget container = findContainer(data.getString(CONTAINER, "buttons_container"));
        ActionButton button = null;
        if (data.contains(BY_ID)) {
            button = findById(container, data.getString(BY_ID));
        } else if (data.contains(BY_ACTION)) {
            button = findByAction(container, data.getString(BY_ACTION));
        }
        return button != null ? getResult(button) : new JMBasicObject<>();
    }

    /**
     * The selector must resolve to a RouletteMultiStatePanel whose content for its current state
     * is a ParentWidget, otherwise a cast fails.
     */
    private ParentWidget findContainer(String selector) {
        RouletteMultiStatePanel actionButtons = (RouletteMultiStatePanel) Stage.getCurrentScene().lookup(selector);
        return (ParentWidget) actionButtons.getStateContent(actionButtons.getState());
    }

    private ActionButton findById(ParentWidget container, String id) {
        return (ActionButton) container.lookup(id);
    }

    /**
     * Returns the first child whose action equals the given name. Every child is cast to
     * ActionButton, so any other widget type among the children throws.
     */
    private ActionButton findByAction(ParentWidget container, String action) {
        for (Widget child : container.getChildren()) {
            ActionButton button = (ActionButton) child;
            if (action.equals(button.getAction())) {
                return button;
            }
        }
        return null;
    }

    private JMObject<JMNode> getResult(ActionButton button) {
        JMObject result = new JMBasicObject();
        // x and y are the scene coordinates of the button's local origin, not its centre as in the
        // active-buttons listing.
        IPoint2D point = button.localToScene(0, 0);
        result.put("id", button.getId());
        result.put("action", button.getAction());
        result.put("x", point.x());
        result.put("y", point.y());
        result.put("width", button.width());
        result.put("height", button.height());
        return result;
    }

}
