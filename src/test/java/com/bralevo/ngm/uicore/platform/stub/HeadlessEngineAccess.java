package com.bralevo.ngm.uicore.platform.stub;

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

    public static void stop() throws InterruptedException {
        engine.stop();
    }
}
