/*
 * Lists every visible action button for a test request. It first takes buttons tagged
 * "@action_buttons" in the current state of the buttons panel, then buttons tagged
 * "@auto_insurance" in the insurance modal when that modal is shown. Each button is reported with
 * its id, action and centre point in scene coordinates under the keys "button_0", "button_1" and
 * so on, in that order. With no visible buttons the result is an empty object.
 */
package com.bralevo.ngm.games.common4.table.card.autotest;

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
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.ArrayList;
import java.util.List;

public class GetActiveButtonsHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        String buttonsPanelId = request.getString("container", "buttons_container");
        ParentWidget container = findContainer(buttonsPanelId);
        List<ActionButton> buttons = new ArrayList<>();
        buttons.addAll(findActiveButtons(container, "@action_buttons"));
        buttons.addAll(findInsuranceButtons());
        return !buttons.isEmpty() ? getResult(buttons) : new JMBasicObject<JMNode>();
    }

    protected ParentWidget findContainer(String id) {
        RouletteMultiStatePanel panel = (RouletteMultiStatePanel) Stage.getCurrentScene().lookup(id);
        // The searched content is the panel's current state only.
        return (ParentWidget) panel.getStateContent(panel.getState());
    }

    protected List<ActionButton> findActiveButtons(ParentWidget container, String style) {
        List<ActionButton> buttons = new ArrayList<>();
        List<Widget> actionButtons = container.lookupAll(style);
        for (Widget button : actionButtons) {
            // Widgets that match the style but are hidden, or are not ActionButtons, are dropped.
            if (button.isVisible() && button instanceof ActionButton) {
                buttons.add((ActionButton) button);
            }
        }
        return buttons;
    }

    protected List<ActionButton> findInsuranceButtons() {
        List<ActionButton> buttons = new ArrayList<>();
        Pane insuranceModal = (Pane) Stage.getCurrentScene().lookup("auto_insurance");
        // The lookup may return null; a missing or hidden modal adds no buttons.
        if (insuranceModal != null && insuranceModal.isVisible()) {
            buttons.addAll(findActiveButtons(insuranceModal, "@auto_insurance"));
        }
        return buttons;
    }

    protected JMObject<JMNode> getResult(List<ActionButton> buttons) {
        JMObject<JMNode> object = new JMBasicObject<>();
        for (int i = 0; i < buttons.size(); i++) {
            ActionButton button = buttons.get(i);
            JMObject<JMNode> buttonNode = new JMBasicObject<>();
            IPoint2D p = button.localToScene(Point2D.ZERO);
            buttonNode.put("id", button.getId());
            buttonNode.put("action", button.getAction());
            // The centre is the top-left corner plus half the size: a button at (100, 40) sized 80
            // by 30 reports x 140 and y 55.
            buttonNode.put("x", p.x() + button.width() / 2);
            buttonNode.put("y", p.y() + button.height() / 2);
            // Keys follow list order, so insurance buttons are numbered after the action buttons.
            object.put("button_" + i, buttonNode);
        }
        return object;
    }
}
