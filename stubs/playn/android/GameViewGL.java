/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android): its game view, written from the engine's and the
 * lobby's callers (no PlayN source). It shadows the stock class of the same name. The fork's view is a GL surface whose
 * GL thread runs the game; with no GL here, the game's thread is the headless platform's loop, started when the view
 * is first resumed, and what is queued for the GL thread runs on that loop.
 */
package playn.android;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

public class GameViewGL extends GLSurfaceView {

    private final AndroidPlatform platform;
    private final Runnable main;
    private Thread glThread;
    private int renderMode = RENDERMODE_CONTINUOUSLY;

    /** The view of the platform's game; main runs the game, on the view's own thread. */
    public GameViewGL(Context context, AndroidPlatform platform, Runnable main) {
        super(context);
        this.platform = platform;
        this.main = main;
    }

    /** Starts the game on its own thread the first time the view is resumed. */
    @Override
    public void onResume() {
        if (glThread == null) {
            glThread = new Thread(main, "GLThread");
            glThread.start();
        }
    }

    /**
     * This stub does nothing, so the game thread keeps running while the host is paused, unlike
     * GLSurfaceView, whose onPause pauses its rendering thread.
     */
    @Override
    public void onPause() {
    }

    /** The view's surface holder; the GL surface fills the view, so its frame is the view's own bounds. */
    @Override
    public SurfaceHolder getHolder() {
        SurfaceHolder holder = super.getHolder();
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> "getSurfaceFrame".equals(method.getName())
                        ? new Rect(0, 0, getWidth(), getHeight()) : method.invoke(holder, args));
    }

    @Override
    public void queueEvent(Runnable r) {
        platform.invokeLater(r);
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
