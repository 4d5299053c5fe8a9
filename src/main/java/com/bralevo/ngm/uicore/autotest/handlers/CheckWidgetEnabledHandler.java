/*
 * Reports whether the looked-up widget is enabled, as the inverse of isDisabled(true), under the
 * "enabled" key.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;

public class CheckWidgetEnabledHandler extends LookupAndActHandler<Widget> {

    @Override
    protected void process(Widget action, JMObject<JMNode> request, JMObject<JMNode> response) {
        response.put("enabled", !action.isDisabled(true));
    }
}
