/*
 * Runs a test set of benchmarks, then rates the device by averaging each test's normalized score
 * and comparing the average with two bounds. Call run first and read the class from its callback,
 * because the scores come from the benchmarks' measured speed.
 */
package com.bralevo.ngm.uicore.benchmark.classifier;

import com.bralevo.ngm.uicore.benchmark.classifier.sets.DefaultTestSet;
import com.bralevo.ngm.uicore.benchmark.classifier.sets.Test;
import com.bralevo.ngm.uicore.benchmark.classifier.sets.TestSet;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class DeviceClassifier {

    private TestSet testSet;

    public DeviceClassifier(TestSet testSet) {
        this.testSet = testSet;
    }

    public DeviceClassifier() {
        this(new DefaultTestSet());
    }

    /**
     * Replaces any handler already set on the test set; the given handler, if not null, receives
     * this classifier once every test has finished.
     */
    public void run(final Handler<DeviceClassifier> handler) {
        testSet.setHandler(new TestSet.Handler() {
            @Override
            public void onStart(TestSet testSet) {

            }

            @Override
            public void onFinish(TestSet testSet) {
                if (handler != null) handler.handle(DeviceClassifier.this);
            }
        });
        testSet.run();
    }

    public DeviceClass getDeviceClass() {
        return getDeviceClass(-0.35f, 0.35f);
    }

    public DeviceClass getDeviceClass(float lowBound, float midBound) {
        List<Test> tests = testSet.getTests();
        float p = 0;
        for (Test test : tests) {
            p += test.calcProbability();
        }
        // With no tests this is 0/0, which is NaN; NaN fails both comparisons below, so the result
        // is MEDIUM.
        p /= tests.size();
        if (p > midBound) return DeviceClass.HIGH;
        if (p < lowBound) return DeviceClass.LOW;
        return DeviceClass.MEDIUM;
    }
}
