package com.bralevo.ngm.uicore.platform.stub;

import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRootStub;
import com.bralevo.ngm.uicore.platform.AbstractGameClient;
import com.bralevo.ngm.uicore.platform.PlatformToolkit;
import com.bralevo.ngm.uicore.project.Device;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import playn.core.LogImpl;
import playn.core.PlayN;

/** Test helper: runs the engine on the stub platform in its own thread; the game's init runs the given start. */
class HeadlessEngine {

    private final StubPlatform platform = new StubPlatform.Builder().build(new LogImpl() {
        @Override
        protected void logImpl(Level level, String msg, Throwable e) {
        }
    });
    private final CountDownLatch started = new CountDownLatch(1);
    private Thread loop;
    private AbstractGameClient client;

    void start(final Runnable onInit) throws InterruptedException {
        PlayN.setPlatform(platform);
        Device.init(new StubDevice());
        client = new AbstractGameClient() {
            @Override
            protected PlatformToolkit createToolkit() {
                return new StubToolkit();
            }

            @Override
            public void init() {
                G2D.use(new G2DRootStub());
            }

            @Override
            public GameCore createCore() {
                return new GameCore(this) {
                    @Override
                    public void init() {
                        onInit.run();
                        started.countDown();
                    }
                };
            }

            @Override
            public String resolvePath(String path, boolean absolute) {
                return path;
            }
        };
        loop = new Thread(new Runnable() {
            @Override
            public void run() {
                client.start();
            }
        });
        loop.start();
        started.await(10, TimeUnit.SECONDS);
    }

    /** Shuts the game down on its thread (which stops the loop); answers whether the loop ended. */
    boolean stop() throws InterruptedException {
        platform.invokeLater(new Runnable() {
            @Override
            public void run() {
                client.shutdown();
            }
        });
        loop.join(5000);
        return !loop.isAlive();
    }
}
