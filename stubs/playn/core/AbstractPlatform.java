/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

import playn.core.util.Callback;
import playn.core.util.RunQueue;

/**
 * Shared platform parts: the queue of tasks run on the game thread, error and lifecycle
 * reporting, the clock since start, and the frame rate cap. stop() queues an interrupt of the
 * game thread, which ends a loop that sleeps between frames.
 */
public abstract class AbstractPlatform implements Platform {

    protected final Log log;
    protected final RunQueue runQueue;
    protected final PlayN.ErrorReporter DEFAULT_REPORTER = new PlayN.ErrorReporter() {
        @Override
        public void reportError(String message, Throwable cause) {
            log.warn(message, cause);
        }
    };

    private PlayN.ErrorReporter reporter = DEFAULT_REPORTER;
    private PlayN.LifecycleListener lifecycleListener;
    private final long start = System.currentTimeMillis();
    private long lastTick = start;
    private int maxFrameRate = 60;

    protected AbstractPlatform(Log log) {
        this.log = log;
        this.runQueue = new RunQueue(this);
    }

    @Override
    public void reportError(String message, Throwable cause) {
        reporter.reportError(message, cause);
    }

    @Override
    public void invokeLater(Runnable runnable) {
        runQueue.add(runnable);
    }

    public void invokeAsync(final Runnable action) {
        Thread thread = new Thread(action, "playn-async");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void setLifecycleListener(PlayN.LifecycleListener listener) {
        lifecycleListener = listener;
    }

    @Override
    public void setErrorReporter(PlayN.ErrorReporter reporter) {
        this.reporter = reporter != null ? reporter : DEFAULT_REPORTER;
    }

    @Override
    public Log log() {
        return log;
    }

    public <T> void notifySuccess(final Callback<T> callback, final T result) {
        invokeLater(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public void notifyFailure(final Callback<?> callback, final Throwable cause) {
        invokeLater(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(cause);
            }
        });
    }

    /** Milliseconds since the platform was made. */
    @Override
    public double time() {
        return System.currentTimeMillis();
    }

    /** Milliseconds since the platform was made, as the frame clock. */
    @Override
    public int tick() {
        lastTick = System.currentTimeMillis();
        return (int) (lastTick - start);
    }

    @Override
    public void stop() {
        invokeLater(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().interrupt();
            }
        });
    }

    @Override
    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    @Override
    public void setMaxFrameRate(int fps) {
        maxFrameRate = fps;
    }

    /** Milliseconds one frame may take at the frame rate cap. */
    protected long getMaxFrameBudget() {
        return maxFrameRate > 0 ? 1000 / maxFrameRate : 0;
    }

    protected void onPause() {
        if (lifecycleListener != null) {
            lifecycleListener.onPause();
        }
    }

    protected void onResume() {
        if (lifecycleListener != null) {
            lifecycleListener.onResume();
        }
    }

    protected void onExit() {
        if (lifecycleListener != null) {
            lifecycleListener.onExit();
        }
    }

    protected void onFatalError(Throwable cause) {
        if (lifecycleListener != null) {
            lifecycleListener.onFatalError(cause);
        }
    }
}
