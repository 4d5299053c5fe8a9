/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android), written from the engine's callers (no PlayN source):
 * the member set the engine's Android hosts call. Real drawing needs the fork's GL view on a device.
 */
package playn.android;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Hears the GL renderer of the game view. */
public interface RendererListener {

    void onSurfaceCreated(GL10 gl, EGLConfig config);

    void onSurfaceChanged(GL10 gl, int width, int height);

    void onDrawFrame(GL10 gl);
}
