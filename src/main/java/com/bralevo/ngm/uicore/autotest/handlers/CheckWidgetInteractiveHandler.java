/*
 * Writes the looked-up widget's isInteractive result into the response under the "interactive"
 * key; it does no lookup of its own.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Allows checking whether widget is interactive
 */
public class CheckWidgetInteractiveHandler extends LookupAndActHandler<Widget> {

    @Override
    protected void process(Widget action, JMObject<JMNode> request, JMObject<JMNode> response) {
        response.put("interactive", action.isInteractive());
    }
}
