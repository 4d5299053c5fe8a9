/*
 * Right-click variant of the click-by-index-in-group handler that passes one widget from the group
 * to RightClickWidgetByIdHandler.
 */
package com.bralevo.ngm.games.common4.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.autotest.handlers.ClickWidgetByIndexInGroupHandler;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

/**
 * Request handler for clicking widget in group by index with right mouse button.
 */
public class RightClickWidgetByIndexInGroupHandler extends ClickWidgetByIndexInGroupHandler {

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    protected void processAll(List<Widget> widgets, JMObject<JMNode> request,
            JMObject<JMNode> response) {
        // Only the key's presence is tested: with right_button false the widget still goes to
        // RightClickWidgetByIdHandler, which falls back to its ordinary single-widget click, not
        // to this processAll.
        if (request.contains(RightClickWidgetByIdHandler.RIGHT_BUTTON)) {
            // Index defaults to 0; an index outside the list makes List.get throw.
            int index = request.getInt("index", 0);
            new RightClickWidgetByIdHandler().process(
                    widgets.get(index), request, response);
        } else {
            super.processAll(widgets, request, response);
        }
    }

}
