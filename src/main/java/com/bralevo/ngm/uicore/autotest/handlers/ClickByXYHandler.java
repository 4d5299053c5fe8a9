/*
 * Simulates a tap at scene coordinates taken from the request by sending a press and then a
 * release event to the autotest event manager. x, y and duration are checked on the calling
 * thread. The press is then scheduled with Project.runLater, and "ok" is returned at once, before
 * any event is delivered. A zero duration releases in the same scheduled run, and a positive one
 * schedules the release after that delay through runAfterInBackground. The nested long-click
 * variant only changes the default duration.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.project.Project;

/**
 * Allows generating PressEvent and ReleaseEvent with given coordinates on the game scene
 */
public class ClickByXYHandler implements TestRequestHandler {

    /**
     * Default press length used by the no-argument constructor; 0 means the release follows the
     * press in the same run.
     */
    private static final int DEFAULT_DEFAULT_DURATION = 0;
    private static final String DURATION_PARAM_NAME = "duration";

    /**
     * Used only when the request has no "duration"; a request value of 200 replaces even the
     * long-click default of 1500.
     */
    private final int defaultDuration;

    public ClickByXYHandler() {
        this(DEFAULT_DEFAULT_DURATION);
    }

    public ClickByXYHandler(int defaultDuration) {
        this.defaultDuration = defaultDuration;
    }

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // The -1 defaults make a missing coordinate fail the check below instead of clicking at
        // the origin.
        final float x = request.getFloat("x", -1f);
        final float y = request.getFloat("y", -1f);
        final int duration = request.getInt(DURATION_PARAM_NAME, defaultDuration);

        if (x < 0 || y < 0) {
            throw new IllegalArgumentException("Click position is incorrect.");
        } else if (duration < 0) {
            throw new IllegalArgumentException("Duration is incorrect.");
        } else {
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    AutotestApi.getEventManager().onInteractionStart(new PressEvent(this, Project.now(), Pointer.CUSTOM, x, y, 0, 0));
                    // Zero takes the immediate branch; since negatives were rejected above, any
                    // other value is a positive delay.
                    if (duration == 0) {
                        AutotestApi.getEventManager().onInteractionEnd(new ReleaseEvent(this, Project.now(), Pointer.CUSTOM, x, y, 0, 0));
                    } else {
                        // The release reuses the press coordinates, wrapped in a Point2D so the
                        // delayed runnable can carry them.
                        Project.runAfterInBackground(duration, new InteractionEndRunnable(new Point2D(x, y)));
                    }
                }
            });

            return new JMBasicObject<>("result", new JMText("ok"));
        }
    }

    /**
     * Runs after the delay to send the matching release at the stored position, again through the
     * autotest event manager.
     */
    private class InteractionEndRunnable implements Runnable {

        private final IPoint2D clickPos;

        public InteractionEndRunnable(IPoint2D clickPos) {
            this.clickPos = clickPos;
        }

        @Override
        public void run() {
            AutotestApi.getEventManager().onInteractionEnd(new ReleaseEvent(this, Project.now(), Pointer.CUSTOM, clickPos.x(), clickPos.y(), 0, 0));
        }
    }

    /**
     * Allows generating PressEvent and ReleaseEvent with given coordinates on the game scene with duration for 1.5 sec.
     */
    public static class LongClickByXYHandler extends ClickByXYHandler {

        /**
         * Gives a 1500 default hold, so the release is scheduled later unless the request sets
         * duration 0.
         */
        private static final int LONGCLICK_DEFAULT_DURATION = 1500;

        public LongClickByXYHandler() {
            super(LONGCLICK_DEFAULT_DURATION);
        }
    }
}
