/*
 * Starts a desktop game either against the casino client platform or as a standalone game, based
 * on the "cp" argument. The client-platform path registers a CPContext, then builds the EnvConfig
 * from one or more merged config files plus arguments, and picks the game mode. Next it sets up
 * the network layer with a socket or WebSocket connector, and finally starts a ClientPlatform. The
 * standalone path uses a connector with no address and a stub platform messenger. Config files
 * load on a worker thread while the calling thread waits for the batch to finish.
 */
package com.bralevo.ngm.games.common4.java;

import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.services.proxy.DynamicProxyNetworkManager;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common4.java.context.CPContext;
import com.bralevo.ngm.games.common4.java.messenger.MessengerJava;
import com.bralevo.ngm.games.common4.java.messenger.RemoteMessengerJava;
import com.bralevo.ngm.games.common4.java.model.config.EnvConfig;
import com.bralevo.ngm.games.common4.java.net.Connector;
import com.bralevo.ngm.games.common4.java.net.MessageSerializer;
import com.bralevo.ngm.games.common4.java.net.WebSocketConnector;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.platform.JavaDefaultGameClient;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.log.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.lwjgl.opengl.Display;

import playn.java.JavaPlatform;

public abstract class JavaEntryPoint extends JavaDefaultGameClient {

    protected static final String CFG_PATH = "/cfg.jmm";

    /**
     * The queue is unbounded, so the pool stays at one thread and config loading runs on that
     * single worker.
     */
    protected final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 5, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    @Override
    public void init() {
        super.init();
        G2D.setMode(G2D.MODE.STRICT);
        // Without the "cp" argument the game runs standalone. A "real" argument that is present is
        // forced to 0 first.
        if (Project.arg("cp").asBoolean(false)) {
            initClientPlatform();
        } else {
            if (!Project.arg("real").isNull()) {
                Project.arg("real").set(0);
            }
            initStandaloneGame();
        }
    }

    protected void initClientPlatform() {
        // The context must be registered first, because everything below, including the
        // ClientPlatform constructor, reads it through CPContext.get().
        CPContext.register(createCPContext());
        EnvConfig env = new EnvConfig();
        // Values from the loaded config are applied before the command-line arguments, so the
        // arguments are set up last.
        env.setup(loadCfg());
        env.setupArgs();
        CPContext.get().setEnvConfig(env);
        String realFlag = Project.arg("real").asText();
        // A missing or unparsable "real" argument falls back to DEMO.
        CPContext.get().setGameMode(GameMode.parse(realFlag, GameMode.DEMO));
        if (CPContext.get().isOfflineMode()) {
            initNetworkManager(createDefaultConnector());
        } else {
            try {
                // The "ws" argument picks a WebSocketConnector, and otherwise a plain Connector is
                // used. Both take the same host, port and secure flag.
                initNetworkManager(
                        Project.arg("ws").asBoolean(false) ?
                                new WebSocketConnector(InetAddress.getByName(env.getHost()), env.getPort(), env.isSecure()) :
                                new Connector(InetAddress.getByName(env.getHost()), env.getPort(), env.isSecure())
                );
            } catch (UnknownHostException e) {
                e.printStackTrace();
                Logger.error("[JavaEntryPoint] Cannot determine server adress, game is switching to demo mode.");
                // If the host cannot be resolved, the no-address connector is used, and both the
                // "real" argument and the context mode are set to DEMO so they agree.
                initNetworkManager(createDefaultConnector());
                Project.setArgument("real", "0");
                CPContext.get().setGameMode(GameMode.DEMO);
            }
        }
        MessengerJava messenger = new MessengerJava();
        GameContext.setPlatformMessenger(new PlatformMessenger(messenger, new RemoteMessengerJava()));
        // In online mode start blocks here until the login is answered.
        createClientPlatform(messenger).start();
    }

    private void initStandaloneGame() {
        initNetworkManager(createDefaultConnector());
        GameContext.setPlatformMessenger(createPlatformMessenger());
    }

    protected IConnector createDefaultConnector() {
        // No address and port 0: this is used for offline and standalone play, where no server
        // connection is made.
        return new Connector(null, 0);
    }

    protected void initNetworkManager(IConnector connector) {
        // The serializer and the manager are both built from the same connector, so they share its
        // resolver.
        Network.setMessageSerializer(new MessageSerializer(connector.getResolver()));
        Network.setManager(new DynamicProxyNetworkManager(connector));
    }

    protected CPContext createCPContext() {
        return new CPContext();
    }

    private ClientPlatform createClientPlatform(IMessenger<String> messenger) {
        return new ClientPlatform(messenger);
    }

    protected IPlatformMessenger createPlatformMessenger() {
        return new IPlatformMessenger.Stub();
    }

    protected JMObject<JMNode> loadCfg() {
        Project.init(this, 25);
        // "cfg.path" may list several files separated by semicolons, for example "a.jmm;b.jmm"
        // gives two paths. Without it, only CFG_PATH is loaded.
        final String[] cfgPaths = Project.arg("cfg.path").asText(CFG_PATH).split(";");
        Logger.info("[JavaEntryPoint] Load configuration:\n" + StrUtils.implode(cfgPaths, "\n"));
        final JavaEntryPoint lock = this;
        final boolean[] finished = new boolean[1];
        final Batch<String, JMObject<JMNode>> assetRouter = new Batch<String, JMObject<JMNode>>() {

            @Override
            protected void proceedItem(String key, Future<JMObject<JMNode>> listener) {
                Resources.loadConfig(key, listener.createCallback());
            }

            @Override
            protected void finish() {
                // finish() wakes the thread waiting below once every path has completed. The
                // finished flag lets that thread skip the wait if finish() runs first.
                synchronized (lock) {
                    finished[0] = true;
                    lock.notifyAll();
                }
            }
        };
        executor.execute(new Runnable() {
            @Override
            public void run() {
                assetRouter.proceed(cfgPaths);
            }
        });
        synchronized (lock) {
            try {
                while (!finished[0]) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        JMObject<JMNode> config = new JMBasicObject<>();
        Future<JMObject<JMNode>> f;
        // Each successfully loaded file is merged into one initially empty config. A file that
        // failed is logged and skipped, so a single bad path does not stop the others from
        // loading.
        for (String key : assetRouter.getItemsMap().keySet()) {
            f = assetRouter.getItemsMap().get(key);
            if (!f.hasException()) {
                JMM.merge(config, f.data());
            } else {
                Logger.error("[JavaEntryPoint] Cannot load config file: " + key);
                f.exception().printStackTrace();
            }
        }
        Project.reset();
        fillArguments();
        return config;
    }

    protected void registerPlatform() {
        final JavaPlatform.Config config = new JavaPlatform.Config();
        final JavaPlatform platform = CommonJavaPlatform.register(config);
        // An empty prefix makes asset paths resolve exactly as given.
        platform.assets().setPathPrefix("");

        // The display's resizable flag is touched only when the display is not disabled, and
        // initDevice runs after the platform is registered.
        if (!Flag.DISPLAY_DISABLED.isActive()) {
            Display.setResizable(isResizable());
        }

        initDevice();
    }
}
