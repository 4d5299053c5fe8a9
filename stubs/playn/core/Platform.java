/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** A PlayN backend: its services, its clock, its loop (which the fork can stop and cap in frame rate). */
public interface Platform {

    enum Type { JAVA, HTML, ANDROID, IOS, FLASH, STUB }

    Type type();

    void run(Game game);

    /** Ends the loop that run() started. */
    void stop();

    int getMaxFrameRate();

    void setMaxFrameRate(int fps);

    void reportError(String message, Throwable cause);

    double time();

    int tick();

    float random();

    void openURL(String url);

    void invokeLater(Runnable runnable);

    void setLifecycleListener(PlayN.LifecycleListener listener);

    void setErrorReporter(PlayN.ErrorReporter reporter);

    void setPropagateEvents(boolean propagate);

    Audio audio();

    Graphics graphics();

    Assets assets();

    Json json();

    Keyboard keyboard();

    Log log();

    Net net();

    Pointer pointer();

    Mouse mouse();

    Touch touch();
}
