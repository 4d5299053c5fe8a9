/*
 * Autotest handler that lists every visible action button in a multi-state panel's content for the
 * current state. Each entry gives the button's id, its action and the scene coordinates of its
 * centre. The container is found the same way as for single-button queries. Buttons are then
 * gathered with the @action_buttons selector, filtered, and numbered in lookup order.
 */
package com.bralevo.ngm.games.common4.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.ActionButton;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class GetActiveButtonsHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> data) {
        ParentWidget container = findContainer(data.getString("container", "buttons_container"));
        List<ActionButton> buttons = findActiveButtons(container, "@action_buttons");
        // An empty object signals that no visible button was found.
        return !buttons.isEmpty() ? getResult(buttons) : new JMBasicObject<>();
    }

    protected ParentWidget findContainer(String selector) {
        RouletteMultiStatePanel actionButtons = (RouletteMultiStatePanel) Stage.getCurrentScene().lookup(selector);
        return (ParentWidget) actionButtons.getStateContent(actionButtons.getState());
    }

    protected List<ActionButton> findActiveButtons(ParentWidget container, String selector) {
        List<ActionButton> buttons = new ArrayList<>();
        for (Widget child : container.<Widget>lookupAll(selector)) {
            // Matches that are not ActionButton instances, or are hidden, are skipped rather than
            // failing.
            if (child instanceof ActionButton && child.isVisible()) {
                buttons.add((ActionButton) child);
            }
        }
        return buttons;
    }

    protected JMObject<JMNode> getResult(List<ActionButton> buttons) {
        JMObject result = new JMBasicObject<>();
        for (int i = 0; i < buttons.size(); i++) {
            ActionButton button = buttons.get(i);
            JMObject obj = new JMBasicObject<>();
            IPoint2D point = button.localToScene(Point2D.ZERO);
            obj.put("id", button.getId());
            obj.put("action", button.getAction());
            obj.put("x", point.x() + button.width() / 2.0f);
            // A first button at scene point (100, 40) with width 60 and height 20 is reported
            // under button_0 with x 130 and y 50.
            obj.put("y", point.y() + button.height() / 2);
            result.put("button_" + i, obj);
        }
        return result;
    }

}
