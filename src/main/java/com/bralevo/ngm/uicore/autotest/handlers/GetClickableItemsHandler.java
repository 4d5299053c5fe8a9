/*
 * Lists every Widget registered as an interaction listener with the project event manager, giving
 * each one's id and group id in a "results" array. It overrides handleRequest directly, so no
 * lookup happens and process stays empty. Widgets whose scene id is "debug-scene" are left out.
 * With no matching listeners the array is empty.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of all widgets registered as interaction listeners with their respective groups ids.
 * Ignores debug-scene widgets.
 */
public class GetClickableItemsHandler extends LookupAndActHandler<Widget> {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        final List<Widget> widgets = new ArrayList<>();
        final JMObject<JMNode> response = new JMBasicObject<>();
        JMArray<JMNode> resultArray = new JMBasicArray<>();
        response.put("results", resultArray);
        // Listeners that are not Widgets are skipped, and results follow the order getListeners
        // returns.
        for (InteractionListener l : Events.getEventManager().getListeners()) {
            if (l instanceof Widget) {
                Widget widget = (Widget) l;
                // Only the scene id is compared, so widgets of any other scene are listed, not
                // only those of the current one.
                if (!widget.getScene().getId().equals("debug-scene")) {
                    widgets.add(widget);
                    JMObject<JMNode> result = new JMBasicObject<>();
                    result.put("widgetId", widget.getId());
                    result.put("widgetGroup", widget.getGroupId());
                    resultArray.add(result);
                }
            }
        }
        return response;
    }

    @Override
    protected void process(Widget action, JMObject<JMNode> request, JMObject<JMNode> response) {
        /* not used */
    }
}
