/*
 * Builds the default three-test set: one float sine benchmark and two 2D drawing benchmarks on a
 * shared 640x480 GPU environment, all three sharing one limits object.
 */
package com.bralevo.ngm.uicore.benchmark.classifier.sets;

import com.bralevo.ngm.uicore.benchmark.BenchmarkLimits;
import com.bralevo.ngm.uicore.benchmark.tests.graphics.G2DTest;
import com.bralevo.ngm.uicore.benchmark.tests.math.FloatMathTest;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;

public class DefaultTestSet extends TestSet {

    G2DTest.Env envGPU;

    public DefaultTestSet() {
        super();
        envGPU = new G2DTest.Env(RenderMode.GPU, 640, 480);
        BenchmarkLimits limits = new BenchmarkLimits()
                .setFrameMaxTime(10)
                .setMaxTime(500);
        // The two-value setRanges puts mid at the average, so this test's range is 1e5, 3e5, 5e5.
        addTest(new FloatMathTest.Sin().setLimits(limits)).setRanges(1e5f, 5e5f);
        addTest(new G2DTest.DrawImage(envGPU).setLimits(limits)).setRanges(15e3f, 2e4f);
        addTest(new G2DTest.FillRect(envGPU).setLimits(limits)).setRanges(15e3f, 35e3f);
    }
}
