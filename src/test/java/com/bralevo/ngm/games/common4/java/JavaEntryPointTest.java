/*
 * Starts the desktop game on a thread of its own, then polls the client-platform context until the
 * game's offline login has credited the platform balance, and shuts that thread down after the
 * test.
 */
package com.bralevo.ngm.games.common4.java;

import com.bralevo.ngm.android.tst.GameTstJava;
import com.bralevo.ngm.games.common4.java.context.CPContext;

import org.junit.After;
import org.junit.Test;

import playn.core.PlayN;

import static org.junit.Assert.assertTrue;

public class JavaEntryPointTest {

    private GameTstJava entry;
    /**
     * The game runs on this thread so the JUnit thread stays free to poll; tearDown joins it.
     */
    private Thread game;

    @After
    public void tearDown() throws Exception {
        if (game != null && game.isAlive()) {
            // Shutdown is queued with invokeLater so it runs on the game's own loop rather than
            // the JUnit thread; the join then waits up to ten seconds for the thread to end.
            PlayN.invokeLater(() -> entry.shutdown());
            game.join(10000);
        }
    }

    /**
     * The stand-in slot started through its desktop launcher (JavaEntryPoint, headless) in client-platform mode for fun
     * (real=0), the mode that adds no platform overlay (its scene is engine art, not in the tree): the client platform
     * stays offline, the game logs in to its offline server, and the platform takes the credit of the game's login.
     */
    @Test(timeout = 60000)
    public void aGameStartedThroughJavaEntryPointLogsIn() throws Exception {
        entry = new GameTstJava();
        game = new Thread(() -> entry.start("cp=true", "real=0", "display.disabled", "cfg.path=/games/tst/cfg.jmm"), "desktop-game");
        game.start();

        long end = System.currentTimeMillis() + 30000;
        // CPContext.get() is null until the platform context exists, and equals on a boxed 100000
        // never throws on a null balance, so the loop just keeps waiting.
        while (CPContext.get() == null || !Long.valueOf(100000).equals(CPContext.get().getBalance())) {
            // Fails once 30 s have passed or the game thread has died, well inside the 60 s test
            // timeout.
            assertTrue("no game login", System.currentTimeMillis() < end && game.isAlive());
            Thread.sleep(50);
        }
    }
}
