/*
 * Benchmarks single-precision arithmetic. The structure matches the double version, but the power,
 * root, random and trig operations go through MathUtils instead of java.lang.Math. Each subclass
 * implements operation, and the inherited run passes it an argument taken from the current
 * iteration. main runs the suite from getAllTests once as a warm-up and then again under shared
 * limits, printing each result.
 */
package com.bralevo.ngm.uicore.benchmark.tests.math;

import com.bralevo.ngm.uicore.benchmark.Benchmark;
import com.bralevo.ngm.uicore.benchmark.BenchmarkLimits;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <h3>Доступные методы</h3>
 * <ul>
 * <li><b>operation</b> - ключевая операция</li>
 * <li><b>getFloatArg</b> - аргумент для операции</li>
 * </ul>
 * <p/>
 */
public abstract class FloatMathTest extends Benchmark {

    /**
     * Получить аргумент для операции в данной итерации.
     */
    public float getFloatArg() {
        // The float cast precedes the division, so iteration 3 yields 0.3f instead of truncating
        // to 0.
        return (float) getCurrentIteration() / 10;
    }

    public void run() {
        // Only the call matters here; the float returned by operation is dropped.
        operation(getFloatArg());
    }

    /**
     * Собственно тестируемая операция.
     */
    public abstract float operation(float arg);

    public static List<Benchmark> getAllTests() {
        List<Benchmark> tests = new ArrayList<Benchmark>();
        // The ordering pairs each repeated-multiplication test with the Pow test of the same
        // exponent, so they can be compared directly in the output.
        tests.add(new Div());
        tests.add(new Rand());
        tests.add(new Sqrt());
        tests.add(new MulPow2());
        tests.add(new Pow(2));
        tests.add(new MulPow3());
        tests.add(new Pow(3));
        tests.add(new MulPow4());
        tests.add(new Pow(4));
        tests.add(new Sin());
        tests.add(new Cos());
        tests.add(new Tan());
        return tests;
    }

    public static void main(String[] args) {
        List<Benchmark> tests = getAllTests();
        {// warm-up
            for (Benchmark test : tests) {
                // Warm-up pass with default limits; these results are discarded.
                test.startSync();
            }
        }
        {// test
            BenchmarkLimits limits = new BenchmarkLimits();
            // The same limits instance is applied to every test in the measured pass.
            limits.setMaxIterations(-2);
            for (Benchmark test : tests) {
                test.setLimits(limits);
                System.out.println(test.startSync());
            }
        }
    }

    /////////////////////////////////////
    // Собственно тесты
    /////////////////////////////////////

    public static class Div extends FloatMathTest {
        public float operation(float arg) {
            // At iteration 0 the argument is 0f, and the added float constant prevents division by
            // zero.
            return 1 / (arg + 1.1920929e-07f);
        }
    }

    public static class Rand extends FloatMathTest {
        public float operation(float arg) {
            // Unlike the double Rand, the per-iteration argument is passed through to
            // MathUtils.random.
            return MathUtils.random(arg);
        }
    }

    public static class Pow extends FloatMathTest {

        private int exp = 2;

        public Pow(int exp) {
            setExp(exp);
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        protected String getDefaultTitle() {
            // The exponent suffix distinguishes the three Pow instances in printed output.
            return super.getDefaultTitle() + "^" + getExp();
        }

        public float operation(float arg) {
            // Delegates to MathUtils.pow with an int exponent, for comparison against the MulPow
            // classes.
            return MathUtils.pow(arg, getExp());
        }
    }

    public static class MulPow2 extends FloatMathTest {
        public float operation(float arg) {
            return arg * arg;
        }
    }

    public static class MulPow3 extends FloatMathTest {
        public float operation(float arg) {
            return arg * arg * arg;
        }
    }

    public static class MulPow4 extends FloatMathTest {
        public float operation(float arg) {
            return arg * arg * arg * arg;
        }
    }

    public static class Sqrt extends FloatMathTest {
        public float operation(float arg) {
            return MathUtils.sqrt(arg);
        }
    }

    public static class Sin extends Trig {
        public float operation(float arg) {
            return MathUtils.sin(arg);
        }
    }

    public static class Cos extends Trig {
        public float operation(float arg) {
            return MathUtils.cos(arg);
        }
    }

    public static class Tan extends Trig {
        public float operation(float arg) {
            return MathUtils.tan(arg);
        }
    }

    public static abstract class Trig extends FloatMathTest {
        public float getFloatArg() {
            // Trig tests replace the iteration/10 rule with the iteration converted by
            // MathUtils.toRadians, narrowed to float and divided by a constant.
            return (float) MathUtils.toRadians(getCurrentIteration()) / 6.2831855f;
        }
    }
}
