package com.bralevo.ngm.uicore.platform.stub;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import playn.core.PlayN;

/** Test helper: one headless engine for tests in other packages. */
public class HeadlessEngineAccess {

    private static HeadlessEngine engine;

    public static void start() throws InterruptedException {
        engine = new HeadlessEngine();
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

    /** Runs {@code task} on the engine's thread and waits (up to 5 s) until it has run. */
    public static void onEngine(final Runnable task) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        PlayN.invokeLater(new Runnable() {
            @Override
            public void run() {
                task.run();
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
    }
}
