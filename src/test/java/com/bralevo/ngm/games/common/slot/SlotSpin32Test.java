/*
 * Loads a slot game by class name, sets it up from its project file and checks the win of one demo
 * spin. The test installs a stub PlayN platform, a stub device and a network manager, and builds
 * the game with a stub game client. It then parses the t32 project, configures the game, logs in
 * and spins through the round processor. Login and spin answer through tasks queued on the
 * platform, so after each step the test runs the platform's run queue by reflection before it
 * checks the callback.
 */
package com.bralevo.ngm.games.common.slot;

import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.core.client.services.proxy.DynamicProxyNetworkManager;
import com.bralevo.core.client.socket.json.JsonSocketConnector;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.net.SlotCasinoLoginHelper;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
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
import com.bralevo.utils.AndroidEssentials;
import com.bralevo.utils.concurrent.Callback;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Scanner;

import playn.core.AbstractPlatform;
import playn.core.LogImpl;
import playn.core.PlayN;
import playn.core.util.RunQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SlotSpin32Test {

    /**
     * Kept in a field so that tearDown can shut the game down even when the test fails.
     */
    private SlotGameCore<?> game;

    @After
    public void tearDown() {
        if (game != null) {
            game.shutdown(); // as the host ends a game: project reset and modules shut down, so the next game registers its own
        }
    }

    /**
     * The stand-in 3.2 game, loaded by class name as the lobby loads a module and configured from its reels, lines and
     * paytable, spins in demo mode: the round processor asks the offline server for stops (fixed by a cheat, as the chat
     * "test" command does), the engine reads the window they give and pays what the paytable says for each line.
     */
    @Test(timeout = 30000)
    public void spinPaysThePaytableWinForTheStops() throws Exception {
        // A log implementation that drops every message.
        StubPlatform platform = new StubPlatform.Builder().build(new LogImpl() {
            @Override
            protected void logImpl(Level level, String msg, Throwable e) {
            }
        });
        // The platform, device, Android helpers and network manager are installed as global state
        // before the game is built and configured.
        PlayN.setPlatform(platform);
        Device.init(new StubDevice());
        AndroidEssentials.register();
        Network.setManager(new DynamicProxyNetworkManager(new JsonSocketConnector(null, 0)));

        // Built by reflection through its GameClient constructor, so the test has no compile-time
        // reference to the game class.
        game = (SlotGameCore<?>) Class.forName("com.bralevo.ngm.android.t32.GameT32")
                .getConstructor(GameClient.class).newInstance(new AbstractGameClient() {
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
                        // Returns null; the test keeps the game it built and does not use this.
                        return null;
                    }

                    @Override
                    public String resolvePath(String path, boolean absolute) {
                        // Returns the path unchanged, so resources resolve by the names they are
                        // given.
                        return path;
                    }
                });
        // The \A delimiter makes next() return the whole resource as one string.
        try (Scanner s = new Scanner(getClass().getResourceAsStream("/games/t32/t32.jmm"), "UTF-8").useDelimiter("\\A")) {
            Project.setup(JMM.parse(s.next()));
        }
        // configure reads Project.config(), so it must come after Project.setup.
        game.configure(Project.config());
        // login as AbstractGameCore.login runs it: limits and game login answered by the offline server
        final boolean[] loggedIn = {false};
        new SlotCasinoLoginHelper<>(GameLoginResponse.class).login(new Callback<GameLoginResponse>() {
            @Override
            public void onSuccess(GameLoginResponse brokenData) {
                // The response is not used; success only sets the flag.
                loggedIn[0] = true;
            }

            @Override
            public void onFailure(Throwable cause) {
                throw new AssertionError(cause);
            }
        });
        // runQueue is private in AbstractPlatform. Executing it runs the tasks queued so far,
        // which is where the login callback fires.
        Field queue = AbstractPlatform.class.getDeclaredField("runQueue");
        queue.setAccessible(true);
        ((RunQueue) queue.get(platform)).execute();
        assertTrue(loggedIn[0]);
        // onLogin is given null here; the login response is not passed on.
        game.onLogin(null);

        // stops 0, 0, 1: the three reels show the same column, so every line holds three of a kind
        SlotGame.roundProcessor().addCheat(Collections.singletonList("0,0,1"));
        // The one-element array lets the anonymous callback hand the spin back to the test.
        final ISpinResult[] result = new ISpinResult[1];
        SlotGame.roundProcessor().playRound(new Callback<ISpinResult>() {
            @Override
            public void onSuccess(ISpinResult spin) {
                result[0] = spin;
            }

            @Override
            public void onFailure(Throwable cause) {
                throw new AssertionError(cause);
            }
        });
        ((RunQueue) queue.get(platform)).execute();

        assertNotNull(result[0]);
        // A line's bet is coin size times coins per line, read from the engine after
        // configuration. For example, coin size 2 and 5 coins a line give 10, and an expected
        // total of 650.
        long perLine = SlotGame.engine().getBet().getCoinSize() * SlotGame.engine().getBet().getCoinsPerLine();
        // lines of cherries, bells and sevens pay 5 + 10 + 50 a line's bet
        assertEquals(65 * perLine, result[0].getTotalWin());
    }
}
