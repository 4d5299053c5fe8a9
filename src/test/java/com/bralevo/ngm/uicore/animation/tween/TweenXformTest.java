/*
 * Runs each kind of transform tween to its end on a headless engine and reads the widget's final
 * transform. runToEnd gives every tween a 100 ms duration, an empty before-transform and an
 * after-transform that moves by (0, 7). It then starts the tween on a fresh Animator and updates
 * it at 0 and 100. The expected numbers show where that (0, 7) move lands once each kind of tween
 * has been applied.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.parents.HBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TweenXformTest {

    @BeforeClass
    public static void boot() throws Exception {
        HeadlessEngineAccess.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HeadlessEngineAccess.stop();
    }

    private static Transform2D runToEnd(TweenAnimation tween) {
        tween.setup(JMM.parse("{\"duration\": 100, \"xform.before\": {}, \"xform.after\": {\"translate\": [0, 7]}}"));
        HBox widget = new HBox();
        Animator animator = new Animator();
        tween.createAnimation(widget).start(animator);
        // The updates at 0 and then 100 carry the tween from its start to the end of its 100 ms
        // duration.
        animator.update(0);
        animator.update(100);
        return widget.transform();
    }

    /** A translate tween with an after-transform ends at its target, with the after-transform added on top. */
    @Test
    public void aTranslateTweenKeepsItsMoveUnderAnAfterTransform() {
        Transform2D t = runToEnd(new TweenTranslate().setToX(new UnitValue(40f, Unit.PX)).setToY(new UnitValue(0f, Unit.PX)));
        // The tween's 40 px in x and the after-transform's 7 in y add up independently.
        assertEquals(40f, t.tx(), 1e-4f);
        assertEquals(7f, t.ty(), 1e-4f);
    }

    /** A skew tween with an after-transform ends at its skew, with the after-transform added on top. */
    @Test
    public void aSkewTweenKeepsItsSkewUnderAnAfterTransform() {
        Transform2D t = runToEnd(new TweenSkew().setToX(new UnitValue(0.5f, Unit.RAD)).setToY(new UnitValue(0f, Unit.RAD)));
        // A 0.5 rad skew puts tan 0.5, about 0.546, in m10, while the after-move keeps its y of 7.
        assertEquals((float) Math.tan(0.5), t.m10(), 1e-4f);
        assertEquals(7f, t.ty(), 1e-4f);
    }

    /** Scale, rotate and shear tweens also end at their value, with the after-transform added in their space. */
    @Test
    public void scaleRotateAndShearTweensKeepTheirValueUnderAnAfterTransform() {
        Transform2D scaled = runToEnd(new TweenScale().setToX(new UnitValue(2f, Unit.PX)).setToY(new UnitValue(2f, Unit.PX)));
        assertEquals(2f, scaled.m00(), 1e-4f);
        // A scale of 2 doubles the after-move because it is applied in the scaled space: 7 × 2 =
        // 14.
        assertEquals(14f, scaled.ty(), 1e-4f);
        Transform2D rotated = runToEnd(new TweenRotate().setTo(new UnitValue(0.5f, Unit.RAD)));
        // Rotated by 0.5 rad, the y part of the (0, 7) move becomes 7·cos 0.5, about 6.14.
        assertEquals(7f * (float) Math.cos(0.5), rotated.ty(), 1e-4f);
        Transform2D sheared = runToEnd(new TweenShear().setToX(new UnitValue(0.5f, Unit.PX)).setToY(new UnitValue(0f, Unit.PX)));
        assertEquals(0.5f, sheared.m10(), 1e-4f);
        // A 0.5 shear in x puts 0.5 in m10 and turns the after-move's y of 7 into an x of 0.5 × 7
        // = 3.5.
        assertEquals(3.5f, sheared.tx(), 1e-4f);
    }
}
