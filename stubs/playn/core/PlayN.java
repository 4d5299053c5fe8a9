/*
 * Stand-in for the PlayN 1.9 fork that the engine (ngm.uicore) draws through: the fork's own member set,
 * written from the engine's callers (no PlayN source). It shadows the stock class of the same name.
 */
package playn.core;

/** The static entry to the current platform. */
public class PlayN {

    private static Platform platform;

    /** Hears the app pause, resume, exit and fail. */
    public interface LifecycleListener {
        void onPause();

        void onResume();

        void onExit();

        void onFatalError(Throwable cause);
    }

    public interface ErrorReporter {
        void reportError(String message, Throwable cause);
    }

    public static Platform platform() {
        return platform;
    }

    public static void setPlatform(Platform platform) {
        PlayN.platform = platform;
    }

    public static Platform.Type platformType() {
        return platform.type();
    }

    public static void run(Game game) {
        platform.run(game);
    }

    public static void reportError(String message, Throwable cause) {
        platform.reportError(message, cause);
    }

    public static double currentTime() {
        return platform.time();
    }

    public static int tick() {
        return platform.tick();
    }

    public static float random() {
        return platform.random();
    }

    public static void openURL(String url) {
        platform.openURL(url);
    }

    public static void invokeLater(Runnable runnable) {
        platform.invokeLater(runnable);
    }

    public static void setLifecycleListener(LifecycleListener listener) {
        platform.setLifecycleListener(listener);
    }

    public static void setErrorReporter(ErrorReporter reporter) {
        platform.setErrorReporter(reporter);
    }

    public static void setPropagateEvents(boolean propagate) {
        platform.setPropagateEvents(propagate);
    }

    public static Audio audio() {
        return platform.audio();
    }

    public static Graphics graphics() {
        return platform.graphics();
    }

    public static Assets assets() {
        return platform.assets();
    }

    public static Json json() {
        return platform.json();
    }

    public static Keyboard keyboard() {
        return platform.keyboard();
    }

    public static Log log() {
        return platform.log();
    }

    public static Net net() {
        return platform.net();
    }

    public static Pointer pointer() {
        return platform.pointer();
    }

    public static Mouse mouse() {
        return platform.mouse();
    }

    public static Touch touch() {
        return platform.touch();
    }
}
