package com.bralevo.ngm.games.common4.java;

import com.bralevo.casino.common.types.game.response.UKRealityCheckResponsibleGamingInfo;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse;
import com.bralevo.ngm.android.tst.GameTstJava;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.java.context.CPContext;
import com.bralevo.ngm.games.common4.java.regulation.RegulationManager;
import com.bralevo.ngm.games.common4.java.stage.PlatformScene;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.stubs.server.Gateway;
import com.bralevo.stubs.server.Servers;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Callable;

import playn.core.PlayN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class JavaEntryPointTest {

    private Gateway gateway;
    private GameTstJava entry;
    private Thread game;

    @After
    public void tearDown() throws Exception {
        if (game != null && game.isAlive()) {
            PlayN.invokeLater(new Runnable() {
                @Override
                public void run() {
                    entry.shutdown();
                }
            });
            game.join(10000);
        }
        if (gateway != null) {
            gateway.stop();
        }
        // the desktop host keeps its window id in storage.xml in the working folder
        new File("storage.xml").delete();
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + what);
            }
            Thread.sleep(50);
        }
    }

    private static ConfirmPopup confirm() {
        for (Scene scene : Stage.getOverlays()) {
            if (scene instanceof PlatformScene) {
                return ((PlatformScene) scene).view().confirm();
            }
        }
        return null;
    }

    /**
     * The stand-in slot started through its desktop launcher (JavaEntryPoint, headless) for real money, with a
     * configuration that turns the reality check on: the client platform logs the player in to the gateway, the game
     * logs in too and takes the player's balance. The server's reality check then fires the regulation: its message
     * shows in the platform overlay's confirm, play is refused until it is answered, and its continue reaches the server.
     */
    @Test(timeout = 60000)
    public void aGameStartedThroughJavaEntryPointShowsTheServersRealityCheck() throws Exception {
        gateway = new Gateway(new File(Servers.dataDir(), "gateway")).start(0);
        String connection = "{\"socketConnection\": {\"host\": \"localhost\", \"port\": " + gateway.getPort() + "}}";
        final String cfg = "/games/tst/cfg.jmm;data:," + Base64.getEncoder().encodeToString(connection.getBytes(StandardCharsets.UTF_8));
        entry = new GameTstJava();
        game = new Thread(new Runnable() {
            @Override
            public void run() {
                entry.start("cp=true", "real=1", "display.disabled", "cfg.path=" + cfg, "username=demo", "password=demo123");
            }
        }, "desktop-game");
        game.start();

        waitFor("game login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CPContext.get() != null && "demo".equals(CPContext.get().getUserName())
                        && Long.valueOf(100000).equals(CPContext.get().getBalance()) && confirm() != null;
            }
        });
        assertTrue(RegulationManager.get().canPlay());

        UKRealityCheckResponsibleGamingInfo check = new UKRealityCheckResponsibleGamingInfo();
        check.setDialogId("rc-desktop");
        check.setMessage("You have been playing for 60 minutes");
        gateway.push("demo", new UKRealityCheckResponsibleGamingResponse(check));
        waitFor("the reality check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !RegulationManager.get().canPlay();
            }
        });
        // it waits for the game's UI to be idle: what the game's main scene (not in the stand-in) tells the platform
        // once the player may use its menu, and after a spin's animation
        PlayN.invokeLater(new Runnable() {
            @Override
            public void run() {
                GameContext.cp().setMenuState(true, true);
                GameContext.cp().animationFinished();
            }
        });
        waitFor("the reality check's confirm", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return confirm().isVisible();
            }
        });
        assertEquals("You have been playing for 60 minutes", ((Label) confirm().get(ConfirmPopup.Control.TEXT)).getText());
        assertFalse(RegulationManager.get().canPlay());

        PlayN.invokeLater(new Runnable() {
            @Override
            public void run() {
                ((Button) confirm().get(ConfirmPopup.Control.BUTTON_YES)).click(false);
            }
        });
        waitFor("the continue answer at the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "RESET".equals(gateway.dialogAnswer("rc-desktop"));
            }
        });
        assertTrue(RegulationManager.get().canPlay());
    }
}
