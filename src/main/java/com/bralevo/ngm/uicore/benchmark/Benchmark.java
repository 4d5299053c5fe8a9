/*
 * Base for benchmarks whose run method is called repeatedly until BenchmarkLimits stop it, with
 * timings read from a BenchmarkTimer. start runs iterations in frames: each frame works until a
 * per-frame limit is hit, then reschedules itself with Project.runLater, and TestHandler is told
 * at init and at finish. startSync runs the whole loop in one call without frames or a handler.
 * Both record total elapsed time and iteration count through setTimings, which feeds the getters
 * and toString.
 */
package com.bralevo.ngm.uicore.benchmark;

import com.bralevo.ngm.uicore.BenchmarkModule;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.reflection.Reflection;

public abstract class Benchmark {
	private String title;
	public int iterations,
			frames;
	private int currentIteration = 0;
	/**
	 * Accumulated run time in the timer's unit; time limits are compared against timer readings in
	 * that same unit.
	 */
	private double elapsed;
	private BenchmarkTimer timer;
	private BenchmarkLimits limits = new BenchmarkLimits();
	/**
	 * Timer reading taken when start begins; each frame compares it with the current time to end
	 * the run by the overall time limit.
	 */
	private double start;

	public Benchmark() {
		this.timer = BenchmarkModule.createTimer();
	}

	public abstract void run();

	public void init() {
	}

	/**
	 * Called when benchmark is finished.
	 */
	public void finish() {
		
	}

	public BenchmarkTimer getTimer() {
		return timer;
	}

	public String getTitle() {
		// The title is computed lazily from the class's simple name on first request.
		if (title == null) {
			title = getDefaultTitle();
		}

		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	protected String getDefaultTitle() {
		return Reflection.simpleName(this);
	}
	
	public int getCurrentIteration() {
		return currentIteration;
	}

	public BenchmarkLimits getLimits() {
		return limits;
	}

	public Benchmark setLimits(BenchmarkLimits limits) {
		this.limits = limits;
		return this;
	}
	
	public int getFrames() {
		return frames;
	}
	
	public double getElapsed() {
		return elapsed;
	}

	public int getIterations() {
		return iterations;
	}

	/**
	 * Converts elapsed time from the timer's unit to seconds; with a millisecond timer, 2500
	 * elapsed and 5000 iterations give 2.5 s and 2000 ops/s. A zero elapsed time returns -1.
	 */
	public double iterationsPerSecond() {
		double elapsedS = getTimer().getUnit().convert(getElapsed(), BenchmarkTimer.Unit.S);
		return elapsedS > 0 ? getIterations() / elapsedS : -1;
	}

	/**
	 * init and onInit run before the start time is taken, so setup is not timed; the first frame
	 * runs synchronously and later frames run through Project.runLater.
	 */
	public void start(final TestHandler hdl) {
		
		init();		
		
		if (hdl != null) {
			hdl.onInit(this);
		}
		
		start = getTimer().now();

		startFrame(hdl);
	}
	
	public Benchmark startSync() {
		init();
		int iterations = 0;
		int maxLoops = getLimits().getMaxIterations();
		double maxTime = getLimits().getMaxTime();
		BenchmarkTimer timer = getTimer();
		double elapsed;
		// The timer is reset after init so that setup time is excluded, and the loop body always
		// runs at least once.
		timer.refresh();
		
		do {
			iterations++;
			setCurrentIteration(iterations);
			run();
			elapsed = timer.getElapsed();
		} while (iterations <= maxLoops && elapsed < maxTime);
		
		finish();
		
		// frames is not changed on this path.
		setTimings(elapsed , iterations);
		
		return this;
	}
	
	protected void startFrame(final TestHandler hdl) {	
		BenchmarkTimer timer = getTimer();
		BenchmarkLimits limits = getLimits();
		frames++;
		
		int iterations = 0,
			totalIterations = getCurrentIteration(),
			maxLoops = limits.getMaxIterations(),
			frameMaxLoops = limits.getFrameMaxIterations();

		double totalElapsed = getElapsed(),
			   elapsed,
			   maxTime = limits.getMaxTime(),
			   frameMaxTime = limits.getFrameMaxTime();		
				
		// This check uses time since start, including the gaps between frames, while the in-frame
		// check below uses only accumulated run time.
		if (timer.now() - start > maxTime) {			
			finish();

			if (hdl != null) {
				hdl.onFinish(this);
			}
			
			return;
		} 
		
		timer.refresh();

		do {
			iterations++;
			totalIterations++;

			setCurrentIteration(totalIterations);
			run();
			
			// time since the frame started, added to the time of earlier frames
			elapsed = timer.getElapsed();
			// The run time of earlier frames is added to the time spent in this frame, so waits
			// between frames are not counted.
			double currentElapsed = totalElapsed + elapsed;
			
			// Timings are updated every iteration, so finish and onFinish see current values.
			setTimings(currentElapsed, totalIterations);

			if (totalIterations > maxLoops || currentElapsed >= maxTime) {
				finish();

				if (hdl != null) {
					hdl.onFinish(this);
				}

				return;
			}
	} while (iterations < frameMaxLoops && elapsed < frameMaxTime);
		
		// The next frame is scheduled only when a per-frame limit ended the loop and the total
		// limits have not been reached.
		Project.runLater(new Runnable() {
			@Override
			public void run() {
				startFrame(hdl);
			}
		});
	}
	
	protected void setCurrentIteration(int val) {
		currentIteration = val;
	}
	
	protected void setTimings(double elapsed, int iterations) {
		this.elapsed = elapsed;
		this.iterations = iterations;
	}
	
	@Override
	public String toString() {
		return getTitle() + "\t{frames: " + getFrames()
				+ " time:" + getElapsed()
				+ " ops: " + getIterations()
				+ " ops/sec: " + iterationsPerSecond() + "}";
	}
}
