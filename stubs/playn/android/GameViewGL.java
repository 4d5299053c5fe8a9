/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android): its game view, written from the engine's and the
 * lobby's callers (no PlayN source). It shadows the stock class of the same name. The fork's view is a GL surface whose
 * GL thread runs the game; with no GL here, the game's thread is the headless platform's loop, started when the view
 * is first resumed, and what is queued for the GL thread runs on that loop.
 */
package playn.android;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GameViewGL extends GLSurfaceView {

    private final GameSupportFragment host;
    private Thread glThread;
    private int renderMode = RENDERMODE_CONTINUOUSLY;

    public GameViewGL(Context context, GameSupportFragment host) {
        super(context);
        this.host = host;
    }

    /** Starts the game on its own thread the first time the view is resumed. */
    @Override
    public void onResume() {
        if (glThread == null) {
            glThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    host.main();
                }
            }, "GLThread");
            glThread.start();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void queueEvent(Runnable r) {
        host.platform().invokeLater(r);
    }

    @Override
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Override
    public int getRenderMode() {
        return renderMode;
    }

    @Override
    public void requestRender() {
    }
}
