/*
 * A final scroll event that stores the velocity and a direction taken from its sign. copy passes
 * only the velocity, so the new event works out its direction again.
 */
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.Dir;

/**
 * Replacement and extension to {@link com.bralevo.ngm.uicore.events.interaction.MouseEvent MouseEvent}.
 */
public final class ScrollEvent extends InteractionEvent {

    private float velocity;
    private Dir direction;

    public ScrollEvent(Object source, double time, Pointer pointer, float x, float y, float velocity) {
        super(source, time, pointer, x, y);
        this.velocity = velocity;
        // A negative velocity means UP, and anything else means DOWN: -2.5 gives UP, while 0 and
        // NaN give DOWN because the comparison with 0 is false.
        this.direction = (velocity < 0.0F ? Dir.UP() : Dir.DOWN());
    }

    public InteractionEvent copy(Object source, double time) {
        return new ScrollEvent(source, time, pointer(), x(), y(), this.velocity);
    }

    public final float getVelocity() {
        return this.velocity;
    }

    public final Dir getDirection() {
        return this.direction;
    }
}
