/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android): its GL context, public in the fork, written from the
 * engine's caller (AndroidVideoImage), no PlayN source. It shadows the stock class of the same name. It is the fork's
 * GL20Context over the device's GL ES 2.0, which only a device has; nothing makes one on the headless platform.
 */
package playn.android;

import playn.core.Platform;
import playn.core.gl.GL20;
import playn.core.gl.GL20Context;

public class AndroidGLContext extends GL20Context {

    /** The external (video) texture that the next quad samples, set by a video image before it draws. */
    public int oesTex;

    public AndroidGLContext(Platform platform, GL20 gl, float scaleFactor) {
        super(platform, gl, scaleFactor, false);
    }
}
