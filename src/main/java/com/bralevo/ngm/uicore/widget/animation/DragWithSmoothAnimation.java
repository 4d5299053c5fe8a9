/*
 * Lets a widget be dragged vertically inside its parent and, on release, continues the motion with
 * an eased animation whose length depends on the release speed. Events are collected from
 * interaction start; each move sets y from the total pointer travel since the start, and the end
 * handler derives speed from the last two samples. Dragged positions, the fling target and the
 * position restored after a parent resize all go through checkRange.
 */
package com.bralevo.ngm.uicore.widget.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.ArrayList;
import java.util.List;

import playn.core.PlayN;

@Deprecated
public class DragWithSmoothAnimation extends InteractionListener.Stub {

    private final List<InteractionEvent> events = new ArrayList<>();
    private Animation animation;
    private Animator animator;
    private float startPoint;
    private float eventPoint;
    private final Widget widget;

    /**
     * Requires the widget to have a parent already. A parent resize changes the allowed range, so
     * the deferred task stops any fling and re-clamps y.
     */
    public DragWithSmoothAnimation(Widget widget) {
        this.widget = widget;
        widget.getParent().sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty property) {
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        if (animation != null) {
                            animation.stop();
                        }
                        widget.setY(checkRange(widget.y()));
                        widget.getParent().requestLayout();
                    }
                });
            }
        });
    }

    private void postEffect() {
        if (events.size() < 2) {
            return;
        }
        InteractionEvent e1 = events.get(events.size() - 2);
        InteractionEvent e2 = events.get(events.size() - 1);

        // compute the time and distance between the last 2 events
        float dt = (float) (e2.time() - e1.time());
        float dy = e2.y() - e1.y();
        // dt cannot be zero here, because sameAsLast drops an event whose time equals the last
        // recorded one.
        if (dy != 0) {

            // we compute the velocity
            float speed = (float) dy / (float) dt;

            // get the viewport height as to determine the amount of time duration
            // of the post-effect
            float screenHeight = PlayN.graphics().height();

            // initialize the default acceleration
            float acc = 0.000001f;

            //invert the acceleration if needed
            acc *= Math.signum(dy);

            //depending on the speed, the default acceleration and the viewport height
            //we compute the time of the post-effect
            float speedDuration = (float) (speed / (acc * screenHeight));

            //further we compute the distance along Y axis in pixels of the post-effect
            int speedThreshold = (int) (speed * speedDuration / 3f);
            // Worked example: dy 20 over dt 10 gives speed 2; at screen height 800, acc times
            // height is 0.0008, so the duration is 2500 and the distance is (int)(2 * 2500 / 3) =
            // 1666. acc carries the sign of dy, so the duration stays positive for positive dt.
            // Flings under 2% of the height, 16 pixels here, are dropped.
            if (Math.abs(speedThreshold) < screenHeight * 0.02) {
                return;
            }
            Point2D start = new Point2D(widget.x(), widget.y());
            // Only y moves, and the target is clamped so the fling ends at the parent's edge.
            Point2D end = new Point2D(widget.x(), checkRange(widget.y() + speedThreshold));
            animation = new Animation.Two(new Animation.ValueXY() {
                @Override
                public void set(IPoint2D value) {
                    widget.setPosition(value.x(), value.y());
                }
            }).from(start).to(end).in(speedDuration).using(Interpolator.EASE_OUT);

            if (animator != null) {
                animation.start(animator);
            } else {
                animation.start();
            }

        }
    }

    /**
     * An event with the same point or the same time as the last sample is a duplicate; skipping
     * these keeps dt between samples nonzero.
     */
    private boolean sameAsLast(InteractionEvent e) {
        if (events.isEmpty()) {
            return false;
        }
        InteractionEvent last = events.get(events.size() - 1);
        return last.point().equals(e.point()) || last.time() == e.time();
    }

    @Override
    public void onInteractionStart(InteractionEvent e) {
        if (animation != null) {
            animation.stop();
        }
        // A running fling is stopped so it does not fight the new drag, and this event becomes the
        // first sample.
        startPoint = widget.y();
        eventPoint = (int) e.y();
        events.clear();
        events.add(e);
    }

    @Override
    public void onInteractionMove(InteractionEvent e) {
        if (!sameAsLast(e)) {
            // Uses total travel from the start rather than per-event deltas, so dropped duplicates
            // cause no drift; the sum is truncated to int before clamping.
            float dY = e.y() - eventPoint;
            float y = checkRange((int) (startPoint + dY));
            widget.setY(y);
            events.add(e);
        }
    }

    @Override
    public void onInteractionEnd(InteractionEvent e) {
        postEffect();
    }

    /**
     * Clearing the samples means a later end event finds fewer than two and starts no fling.
     */
    @Override
    public void onInteractionCancel() {
        events.clear();
    }

    @Override
    public boolean isPropagative() {
        return false;
    }

    @Override
    public boolean hitTest(InteractionEvent event) {
        return widget.hitTest(event);
    }

    @Override
    public int getPriority() {
        return widget.getPriority();
    }

    /**
     * Allowed range is parent height minus widget height up to 0. With a parent of 300 and a
     * widget of 500, -250 becomes -200, 10 becomes 0, and -120 stays. A widget no taller than its
     * parent is pinned at 0.
     */
    private float checkRange(float y) {
        if ((y > 0) || widget.height() <= widget.getParent().height()) {
            return 0f;
        } else if (widget.height() + y < widget.getParent().height()) {
            return widget.getParent().height() - widget.height();
        } else {
            return y;
        }
    }

    public void setAnimator(Animator animator) {
        this.animator = animator;
    }



}
