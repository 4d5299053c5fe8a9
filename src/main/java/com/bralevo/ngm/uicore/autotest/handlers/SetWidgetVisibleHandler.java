/*
 * Shows or hides the widget found by selector, according to the request's "visibility" flag.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;

public class SetWidgetVisibleHandler extends LookupAndActHandler<Widget> {

    @Override
    protected void process(Widget widget, JMObject<JMNode> requestData, JMObject<JMNode> responseData) {
        Boolean visibility = requestData.getBoolean("visibility");
        // Without a readable flag the widget is left unchanged, and the error text goes into
        // "result" instead of an exception being thrown.
        if (visibility != null) {
            widget.setVisible(visibility);
            responseData.put("result", "ok");
        } else {
            responseData.put("result", "error: visibility flag is null of absent");
        }
    }
}
