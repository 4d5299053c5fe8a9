/*
 * Benchmarks that each repeat one 2D operation on a G2D surface supplied by an Env. The
 * constructor caps iterations per frame at 1000. init clears the surface, runs one iteration and
 * clears again, and each subclass's run does one draw or read. Env creates its G2D lazily and
 * caches it, so benchmarks that share an Env draw on the same surface.
 */
package com.bralevo.ngm.uicore.benchmark.tests.graphics;

import com.bralevo.ngm.uicore.benchmark.Benchmark;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ui.Color;
import com.bralevo.utils.MathUtils;

import playn.core.PixelBuffer;

public abstract class G2DTest extends Benchmark {

    Env env;

    public G2DTest(Env env) {
        super();
        getLimits().setFrameMaxIterations(1000);
        this.env = env;
    }

    @Override
    public void init() {
        final G2D g2D = getEnv().getG2D();
        g2D.clear();
        run();
        g2D.clear();
    }

    public Env getEnv() {
        return env;
    }

    @Override
    public void finish() {
    }

    public static class ReadRGB extends G2DTest {
        PixelBuffer buf;

        public ReadRGB(Env env) {
            super(env);
        }

        @Override
        public void run() {
            final Env env = getEnv();
            final G2D g2D = env.getG2D();
            g2D.fillRect(0, 0, 1, 1);
            // Fills a single pixel, then reads back the whole env width-by-height area, so each
            // iteration costs one full readback.
            buf = g2D.getPixels(0, 0, env.getWidth(), env.getHeight());
        }
    }

    public static class DrawImage extends G2DTest {
        public DrawImage(Env env) {
            super(env);
        }

        @Override
        public void run() {
            final Env env = getEnv();
            final G2D g2D = env.getG2D();

            // Draws the shared error image at a random point within the env area.
            float x = MathUtils.random(0, env.getWidth());
            float y = MathUtils.random(0, env.getHeight());
            g2D.drawImage(G2D.errorImage(), x, y);
        }
    }

    public static class FillRect extends G2DTest {
        public FillRect(Env env) {
            super(env);
        }

        @Override
        public void run() {
            final Env env = getEnv();
            final G2D g2D = env.getG2D();

            float x = MathUtils.random(0, env.getWidth());
            float y = MathUtils.random(0, env.getHeight());
            // The random side length of up to 100 is used for both width and height, so every
            // rectangle is a square; the hue argument is the current iteration count.
            float dx = MathUtils.random(0, 100);
            int color = Color.ahsb(0.5f, getCurrentIteration(), 1, 1);
            g2D.getState().setFillColor(color);
            g2D.fillRect(x, y, dx, dx);
        }
    }

    public static class Env {
        private G2D g2d;
        private RenderMode mode = RenderMode.AUTO;
        private int width = 640;
        private int height = 480;

        public Env() {

        }

        public Env(RenderMode mode, int width, int height) {
            this.mode = mode;
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public G2D getG2D() {
            // The surface is created on the first call with the mode and size set at that moment;
            // later setWidth or setHeight calls do not change the cached surface.
            if (g2d == null) {
                g2d = G2D.createCache(mode, getWidth(), getHeight());
            }
            return g2d;
        }

    }

}
