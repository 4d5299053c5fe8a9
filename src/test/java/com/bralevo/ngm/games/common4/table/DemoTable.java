package com.bralevo.ngm.games.common4.table;

import com.bralevo.core.client.services.proxy.DynamicProxyNetworkManager;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.core.client.socket.json.JsonSocketConnector;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.IGameState;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.ServerTimeout;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import playn.core.PlayN;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: a demo-mode table game on the headless engine, its project module and contexts set
 * up as JMPLoader and AbstractGameCore.configure set them (platform messenger stub, demo user,
 * network manager that answers through the offline server).
 */
public final class DemoTable {

    private DemoTable() {
    }

    public static void start(final String module, final GameConfiguration config, final IGameState state,
                             final GameLimits limits) throws Exception {
        HeadlessEngineAccess.start();
        onGameThread(new Runnable() {
            @Override
            public void run() {
                Project.setup(JMM.parse(resource(module)));
                GameContext.setPlatformMessenger(new IPlatformMessenger.Stub());
                UserContext user = new UserContext();
                GameContext.setUserContext(user);
                GameContext.setGameState(state);
                GameContext.setConfig(config);
                GameContext.setupConfigs(Project.config());

                user.setGameMode(GameMode.DEMO);
                user.getGameData().setLimits(limits);
                user.getGameData().setGameCode(config.getGameCode());
                user.getBalance().init(config.getDemoBalance(), config.getLowBalance(), config.getDemoCurrencyCode());

                Network.setManager(new DynamicProxyNetworkManager(new JsonSocketConnector(null, 0)));
                Network.setTimeout(new ServerTimeout(config.getServerTimeout()));
                Network.setOffline(true);
            }
        });
    }

    /** Logs in through the helper (limits, broken games, table login); true once it succeeded with no broken round. */
    public static <T extends ResponseMessage> boolean login(final ILoginHelper<T> helper) throws Exception {
        final boolean[] loggedIn = {false};
        onGameThread(new Runnable() {
            @Override
            public void run() {
                helper.login(new Callback<T>() {
                    @Override
                    public void onSuccess(T brokenData) {
                        loggedIn[0] = brokenData == null;
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
            }
        });
        return loggedIn[0];
    }

    /** Drops the network manager and its timeout, then stops the engine. */
    public static void stop() throws Exception {
        onGameThread(new Runnable() {
            @Override
            public void run() {
                Network.destroy();
            }
        });
        HeadlessEngineAccess.stop();
    }

    /** Runs the step on the engine's loop thread, where the game runs its logic, and rethrows what it throws. */
    public static void onGameThread(final Runnable step) throws Exception {
        final Throwable[] failure = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        PlayN.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    step.run();
                } catch (Throwable t) {
                    failure[0] = t;
                } finally {
                    done.countDown();
                }
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    private static String resource(String path) {
        InputStream in = DemoTable.class.getResourceAsStream(path);
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }
}
