/*
 * Drives animations by hand through an Animator, passing each update an absolute time in ms, and
 * records what they do in a shared log. The tests cover a sequence holding a tween and a delay, a
 * group with a chained step running beside a repeat, and a tween stopped midway. Each animation
 * takes its start from the first update it sees, so the expected log entries and values follow
 * from the times passed in.
 */
package com.bralevo.ngm.uicore.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AnimationTest {

    /**
     * Each test gets its own list, because JUnit 4 creates a new instance for every test method.
     */
    private final List<String> log = new ArrayList<>();

    /**
     * Builds an instant step that appends the name to the log when it is reached.
     */
    private Animation.Action mark(final String name) {
        return new Animation.Action(new Runnable() {
            @Override
            public void run() {
                log.add(name);
            }
        });
    }

    /** A sequence runs its steps in order over time; its tween is at its set values at its set times; its handler hears start and end. */
    @Test
    public void sequenceRunsItsStepsInOrderAndTheTweenEndsAtItsValue() {
        final float[] value = {-1};
        Animator animator = new Animator();
        Animation.Sequence seq = new Animation.Sequence(mark("first"),
                new Animation.One(new Animation.Value() {
                    @Override
                    public void set(float v) {
                        value[0] = v;
                    }
                }).from(10).to(30).in(200),
                new Animation.Delay(100), mark("last"));
        seq.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                log.add("start");
            }

            @Override
            public void onEnd() {
                log.add("end");
            }
        });
        animator.add(seq);

        // Start time is 1000: the handler's start and the instant first step run at once, and the
        // tween sets its from value of 10.
        animator.update(1000);
        assertEquals("[start, first]", log.toString());
        assertEquals(10f, value[0], 1e-4f);
        animator.update(1100);
        // Worked: 100 of 200 ms is halfway from 10 to 30, which is 20.
        assertEquals(20f, value[0], 1e-4f);
        animator.update(1200);
        // At exactly 200 ms the tween gives 30 with no tolerance, and the 100 ms delay then runs
        // from 1200 to 1300.
        assertEquals(30f, value[0], 0f);
        animator.update(1299);
        assertTrue(seq.isAnimating());
        assertEquals("[start, first]", log.toString());
        animator.update(1300);
        assertEquals("[start, first, last, end]", log.toString());
        assertFalse(seq.isAnimating());
    }

    /** A group ends with its longest member; what is chained with then() starts at that end; a repeat runs its count. */
    @Test
    public void groupThenAndRepeat() {
        Animator animator = new Animator();
        Animation.Group group = new Animation.Group(new Animation.Delay(50), new Animation.Delay(80));
        group.then().add(mark("after"));
        // Worked: the repeat ticks at 30, 60 and 90 ms, and the group ends with its 80 ms delay,
        // so after runs at 80. That gives the order tick, tick, after, tick.
        animator.add(new Animation.Repeat(new Animation.Sequence(new Animation.Delay(30), mark("tick")), 3));
        animator.add(group);
        for (int t = 0; t <= 200; t += 10) {
            animator.update(t);
            // At 70 the 50 ms delay has finished but the 80 ms one has not, so the group is still
            // running.
            if (t == 70) {
                assertTrue(group.isAnimating());
            }
        }
        assertEquals("[tick, tick, after, tick]", log.toString());
        assertTrue(animator.isEmpty());
    }

    /** A stopped animation sets nothing more and its chained step never runs. */
    @Test
    public void stopCancels() {
        final int[] canceled = {0};
        final float[] value = {0};
        Animator animator = new Animator();
        Animation.One tween = new Animation.One(new Animation.Value() {
            @Override
            public void set(float v) {
                value[0] = v;
            }
        }).from(0).to(100).in(100);
        tween.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onCancel() {
                canceled[0]++;
            }
        });
        tween.then().add(mark("never"));
        // start(animator) adds the tween to the animator, and the update at 0 sets its start time.
        tween.start(animator);
        animator.update(0);
        animator.update(50);
        tween.stop();
        // Had the tween still been running, the update at 100 would have set 100.
        animator.update(100);
        assertEquals(50f, value[0], 1e-4f);
        assertEquals(1, canceled[0]);
        assertTrue(log.isEmpty());
    }
}
