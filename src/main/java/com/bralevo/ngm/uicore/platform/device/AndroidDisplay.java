/*
 * Android display that sizes the primary window from the game view's surface in logical units and
 * keeps that size in step as the GL surface changes.
 */
package com.bralevo.ngm.uicore.platform.device;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import playn.android.GameViewController;
import playn.android.RendererListener;

public class AndroidDisplay extends Display {

    private GameViewController viewController;

    private DisplayMetrics metrics;

    public AndroidDisplay(GameViewController viewController) {
        this.viewController = viewController;

        // The surface frame is in physical pixels. Dividing by the scale factor gives logical
        // units, truncated by the int cast; for example, 1080x1920 px at scale 2.5 gives 432x768.
        // Window and screen size get the same value.
        Rect surfaceSize = viewController.gameView().getHolder().getSurfaceFrame();
        int widthPx = surfaceSize.width();
        int heightPx = surfaceSize.height();
        float scale = viewController.scaleFactor();

        setPixelRatio(scale);
        int width = (int) (widthPx / scale);
        int height = (int) (heightPx / scale);
        setWindowSize(width, height);
        setScreenSize(width, height);

        viewController.setRendererListener(new RendererListener() {

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {

            }

            @Override
            public void onSurfaceChanged(GL10 gl, int widthPx, int heightPx) {
                // The scale is read again on each surface change instead of reusing the
                // constructor's value.
                float scale = viewController.scaleFactor();
                int width = (int) (widthPx / scale);
                int height = (int) (heightPx / scale);

                setWindowSize(width, height);
                setScreenSize(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {

            }
        });
    }

    public DisplayMetrics getMetrics() {
        // Filled once from the activity's default display on first use and reused after that.
        if (metrics == null) {
            metrics = new DisplayMetrics();
            viewController.getContext_2().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    @Override
    public float getDeviceDensity() {
        return getMetrics().density;
    }

}
