/*
 * Reports, for a widget found by selector, whether it is enabled, visible and interactive, and
 * whether a pointer event at its "origin" point would reach it, adding these flags to the response
 * the superclass has already filled.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.MouseEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;

public class GetWidgetInfoHandler extends GetWidgetBoxById {

    @Override
    protected void process(Widget widget, JMObject<JMNode> requestData, JMObject<JMNode> responseData) {
        super.process(widget, requestData, responseData);

        final boolean enabled = !widget.isDisabled(true);
        final boolean visible = widget.isVisible(true);
        final boolean interactive = widget.isInteractive();

        responseData.put("enabled", enabled);
        responseData.put("visible", visible);
        responseData.put("interactive", interactive);

        // "origin" is read back from responseData after super.process has run, so this point comes
        // from the response being built, not from the request.
        IPoint2D center = JMM.point2D(responseData.get("origin"));

        // The synthetic event only probes reachability through the event manager and is not
        // dispatched.
        MouseEvent e = new MouseEvent(this, Project.now(), Pointer.CUSTOM, center.x(), center.y());
        responseData.put("clickable", Events.getEventManager().isEventReachable(e, widget));
    }
}
