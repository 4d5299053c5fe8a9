/*
 * The four ball phases. id gives the lower-case name, for example BALL_FALL becomes "ball_fall",
 * which LazyWheelWidget uses as a sprite key.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel;

public enum BallState implements IBallState {
    BALL_CIRCLE, BALL_FALL, BALL_LAY, IDLE;

    @Override
    public boolean isIdle() {
        return this == IDLE;
    }

    @Override
    public boolean isBallCircle() {
        return this == BALL_CIRCLE;
    }

    @Override
    public boolean isBallFall() {
        return this == BALL_FALL;
    }

    @Override
    public boolean isBallLay() {
        return this == BALL_LAY;
    }

    @Override
    public String id() {
        // Locale.ROOT keeps the lower-casing the same whatever the default locale is.
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
