package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.concurrent.Handler;

/**
 * Progress of some process
 */
public interface Progress {

    /**
     * Numerator of progress value
     */
    float getDone();

    /**
     * Denominator of progress value
     */
    float getTotal();

    /**
     * Update progress status
     * @param done - progress numerator
     * @param total - progress denominator
     */
    void update(float done, float total);

    /**
     * Simple progress status implementation
     */
    class Simple implements Progress {

        float done;
        float total;

        Handler<Void> onFinish;

        public Simple() {
        }

        public Simple(Handler<Void> onFinish) {
            this.onFinish = onFinish;
        }

        @Override
        public void update(float done, float total) {
            this.done = done;
            this.total = total;
            // The onFinish handler fires on every update where done equals total exactly, so
            // repeating a final update calls it again. An update of (0, 0) also counts as
            // finished.
            if (done == total && onFinish != null) {
                onFinish.handle(null);
            }
        }

        @Override
        public float getDone() {
            return done;
        }

        @Override
        public float getTotal() {
            return total;
        }
    }

}
