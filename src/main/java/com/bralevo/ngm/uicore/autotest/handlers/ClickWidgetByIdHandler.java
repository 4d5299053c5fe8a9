/*
 * Clicks a looked-up widget at its scene-space center by calling the widget's own
 * onInteractionStart and onInteractionEnd, not the event manager. Only a widget that is
 * interactive, visible and enabled is clicked, and the response's "clicked" flag says whether a
 * click was scheduled. While the click lasts, the widget's hit mask is saved in the hitMask field
 * and cleared. It is restored after the release, either in the same run for zero duration or in
 * InteractionEndRunnable after the delay.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Allows generating PressEvent and ReleaseEvent for a widget with a particular id without having to calculate its
 * location on scene.
 */
public class ClickWidgetByIdHandler extends LookupAndActHandler<Widget> {

    private static final int DEFAULT_DEFAULT_DURATION = 0;
    private static final String DURATION_PARAM_NAME = "duration";

    /**
     * Holds the saved hit mask from press until release; it is one field per handler instance,
     * shared by every click made through that instance.
     */
    private HitMask hitMask;
    private final int defaultDuration;

    public ClickWidgetByIdHandler() {
        this(DEFAULT_DEFAULT_DURATION);
    }

    public ClickWidgetByIdHandler(int defaultDuration) {
        this.defaultDuration = defaultDuration;
    }

    @Override
    protected void process(final Widget action, JMObject<JMNode> request, JMObject<JMNode> response) {
        // A request "duration" replaces the constructor default, and a negative value is rejected
        // before anything is scheduled.
        final int duration = request.getInt(DURATION_PARAM_NAME, defaultDuration);
        if (duration < 0) {
            throw new IllegalArgumentException("Duration is incorrect.");
        }
        // A widget failing any of the three checks gets "clicked": false and receives no events.
        if (action.isInteractive() && action.isVisible(true) && !action.isDisabled(true)) {
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    hitMask = action.getHitMask();
                    // The mask stays cleared until the release, and both branches below put the
                    // saved mask back.
                    action.setHitMask(null);
                    // For example, width 100 and height 40 give the local point (50, 20), which is
                    // then converted to scene coordinates for both events.
                    IPoint2D center = action.localToScene(action.width() / 2f, action.height() / 2f);
                    action.onInteractionStart(new PressEvent(this, Project.now(), Pointer.CUSTOM, center.x(), center.y(), 0, 0));
                    if (duration == 0) {
                        action.onInteractionEnd(new ReleaseEvent(this, Project.now(), Pointer.CUSTOM, center.x(), center.y(), 0, 0));
                        action.setHitMask(hitMask);
                    } else {
                        // The same widget and center go to the delayed release, which also
                        // restores the hit mask.
                        Project.runAfterInBackground(duration, new InteractionEndRunnable(action, center));
                    }
                }
            });
            response.put("clicked", Boolean.TRUE);
        } else {
            response.put("clicked", Boolean.FALSE);
        }
    }

    /**
     * Delayed release for a held click; it ends the interaction at the press position and then
     * puts back the mask saved in the outer handler's field.
     */
    private class InteractionEndRunnable implements Runnable {

        private final Widget widget;
        private final IPoint2D clickPos;

        public InteractionEndRunnable(Widget widget, IPoint2D clickPos) {
            this.widget = widget;
            this.clickPos = clickPos;
        }

        @Override
        public void run() {
            widget.onInteractionEnd(new ReleaseEvent(this, Project.now(), Pointer.CUSTOM, clickPos.x(), clickPos.y(), 0, 0));
            widget.setHitMask(hitMask);
        }
    }

    /**
     * Allows generating PressEvent and ReleaseEvent for a widget with a particular id
     * without having to calculate its location on scene. Duration - 1.5 sec.
     */
    public static class LongClickWidgetByIdHandler extends ClickWidgetByIdHandler {

        /**
         * Replaces the zero default with 1500, so the release is delayed unless the request asks
         * for duration 0.
         */
        private static final int LONGCLICK_DEFAULT_DURATION = 1500;

        public LongClickWidgetByIdHandler() {
            super(LONGCLICK_DEFAULT_DURATION);
        }
    }
}
