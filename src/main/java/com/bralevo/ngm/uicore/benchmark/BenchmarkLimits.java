package com.bralevo.ngm.uicore.benchmark;

public class BenchmarkLimits {
	/**
	 * Sentinels for the setters: DEFAULT keeps the current value, MAX means no limit.
	 */
	public static final int
			DEFAULT = -1,
			MAX = -2;
	
	private int maxIterations = 100_000,
			frameMaxIterations = Integer.MAX_VALUE;

	/**
	 * Time limits are in the timer's unit, by default milliseconds, so 1000 is one second.
	 */
	private double maxTime = 1000,
			frameMaxTime = Integer.MAX_VALUE;

	public int getMaxIterations() {
		return maxIterations;
	}

	/**
	 * Sets max iterations.
	 * @param val iterations count
	 *        -1 -> set default value
	 *        -2 -> no limit
	 */
	public BenchmarkLimits setMaxIterations(int val) {		
		if (val != DEFAULT) {
			// Any other value, including zero or other negatives, is stored as given.
			this.maxIterations = (val == MAX) ?  Integer.MAX_VALUE : val;
		}

		return this;
	}

	public double getMaxTime() {
		return maxTime;
	}

	/**
	 * Sets max time.
	 * @param val time limit
	 *        -1 -> set default value
	 *        -2 -> no limit
	 */	
	public BenchmarkLimits setMaxTime(int val) {		
		if (val != DEFAULT) {			
			// MAX maps to Integer.MAX_VALUE even though the field is double, so "no limit" is
			// still a finite value.
			this.maxTime = (val == MAX) ? Integer.MAX_VALUE : val;
		}

		return this;
	}

	public int getFrameMaxIterations() {
		return frameMaxIterations;
	}

	/**
	 * Sets max iterations per frame.
	 * @param val iterations count
	 *        -1 -> set default value
	 *        -2 -> no limit
	 */	
	public BenchmarkLimits setFrameMaxIterations(int val) {		
		if (val != DEFAULT) {			
			this.frameMaxIterations = (val == MAX) ? Integer.MAX_VALUE : val;
		}

		return this;
	}

	public double getFrameMaxTime() {
		return frameMaxTime;
	}

	/**
	 * Sets max time per frame.
	 * @param val time limit
	 *        -1 -> set default value
	 *        -2 -> no limit
	 */		
	public BenchmarkLimits setFrameMaxTime(int val) {		
		if (val != DEFAULT) {			
			this.frameMaxTime = (val == MAX) ? Integer.MAX_VALUE : val;
		}

		return this;
	}
}
