/*
 * Puts the widget's isVisible(true) result under "visible"; the widget and the response arrive as
 * parameters from the LookupAndActHandler base.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Allows checking visibility of a widget
 */
public class CheckWidgetVisibleHandler extends LookupAndActHandler<Widget> {

    @Override
    protected void process(Widget action, JMObject<JMNode> request, JMObject<JMNode> response) {
        response.put("visible", action.isVisible(true));
    }
}
