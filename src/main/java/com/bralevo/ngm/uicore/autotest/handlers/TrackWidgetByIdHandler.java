/*
 * Sends a track interaction to the centre of a widget found by selector, but only when the widget
 * can take it, and reports the outcome as "tracked".
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;

public class TrackWidgetByIdHandler extends LookupAndActHandler<Widget> {

    @Override
    protected void process(Widget widget, JMObject<JMNode> requestData, JMObject<JMNode> responseData) {
        // All three checks must pass; otherwise "tracked" is false and no exception is thrown.
        final boolean track = widget.isInteractive() && widget.isVisible(true) && !widget.isDisabled(true);
        if (track) {
            // The centre is taken in the widget's local space and converted to scene coordinates;
            // for a 200 by 100 widget the local point is (100, 50).
            IPoint2D center = widget.localToScene(widget.width() / 2.0F, widget.height() / 2.0F);
            // The event goes directly to the widget rather than through the event manager.
            widget.onInteractionTrack(Pointer.CUSTOM, Project.now(), center.x(), center.y(), false);
            responseData.put("tracked", true);
        } else {
            responseData.put("tracked", false);
        }
    }

}
