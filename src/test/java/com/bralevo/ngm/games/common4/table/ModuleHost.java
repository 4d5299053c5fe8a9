/*
 * Wires the static services an offline game module needs, builds the game core by reflection and
 * feeds it its project file, then lets tests run the frame tasks the game queues. load must run
 * first, because it stores the platform that runQueued reads. Each load replaces the PlayN
 * platform, network, device and essentials, which are global, so tests share that state and run
 * one game at a time.
 */
package com.bralevo.ngm.games.common4.table;

import com.bralevo.core.client.services.proxy.DynamicProxyNetworkManager;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.java.net.Connector;
import com.bralevo.ngm.games.common4.java.net.MessageSerializer;
import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRootStub;
import com.bralevo.ngm.uicore.platform.AbstractGameClient;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.platform.PlatformToolkit;
import com.bralevo.ngm.uicore.platform.stub.StubDevice;
import com.bralevo.ngm.uicore.platform.stub.StubPlatform;
import com.bralevo.ngm.uicore.platform.stub.StubToolkit;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.Essentials;
import com.bralevo.utils.i18n.DateFormatter;
import com.bralevo.utils.i18n.JavaDateFormatter;
import com.bralevo.utils.timer.SyntheticTimer;
import com.bralevo.utils.timer.Timer;

import java.lang.reflect.Field;
import java.util.Scanner;

import playn.core.AbstractPlatform;
import playn.core.LogImpl;
import playn.core.PlayN;
import playn.core.util.RunQueue;

/**
 * Test helper: the host's side for an offline game module, as the standalone host sets it up (headless platform,
 * socket connector with no address, platform messenger stub), the module loaded by class name as the lobby loads
 * it, and its project module set up as the project loader sets it.
 */
public final class ModuleHost {

    /**
     * Set by load and read by runQueued; it stays null until the first load.
     */
    private static StubPlatform platform;

    private ModuleHost() {
    }

    public static <T extends GameCore> T load(String coreClass, String module) throws Exception {
        // The log sink drops every message, so engine logging prints nothing during tests.
        platform = new StubPlatform.Builder().build(new LogImpl() {
            @Override
            protected void logImpl(Level level, String msg, Throwable e) {
            }
        });
        // Installed before the core is built, so whatever the constructor reaches through PlayN
        // finds the headless platform.
        PlayN.setPlatform(platform);
        Device.init(new StubDevice());
        JavaEssentials.install();
        // Has no host and a port of 0. The serializer's resolver and the network manager both come
        // from this one connector.
        Connector connector = new Connector(null, 0);
        Network.setMessageSerializer(new MessageSerializer(connector.getResolver()));
        Network.setManager(new DynamicProxyNetworkManager(connector));
        GameContext.setPlatformMessenger(new IPlatformMessenger.Stub());

        // The core class needs a public constructor that takes a GameClient; a missing class or
        // constructor throws out of load.
        @SuppressWarnings("unchecked")
        T game = (T) Class.forName(coreClass).getConstructor(GameClient.class).newInstance(new AbstractGameClient() {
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
                // Returns null because the core is built here by reflection and not by the client.
                return null;
            }

            @Override
            public String resolvePath(String path, boolean absolute) {
                // Paths come back unchanged, whether they are absolute or not.
                return path;
            }
        });
        // The \A delimiter matches only at the start of input, so next() returns the whole file. A
        // missing resource makes the Scanner constructor throw, and an empty one makes next()
        // throw.
        try (Scanner s = new Scanner(ModuleHost.class.getResourceAsStream(module), "UTF-8").useDelimiter("\\A")) {
            Project.setup(JMM.parse(s.next()));
        }
        return game;
    }

    /** Runs what the game queued for its next frame (Project.runLater). */
    public static void runQueued() throws Exception {
        // Reads the platform's private runQueue field by reflection and runs its tasks once. With
        // no prior load the platform is null and Field.get throws.
        Field queue = AbstractPlatform.class.getDeclaredField("runQueue");
        queue.setAccessible(true);
        ((RunQueue) queue.get(platform)).execute();
    }

    /** The desktop side of the platform essentials: a clock the test drives, java.text date formats. */
    private static class JavaEssentials extends Essentials {
        static void install() {
            register(new JavaEssentials());
        }

        @Override
        protected Timer newTimer() {
            return new SyntheticTimer();
        }

        @Override
        protected DateFormatter newDateFormatter(String pattern) {
            return new JavaDateFormatter(pattern);
        }
    }
}
