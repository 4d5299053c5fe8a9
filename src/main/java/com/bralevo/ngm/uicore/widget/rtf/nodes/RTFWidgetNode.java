/*
 * Node holding one widget, built from the "content" object by Widgets.createAndSetupWidget during
 * setup. Without content, the widget stays null until setWidget is called.
 */
package com.bralevo.ngm.uicore.widget.rtf.nodes;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;

public class RTFWidgetNode extends RTFNode {

    public interface CFG extends RTFNode.CFG {
        String CONTENT = "content";
    }

    private Widget widget;

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        if (data.contains(CFG.CONTENT)) {
            Widget widget = Widgets.createAndSetupWidget((JMObject) data.get(CFG.CONTENT));
            setWidget(widget);
        }
    }

    public Widget getWidget() {
        return widget;
    }

    public void setWidget(Widget w) {
        this.widget = w;
    }
}
