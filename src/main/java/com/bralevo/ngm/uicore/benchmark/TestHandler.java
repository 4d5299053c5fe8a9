/*
 * Callbacks for a Benchmark run; Benchmark.start calls onInit first and onFinish when the limits
 * end the run.
 */
package com.bralevo.ngm.uicore.benchmark;

public interface TestHandler {
	void onInit(Benchmark test);
	void onIteration(Benchmark test);
	void onFinish(Benchmark test);
}
