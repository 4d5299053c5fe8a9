/*
 * Benchmarks double-precision arithmetic. Each nested subclass supplies one operation, and the
 * inherited run feeds it an argument derived from the Benchmark base class's current iteration.
 * getAllTests builds the suite in a fixed order. main runs that suite twice: first as a warm-up
 * with default limits, then with shared limits, printing each result. Trig subclasses change only
 * how the argument is derived, not how run calls the operation.
 */
package com.bralevo.ngm.uicore.benchmark.tests.math;

import com.bralevo.ngm.uicore.benchmark.Benchmark;
import com.bralevo.ngm.uicore.benchmark.BenchmarkLimits;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <h3>Доступные методы</h3>
 * <ul>
 * <li><b>operation</b> - ключевая операция</li>
 * <li><b>getDoubleArg</b> - аргумент для операции</li>
 * </ul>
 * <p/>
 */
public abstract class DoubleMathTest extends Benchmark {

    /**
     * Получить аргумент для операции в данной итерации.
     */
    public double getDoubleArg() {
        // The cast happens before the division, so the quotient keeps its fraction: iteration 7
        // yields 0.7 rather than 0.
        return (double) getCurrentIteration() / 10;
    }

    public void run() {
        // Each iteration computes a fresh argument and passes it to the subclass operation; the
        // returned value is not kept.
        operation(getDoubleArg());
    }

    /**
     * Собственно тестируемая операция.
     */
    public abstract double operation(double arg);

    public static List<Benchmark> getAllTests() {
        List<Benchmark> tests = new ArrayList<Benchmark>();
        // Each multiplication-based power is placed just before the Pow test with the same
        // exponent, so their printed results appear side by side.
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
            // Warm-up pass: every test runs once with its default limits, and the returned result
            // is not printed.
            for (Benchmark test : tests) {
                test.startSync();
            }
        }
        {// test
            BenchmarkLimits limits = new BenchmarkLimits();
            // One limits object is shared by every test in the measured pass, so all tests run
            // under the same iteration setting.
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

    public static class Div extends DoubleMathTest {
        public double operation(double arg) {
            // Iteration 0 gives arg 0, so the small positive constant added to the divisor keeps
            // it from being zero.
            return 1 / (arg + 1.1920928955078125e-07);
        }
    }

    public static class Rand extends DoubleMathTest {
        /**
         * Created once per test instance; operation ignores its argument and draws the next double
         * from this generator on each call.
         */
        Random random = MathUtils.random();

        public double operation(double arg) {
            return random.nextDouble();
        }
    }

    public static class Pow extends DoubleMathTest {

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
            // Appending the exponent keeps Pow(2), Pow(3) and Pow(4) distinguishable in the
            // printed results.
            return super.getDefaultTitle() + "^" + getExp();
        }

        public double operation(double arg) {
            // Goes through the general Math.pow call, which the MulPow classes reproduce with
            // repeated multiplication.
            return Math.pow(arg, getExp());
        }
    }

    public static class MulPow2 extends DoubleMathTest {
        public double operation(double arg) {
            return arg * arg;
        }
    }

    public static class MulPow3 extends DoubleMathTest {
        public double operation(double arg) {
            return arg * arg * arg;
        }
    }

    public static class MulPow4 extends DoubleMathTest {
        public double operation(double arg) {
            return arg * arg * arg * arg;
        }
    }

    public static class Sqrt extends DoubleMathTest {
        public double operation(double arg) {
            return Math.sqrt(arg);
        }
    }

    public static class Sin extends Trig {
        public double operation(double arg) {
            return Math.sin(arg);
        }
    }

    public static class Cos extends Trig {
        public double operation(double arg) {
            return Math.cos(arg);
        }
    }

    public static class Tan extends Trig {
        public double operation(double arg) {
            return Math.tan(arg);
        }
    }

    public static abstract class Trig extends DoubleMathTest {
        public double getDoubleArg() {
            // Converts the iteration number to radians, narrows it to float and divides by a
            // constant, so trig tests receive a different sequence than the iteration/10 rule;
            // iteration 0 still yields 0.
            return (float) MathUtils.toRadians(getCurrentIteration()) / 6.2831855f;
        }
    }
}
