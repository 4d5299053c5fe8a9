/*
 * Adds a right-click mode to the inherited click-by-id handler. When the request sets
 * "right_button" to true, it sends its own press and release at the widget's centre; otherwise the
 * parent's click handling runs unchanged.
 */
package com.bralevo.ngm.games.common4.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.autotest.handlers.ClickWidgetByIdHandler;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Request handler for clicking widget by an ID by right mouse button.
 */
public class RightClickWidgetByIdHandler extends ClickWidgetByIdHandler {

    /**
     * Request key that RightClickWidgetByIndexInGroupHandler also checks.
     */
    public static final String RIGHT_BUTTON = "right_button";

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    protected void process(final Widget widget, JMObject<JMNode> request, JMObject<JMNode> response) {
        boolean rightButton = request.getBoolean(RIGHT_BUTTON, false);
        if (rightButton) {
            // A widget that is not interactive, is hidden or is disabled is not clicked, and the
            // response reports clicked false.
            if (widget.isInteractive() && widget.isVisible(true) && !widget.isDisabled(true)) {
                // The events are queued with runLater, so clicked true means the click was
                // scheduled, not that it has been handled yet.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // The hit mask is removed only while the synthetic press and release are
                        // delivered, and is put back afterwards.
                        HitMask mask = widget.getHitMask();
                        widget.setHitMask(null);
                        // widget center in Scene coordinates
                        IPoint2D pt = widget.localToScene(widget.width()/2, widget.height()/2);
                        widget.onInteractionStart(new PressEvent(
                            this, Project.now(), Pointer.CUSTOM, pt.x(), pt.y(), 2, 0));
                        widget.onInteractionEnd(new ReleaseEvent(
                            this, Project.now(), Pointer.CUSTOM, pt.x(), pt.y(), 2, 0));
                        widget.setHitMask(mask);
                    }
                });
                response.put("clicked", true);
            } else {
                response.put("clicked", false);
            }
        } else {
            super.process(widget, request, response);
        }
    }

}
