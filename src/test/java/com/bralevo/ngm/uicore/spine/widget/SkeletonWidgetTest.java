/*
 * Drives skeleton widgets of the spine test project on the headless engine. The skeleton loads
 * lazily during paint, a spine tween then animates a bone, and with user controls a pointer press
 * and move drag a bone. Each test starts the project, waits for its start hook and stops the
 * engine in finally, so a failed assertion still ends the loop thread.
 */
package com.bralevo.ngm.uicore.spine.widget;

import com.bralevo.ngm.uicore.SpineModule;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.events.interaction.MoveEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.spine.Bone;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SkeletonWidgetTest {

    /**
     * A skeleton widget of a project loads its skeleton (the project's "skeletons" resource, a Spine export) when it is
     * first painted; the "spine" tween starts its animation, and each frame's paint then steps it: the arm bone, moved
     * 100 px to the right over the animation's second, leaves its setup place and goes on moving.
     */
    @Test(timeout = 20000)
    public void theSpineTweenStartsTheSkeletonsAnimationAndEachFrameStepsIt() throws Exception {
        // as a game registers the engine modules it uses
        SpineModule.register();
        final CountDownLatch started = new CountDownLatch(1);
        HeadlessEngineAccess.startProject("/engine", "spine/spine.jmp", new Runnable() {
            @Override
            public void run() {
                started.countDown();
            }
        });
        try {
            assertTrue(started.await(10, TimeUnit.SECONDS));
            SkeletonWidget widget = Widgets.createAndSetupWidget(JMM.parse("{\"type\": \"skeleton\", \"skeleton\": \"hero\"}"));
            // The skeleton is loaded on first paint and may arrive later, so the test paints every
            // 20 ms until it appears; the JUnit timeout bounds this loop.
            while (widget.getSkeleton() == null) {
                widget.paint(G2D.root());
                Thread.sleep(20);
            }
            Bone arm = widget.getSkeleton().findBone("arm");
            // Before any animation runs, the arm sits at its setup world x of 10.
            assertEquals(10f, arm.getWorldX(), 0f);

            // A local animator is used instead of the stage's, so the test alone decides when the
            // tween is updated.
            Animator animator = new Animator();
            Animations.createAndSetupTween(JMM.parse("{\"type\": \"spine\", \"animation\": \"wave\"}")).createAnimation(widget).start(animator);
            animator.update(0);
            // The tween only starts the skeleton's animation; the stepping happens in paint, so
            // positions are read after a paint.
            widget.paint(G2D.root());
            float first = arm.getWorldX();
            // With a 100 px move over one second from x = 10, any frame inside that second lands
            // strictly between 10 and 110.
            assertTrue("moved: " + first, first > 10 && first < 110);
            // Three more 20 ms frames, about 60 ms of animation, must carry the arm further right.
            for (int i = 0; i < 3; i++) {
                Thread.sleep(20);
                widget.paint(G2D.root());
            }
            assertTrue("moved on: " + arm.getWorldX(), arm.getWorldX() > first);
        } finally {
            HeadlessEngineAccess.stop();
        }
    }

    /**
     * With user controls on, a controlled bone follows the pointer that presses it and drags it; the skeleton's root
     * bone, which has no parent, follows it too: pressed at its place and dragged 20 px right and 30 px down, it moves
     * there, and its child with it.
     */
    @Test(timeout = 20000)
    public void aDraggedRootBoneFollowsThePointer() throws Exception {
        SpineModule.register();
        final CountDownLatch started = new CountDownLatch(1);
        HeadlessEngineAccess.startProject("/engine", "spine/spine.jmp", new Runnable() {
            @Override
            public void run() {
                started.countDown();
            }
        });
        try {
            assertTrue(started.await(10, TimeUnit.SECONDS));
            // user-controls turns dragging on, and controls lists the bones that may be dragged,
            // here only the parentless root.
            SkeletonWidget widget = Widgets.createAndSetupWidget(JMM.parse(
                    "{\"type\": \"skeleton\", \"skeleton\": \"hero\", \"user-controls\": true, \"controls\": [\"root\"]}"));
            while (widget.getSkeleton() == null) {
                widget.paint(G2D.root());
                Thread.sleep(20);
            }
            // An extra paint after loading, so the positions read below come from a painted frame.
            widget.paint(G2D.root());
            Bone root = widget.getSkeleton().findBone("root");
            Bone arm = widget.getSkeleton().findBone("arm");
            float x = root.getWorldX(), y = root.getWorldY();

            // The press lands exactly on the root's world position, so it hits that bone.
            widget.onInteractionStart(new PressEvent(widget, 0, Pointer.TOUCH, x, y, 0, 1));
            // The move lies 20 px right of and 30 px below the press, and the paint after it
            // applies the drag.
            widget.onInteractionMove(new MoveEvent(widget, 1, Pointer.TOUCH, x + 20, y + 30));
            widget.paint(G2D.root());

            assertEquals(x + 20, root.getWorldX(), 0.01f);
            assertEquals(y + 30, root.getWorldY(), 0.01f);
            // The arm stays 10 px to the right of the root, so moving the root carries its child
            // with it.
            assertEquals(root.getWorldX() + 10, arm.getWorldX(), 0.01f);
        } finally {
            HeadlessEngineAccess.stop();
        }
    }
}
