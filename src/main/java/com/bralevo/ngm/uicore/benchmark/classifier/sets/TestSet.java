/*
 * Holds an ordered list of tests and runs their benchmarks one after another. run copies the list
 * into a queue, signals onStart and starts the first benchmark with a ChainHandler. Each time a
 * benchmark finishes, that handler takes the next test from the queue and starts it. Once the
 * queue is empty, the handler signals onFinish.
 */
package com.bralevo.ngm.uicore.benchmark.classifier.sets;

import com.bralevo.ngm.uicore.benchmark.Benchmark;
import com.bralevo.ngm.uicore.benchmark.TestHandler;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.List;

public class TestSet {

    private List<Test> tests = new ArrayList<Test>();
    private List<Test> currentTests;
    private Handler handler;

    public TestSet() {

    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Test addTest(Test test) {
        tests.add(test);
        return test;
    }

    public Test addTest(Benchmark benchmark) {
        return addTest(new Test(benchmark));
    }

    public List<Test> getTests() {
        return tests;
    }

    public void run() {
        List<Test> tests = getTests();
        // A fresh copy is made on each run, so tests are consumed from the copy and the registered
        // list stays intact; calling run again restarts from the first test.
        currentTests = new ArrayList<Test>(tests);

        final ChainHandler testHandler = new ChainHandler();

        onStart();
        Test firstTest = getNextTest();
        // An empty set still reports onStart followed directly by onFinish.
        if (firstTest == null) {
            onFinish();
            return;
        }
        firstTest.getBenchmark().start(testHandler);
    }

    protected void onStart() {
        Handler handler = getHandler();
        if (handler != null) handler.onStart(this);
    }

    protected void onFinish() {
        Handler handler = getHandler();
        if (handler != null) handler.onFinish(this);
    }

    protected Test getNextTest() {
        return currentTests.isEmpty() ? null : currentTests.remove(0);
    }

    class ChainHandler implements TestHandler {

        @Override
        public void onInit(Benchmark test) {
        }

        @Override
        public void onIteration(Benchmark test) {
        }

        @Override
        public void onFinish(Benchmark test) {
            final Test nextTest = getNextTest();
            if (nextTest == null) {
                TestSet.this.onFinish();
            } else {
                final ChainHandler testHandler = this;
                // The same handler instance is reused for every test in the chain; starting the
                // next test is passed to Project.runLater rather than done inside this callback.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        nextTest.getBenchmark().start(testHandler);
                    }
                });
            }
        }
    }

    public interface Handler {
        void onStart(TestSet testSet);
        void onFinish(TestSet testSet);
    }

}
