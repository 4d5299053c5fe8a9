/*
 * Runs the game client on a stub platform on a dedicated thread, so tests can boot, drive and stop
 * the engine without a device. The constructor builds the platform with a chosen assets provider
 * and a log that drops all output. start installs that platform in PlayN, initialises the device
 * stub, builds a client whose core either runs a test init or comes from a factory, and launches
 * the loop thread. The started latch lets start return once a core exists, and stop posts shutdown
 * to the loop and joins the thread.
 */
package com.bralevo.ngm.uicore.platform.stub;

import com.bralevo.ngm.uicore.BaseGameCore;
import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRootStub;
import com.bralevo.ngm.uicore.platform.AbstractGameClient;
import com.bralevo.ngm.uicore.platform.PlatformToolkit;
import com.bralevo.ngm.uicore.project.Device;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import playn.core.AbstractPlatform;
import playn.core.Assets;
import playn.core.LogImpl;
import playn.core.PlayN;

/** Test helper: runs the engine on the stub platform in its own thread; the game's init runs the given start. */
class HeadlessEngine {

    /**
     * Built once per engine and handed to the global PlayN platform in start, so a later engine
     * replaces it.
     */
    private final StubPlatform platform;
    /**
     * Released when the factory core is requested or after the inline init has run; start waits on
     * it.
     */
    private final CountDownLatch started = new CountDownLatch(1);
    /**
     * This thread runs client.start(); stop joins it to learn whether the loop has ended.
     */
    private Thread loop;
    private AbstractGameClient client;

    HeadlessEngine() {
        this(new AssetsProvider.Stub());
    }

    HeadlessEngine(AssetsProvider assets) {
        StubPlatform.Builder builder = new StubPlatform.Builder();
        builder.setAssetsProvider(assets);
        platform = builder.build(new LogImpl() {
            @Override
            protected void logImpl(Level level, String msg, Throwable e) {
            }
        });
    }

    /** Serves the files under a classpath folder, as a device serves a game's assets. */
    static class ClasspathAssets implements AssetsProvider {
        private final String root;

        ClasspathAssets(String root) {
            this.root = root;
        }

        @Override
        public Assets getAssets(AbstractPlatform platform) {
            return new AssetsStub(platform) {
                @Override
                public byte[] getBytesSync(String path) throws Exception {
                    // The resource path is root, then a slash, then path; for example, /engine and
                    // project/project.jmp give /engine/project/project.jmp.
                    InputStream in = HeadlessEngine.class.getResourceAsStream(root + "/" + path);
                    if (in == null) {
                        throw new FileNotFoundException(path);
                    }
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole stream as one token; an empty file has no token and gives an empty
                    // array.
                    try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                        return (s.hasNext() ? s.next() : "").getBytes("UTF-8");
                    }
                }

                @Override
                public String getTextSync(String path) throws Exception {
                    return new String(getBytesSync(path), "UTF-8");
                }
            };
        }
    }

    /** Boots a game core that loads the project file {@code jmp} and runs {@code onStart} when the game starts. */
    void startProject(final String jmp, final Runnable onStart) throws InterruptedException {
        // onInit is null here, but createCore takes the factory branch, so the null is never run.
        start(null, new BaseGameCoreFactory() {
            @Override
            public GameCore create(GameClient client) {
                return new BaseGameCore(client, jmp) {
                    @Override
                    protected void registerScenes() {
                    }

                    @Override
                    protected void startGame() {
                        onStart.run();
                    }
                };
            }
        });
    }

    private interface BaseGameCoreFactory {
        GameCore create(GameClient client);
    }

    void start(final Runnable onInit) throws InterruptedException {
        start(onInit, null);
    }

    private void start(final Runnable onInit, final BaseGameCoreFactory factory) throws InterruptedException {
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
                // This releases start before the core is built and before the project loads, so
                // startProject callers wait on their own signal from startGame.
                if (factory != null) {
                    started.countDown();
                    return factory.create(this);
                }
                return new GameCore(this) {
                    @Override
                    public void init() {
                        // The test init runs first, inside the core's init on the loop thread, and
                        // only then is start released.
                        onInit.run();
                        started.countDown();
                    }
                };
            }

            @Override
            public String resolvePath(String path, boolean absolute) {
                // Paths are returned unchanged, so assets resolve directly against the provider's
                // root.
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
        // Returns when a core is ready or after 10 seconds, whichever comes first.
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
        // Waits up to 5 s; if the loop is still alive then, stop returns false instead of
        // throwing.
        loop.join(5000);
        return !loop.isAlive();
    }
}
