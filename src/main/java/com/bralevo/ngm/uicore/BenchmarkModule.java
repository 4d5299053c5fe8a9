/*
 * Module with no init work that hands out a new BenchmarkTimer on each createTimer call.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.benchmark.BenchmarkTimer;

public class BenchmarkModule extends UICoreModule {

    public static BenchmarkTimer createTimer() {
        return new BenchmarkTimer();
    }

    @Override
    public void init() {
    }

}
