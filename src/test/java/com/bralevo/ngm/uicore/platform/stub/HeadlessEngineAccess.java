/*
 * Holds one static HeadlessEngine for tests outside the stub package, which cannot reach the
 * package-private engine class.
 */
package com.bralevo.ngm.uicore.platform.stub;

/** Test helper: one headless engine for tests in other packages. */
public class HeadlessEngineAccess {

    /**
     * Each start call replaces this engine; stop acts on the latest one and needs a start before
     * it.
     */
    private static HeadlessEngine engine;

    public static void start() throws InterruptedException {
        engine = new HeadlessEngine();
        // The empty init only lets boot finish; start returns once it has run.
        engine.start(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /** Starts the engine on the project {@code jmp}, its files read from the class path folder {@code root}; the game's start runs {@code onStart}. */
    public static void startProject(String root, String jmp, Runnable onStart) throws InterruptedException {
        engine = new HeadlessEngine(new HeadlessEngine.ClasspathAssets(root));
        engine.startProject(jmp, onStart);
    }

    public static void stop() throws InterruptedException {
        engine.stop();
    }
}
