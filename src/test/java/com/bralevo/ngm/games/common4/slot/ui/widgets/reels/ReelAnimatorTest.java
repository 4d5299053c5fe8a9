/*
 * Boots the slot module so its configuration and widget factory are ready, then builds one reel by
 * hand. It drives the reel's animator with explicit times and checks the reel's state and index
 * while it spins and after it stops.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.AbstractGameCore;
import com.bralevo.ngm.games.common4.slot.SlotGameCore;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.table.ModuleHost;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class ReelAnimatorTest {

    private SlotGameCore<?> game;

    @After
    public void tearDown() {
        if (game != null) {
            game.shutdown();
        }
    }

    /**
     * A reel of the stand-in slot, made as its scene makes it, spins through its animator: the endless spin, set up in
     * its init(start, now), rolls the strip at the configured speed (10 symbols of 100 px a second), and a stop lands
     * the reel on the asked symbol and leaves it idle.
     */
    @Test(timeout = 30000)
    public void aReelSpinsAtItsSpeedAndStopsOnTheSymbol() throws Exception {
        game = ModuleHost.load("com.bralevo.ngm.android.tst.GameTst", "/games/tst/tst.jmm");
        Method start = AbstractGameCore.class.getDeclaredMethod("startGame");
        start.setAccessible(true);
        start.invoke(game);
        // Runs the start-up work that startGame queued, which has to happen before the reel reads
        // SlotGame.config().
        ModuleHost.runQueued();

        JMObject<JMNode> config = JMM.parse("{\"type\": \"reel\", \"height\": 3}");
        ReelWidget reel = Widgets.createAndSetupWidget(config);
        // The strip holds ten symbols, so the stop on 7 lands inside it.
        reel.setSequence(Arrays.asList(1, 2, 3, 1, 2, 3, 1, 2, 3, 1));
        reel.setRotationConfig(SlotGame.config().getReelsRotationConfigurations().get("regular"));
        Animator animator = new Animator();
        // The reel has an Animator of its own, so only the update calls below move its time.
        reel.setAnimator(animator);

        reel.spin(Dir.DOWN(), 0, 0);
        // The first update gives the spin its start time of 1000, and the reel is already in SPIN.
        animator.update(1000);
        assertEquals(ReelWidget.State.SPIN, reel.getState());
        animator.update(1250);
        // 250 ms at 1 px a ms: the strip moved down two and a half symbols
        assertEquals(-2, reel.getIndex());

        // The loop starts after the last update at 1250, so time only moves forward. Its 1700 ms
        // of 20 ms frames give the stop room to settle before the checks.
        reel.stop(7, 0, false);
        for (int t = 1300; t <= 3000; t += 20) {
            animator.update(t);
        }
        assertEquals(ReelWidget.State.IDLE, reel.getState());
        assertEquals(7, reel.getIndex());
    }
}
