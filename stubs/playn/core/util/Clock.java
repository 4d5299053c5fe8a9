/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core.util;

/** Game time (ms) as seen at paint time; the fork's source clock can be paused. */
public interface Clock {

    /** The time at the last paint, between updates by the paint's alpha. */
    float time();

    /** The time passed between the last two paints. */
    float dt();

    /** How far the last paint was between two updates (0..1). */
    float alpha();

    /** A clock driven by the game loop's updates and paints; while paused its time stands. */
    class Source implements Clock {
        private final int updateRate;
        private float elapsed;
        private float time;
        private float dt;
        private float alpha;
        private boolean paused;

        public Source(int updateRate) {
            this.updateRate = updateRate;
        }

        @Override
        public float time() {
            return time;
        }

        @Override
        public float dt() {
            return dt;
        }

        @Override
        public float alpha() {
            return alpha;
        }

        public void update(int delta) {
            if (!paused) {
                elapsed += delta;
            }
        }

        public void paint(float alpha) {
            if (paused) {
                dt = 0;
                return;
            }
            this.alpha = alpha;
            float now = elapsed + alpha * updateRate;
            dt = now - time;
            time = now;
        }

        public void pause() {
            paused = true;
        }

        public void resume() {
            paused = false;
        }

        public boolean isPaused() {
            return paused;
        }
    }
}
