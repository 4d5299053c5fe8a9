package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.events.Event;

/**
 * Not an InteractionEvent: carries no pointer, time or position, and has no copy().
 */
public class SwipeEvent extends Event {

    private final Dir direction;
    private final float dx;
    private final float dy;
    private final float delta;

    /**
     * Creates event to the source that defines the swipe.
     * 
     * @param source
     *            the event source
     * @param dx
     *            swipe distance along x
     * @param dy
     *            swipe distance along y
     * @param direction
     *            swipe direction
     * @param delta
     *            source dispatchers scale factor
     */
    public SwipeEvent(Object source, float dx, float dy, Dir direction, float delta) {
        super(source);

        // Direction is taken as given, never derived from dx and dy, so they may disagree.
        this.direction = direction;

        this.dx = dx;
        this.dy = dy;
        // Stored as given; the distances are not multiplied by it here.
        this.delta = delta;
    }

    /**
     * The swipe direction
     * @return {@link Dir}
     */
    public Dir direction() {
        return direction;
    }

    /**
     * Source dispatchers scale factor
     * @return dispatchers scale factor
     */
    public float delta() {
        return delta;
    }

    /**
     * swipe distance along x
     * @return distance
     */
    public float dx() {
        return dx;
    }

    /**
     * swipe distance along y
     * @return distance
     */
    public float dy() {
        return dy;
    }

    @Override
    public String toString() {
        // Uses the field for direction and delta but accessors for dx and dy, so subclass
        // overrides of dx() or dy() show up here.
        return "SwipeEvent [direction=" + direction + ", delta =" + delta + ", dx=" + dx() + ", dy=" + dy() + ", " +
                "source=" + getSource() + "]";
    }
}
