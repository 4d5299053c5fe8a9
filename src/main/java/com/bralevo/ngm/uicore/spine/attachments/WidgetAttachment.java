/*
 * Holds a widget built from the attachment's config so that a skeleton slot can show it. The
 * widget is created in setup, and getWidget returns null until setup has run.
 */
package com.bralevo.ngm.uicore.spine.attachments;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * An attachment that shows a widget in a skeleton's slot, so that it follows the slot's bone: its
 * config is the widget's config (with its "type").
 */
public class WidgetAttachment extends Attachment {

    private Widget widget;

    @Override
    public void setup(JMObject<JMNode> config) {
        widget = Widgets.createAndSetupWidget(config);
    }

    public Widget getWidget() {
        return widget;
    }
}
