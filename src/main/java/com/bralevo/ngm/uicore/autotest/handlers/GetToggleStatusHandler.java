/*
 * Reports under "selected" whether the looked-up widget is a selected Toggle. A widget that is not
 * a Toggle reports false instead of raising an error.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Allows checking toggle isSelected status
 */
public class GetToggleStatusHandler extends LookupAndActHandler<Widget> {

    @Override
    protected void process(Widget action, JMObject<JMNode> request, JMObject<JMNode> response) {
        response.put("selected", (action instanceof Toggle) ? ((Toggle) action).isSelected() : false);
    }
}
