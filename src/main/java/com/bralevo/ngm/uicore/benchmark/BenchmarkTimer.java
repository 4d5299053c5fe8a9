/*
 * Measures elapsed time in a chosen unit and converts values between units.
 */
package com.bralevo.ngm.uicore.benchmark;

public class BenchmarkTimer {

	public enum Unit {
		S(1),
		MS(1_000),
		US(1_000_000),
		NS(1_000_000_000);

		double frac;

		Unit(int frac) {
			this.frac = frac;
		}

		/**
		 * Divides by this unit's factor and multiplies by the target's; for example, 2500 MS to S
		 * gives 2500 / 1000 * 1 = 2.5.
		 */
		public double convert(double timeIn, Unit unit) {
			return this == unit ? timeIn				
				: (timeIn / frac) * unit.frac;				
		}
	}
	
	private double start;
	private Unit unit = Unit.MS;
	
	public BenchmarkTimer() {
		refresh();
	}
	
	/**
	 * This constructor does not call refresh, so refresh must be called before getElapsed returns
	 * a span.
	 */
	public BenchmarkTimer(Unit unit) {
		this.unit = unit;
	}
	
	public Unit getUnit() {
		return unit;
	}
	
	public void setUnit(Unit unit) {
		this.unit = unit;
	}
	
	public double refresh() {
		return start = now();
	}
	
	public double getElapsed() {
		return now() - start;
	}
	
	public double getElapsed(Unit unit) {
		return getUnit().convert(getElapsed(), unit);
	}
	
	protected double now() {
		// MS readings come from wall-clock milliseconds, while US and NS come from nanoTime; any
		// other unit reaches the default case and throws.
		switch (unit) {
			case MS:
				return System.currentTimeMillis();
			case US:
				return System.nanoTime() / 1_000d;
			case NS:
				return System.nanoTime();		
			default:
				throw new IllegalArgumentException("Unknown unit");
		}
	}
}
