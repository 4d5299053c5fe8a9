/*
 * Boots the headless engine twice, once with an inline init and once from project files, and
 * checks that each boot reaches its start hook, does its work on the engine's thread and stops.
 * Latches carry the signal from the loop thread back to the test thread. The 10 s awaits sit
 * inside the 20 s JUnit timeout, so a hang fails the test instead of blocking it.
 */
package com.bralevo.ngm.uicore.platform.stub;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EngineBootTest {

    /** The engine boots on the headless platform, its loop ticks the stage, whose animator runs a tween to its end; stop ends the loop. */
    @Test(timeout = 20000)
    public void bootsTicksAndStops() throws Exception {
        final CountDownLatch ended = new CountDownLatch(1);
        // This is a one-slot array because the anonymous callback can only capture effectively
        // final locals; it is written on the loop thread and read after the latch opens.
        final float[] value = {0};
        HeadlessEngine engine = new HeadlessEngine();
        engine.start(new Runnable() {
            @Override
            public void run() {
                // then() chains the action after the 100 ms tween, so the latch opens only once
                // the value has reached its end.
                Stage.animator().add(new Animation.One(new Animation.Value() {
                    @Override
                    public void set(float v) {
                        value[0] = v;
                    }
                }).from(0).to(1).in(100)).then().action(new Runnable() {
                    @Override
                    public void run() {
                        ended.countDown();
                    }
                });
            }
        });
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        // A zero delta means the tween must finish exactly on its to value, not merely near it.
        assertEquals(1f, value[0], 0f);
        assertTrue(engine.stop());
    }

    /** The engine loads a project from real files: the "active" module's configs merged over "common", its scenes added. */
    @Test(timeout = 20000)
    public void loadsProjectFromFiles() throws Exception {
        final CountDownLatch gameStarted = new CountDownLatch(1);
        // Files come from the test class path under /engine, so the project path below is relative
        // to that folder.
        HeadlessEngine engine = new HeadlessEngine(new HeadlessEngine.ClasspathAssets("/engine"));
        engine.startProject("project/project.jmp", new Runnable() {
            @Override
            public void run() {
                gameStarted.countDown();
            }
        });
        assertTrue(gameStarted.await(10, TimeUnit.SECONDS));
        assertEquals("Test slot", Project.config().getString("title"));
        assertEquals(Integer.valueOf(5), Project.config().getInt("lines"));
        assertEquals(Integer.valueOf(3), Project.config().getInt("reels"));
        // The test core's registerScenes adds nothing, so this scene can only come from the
        // project's files.
        assertTrue(Project.hasScene("main"));
        assertTrue(engine.stop());
    }
}
