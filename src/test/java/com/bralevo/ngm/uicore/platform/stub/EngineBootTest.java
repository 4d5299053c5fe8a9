package com.bralevo.ngm.uicore.platform.stub;

import com.bralevo.ngm.uicore.animation.Animation;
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
        final float[] value = {0};
        HeadlessEngine engine = new HeadlessEngine();
        engine.start(new Runnable() {
            @Override
            public void run() {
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
        assertEquals(1f, value[0], 0f);
        assertTrue(engine.stop());
    }
}
