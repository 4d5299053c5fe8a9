/*
 * Checks that MediaPlayer ticks a player made after disposeAll once a frame. One headless engine
 * serves the whole class, and all player work runs on the engine's thread through onEngine. The
 * first task makes a player, disposes all players, makes a second player and adds a Project tick
 * handler that counts frames. After frames have run for a while, a second task reads both
 * counters, and the player's tick count must equal the frame count.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;
import com.bralevo.ngm.uicore.project.Project;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess.onEngine;
import static org.junit.Assert.assertEquals;

public class MediaPlayerTest {

    @BeforeClass
    public static void boot() throws Exception {
        HeadlessEngineAccess.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HeadlessEngineAccess.stop();
    }

    /**
     * Every abstract hook is a no-op except tick, which counts its calls, so how often the player
     * is ticked is the only thing it records.
     */
    static class CountingPlayer extends MediaPlayer {
        int ticks;
        @Override protected void tick(int elapsed) { ticks++; }
        @Override protected void prepare() { }
        @Override protected int obtainDuration() { return 0; }
        @Override protected float obtainProgress() { return 0; }
        @Override protected int obtainPosition() { return 0; }
        @Override protected void invalidateParam(Param param) { }
        @Override protected void callAction(Action action) { }
        @Override protected void specifyPosition(int value) { }
    }

    /** A player made after disposeAll() is ticked once a frame, not once by the old monitor and once by the new. */
    @Test
    public void aPlayerMadeAfterDisposeAllTicksOnceAFrame() throws Exception {
        final CountingPlayer[] player = new CountingPlayer[1];
        final int[] frames = new int[1];
        onEngine(new Runnable() {
            @Override
            public void run() {
                // A player already exists when disposeAll runs, so the second player is made after
                // an earlier one was disposed.
                new CountingPlayer();
                MediaPlayer.disposeAll();
                player[0] = new CountingPlayer();
                Project.addTickHandler(new Project.TickHandler() {
                    @Override
                    public void tick(int elapsed) {
                        frames[0]++;
                    }
                });
            }
        });
        // Lets the engine run some frames. The exact number doesn't matter, because only the two
        // counters are compared with each other.
        Thread.sleep(200);
        final int[] counts = new int[2];
        onEngine(new Runnable() {
            @Override
            public void run() {
                // Both counters are read in one engine task, so they are taken at the same frame.
                counts[0] = frames[0];
                counts[1] = player[0].ticks;
            }
        });
        assertEquals(counts[0], counts[1]);
    }
}
