/*
 * Clicks one widget, picked by its position in the looked-up list, by handing it to a new
 * ClickWidgetByIdHandler.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

/**
 * Clicks the widget at the requested index among the looked-up widgets.
 */
public class ClickWidgetByIndexInGroupHandler extends LookupAndActHandler<Widget> {

    @Override
    protected void processAll(List<Widget> widgets, JMObject<JMNode> request, JMObject<JMNode> response) {
        super.processAll(widgets, request, response);
        // The index defaults to 0, the first widget; an index outside the list makes widgets.get
        // throw IndexOutOfBoundsException.
        int idx = request.getInt("index", 0);
        // The new handler uses its zero default unless the request gives a duration, and it writes
        // "clicked" into this response.
        new ClickWidgetByIdHandler().process(widgets.get(idx), request, response);
    }

    @Override
    protected void process(Widget action, JMObject<JMNode> request, JMObject<JMNode> response) {
        // not used
    }
}
