/*
 * Benchmarks int-to-int lookups on three kinds of storage: a HashMap of boxed Integers, an
 * IntIntMap and a plain int array. init stores the len keys 0..len-1, each mapped to itself. Each
 * run looks up every one of those keys, so a run costs 100,000 gets. main measures the three side
 * by side.
 */
package com.bralevo.ngm.uicore.benchmark.tests.lang;

import com.bralevo.ngm.uicore.benchmark.Benchmark;
import com.bralevo.ngm.uicore.benchmark.BenchmarkLimits;
import com.bralevo.utils.collections.IntIntMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class MapTest extends Benchmark {

    int len = 100 * 1000;

    @Override
    public void init() {
        super.init();
        for (int i = 0; i < len; i++) {
            put(i, i);
        }
    }

    @Override
    public void run() {
        for (int i = 0; i < len; i++) {
            get(i);
        }
    }

    abstract void put(int k, int v);

    abstract int get(int k);

    @Override
    protected String getDefaultTitle() {
        return super.getDefaultTitle() + " (elms=" + len + ")";
    }

    static class IntInt extends MapTest {

        IntIntMap map;

        @Override
        public void init() {
            map = new IntIntMap();
            super.init();
        }

        @Override
        void put(int k, int v) {
            map.put(k, v);
        }

        @Override
        int get(int k) {
            return map.get(k);
        }
    }

    static class JDKIntInt extends MapTest {

        HashMap<Integer, Integer> map;

        @Override
        public void init() {
            map = new HashMap<Integer, Integer>();
            super.init();
        }

        @Override
        void put(int k, int v) {
            map.put(k, v);
        }

        @Override
        int get(int k) {
            // Unboxing would fail on a missing key, but init has stored every key that run asks
            // for.
            return map.get(k);
        }
    }

    static class IntArr extends MapTest {

        int[] map;

        @Override
        public void init() {
            // The array is sized to len so that keys 0..len-1 are valid indexes.
            map = new int[len];
            super.init();
        }

        @Override
        void put(int k, int v) {
            map[k] = v;
        }

        @Override
        int get(int k) {
            return map[k];
        }
    }

    public static void main(String[] args) {
        final BenchmarkLimits limits = new BenchmarkLimits().setMaxIterations(-2).setMaxTime(3000);
        final List<Benchmark> tests = new ArrayList<Benchmark>();
        tests.add(new JDKIntInt());
        tests.add(new IntInt());
        tests.add(new IntArr());

        // The first pass runs each benchmark with its default limits and ignores the results; the
        // second pass applies the shared limits and prints what startSync returns.
        for (Benchmark test : tests) {
            test.startSync();
        }
        for (Benchmark test : tests) {
            test.setLimits(limits);
            System.out.println(test.startSync());
        }
    }
}
