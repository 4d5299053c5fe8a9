/*
 * Counts onEnd or run calls and calls onFinish on every (skipCount + 1)-th one, resetting the
 * count before onFinish runs.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public abstract class DelayedHandler extends AnimationHandler implements Runnable {
	
	private int count;

	private int skipCount;

	public DelayedHandler() {
	}

	public DelayedHandler(int skipCount) {
		init(skipCount);
	}

	public void reset() {
		count = 0;
	}

	public void init(int skipCount) {
		this.skipCount = skipCount;
		reset();
	}

	@Override
	public void run() {
		// The post-increment compares the old count. For example, with skipCount 2 the calls see
		// 0, 1 and 2, so the third call fires.
		if(skipCount <= count++) {
			reset();
			onFinish();
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onEnd() {
		run();
	}

	abstract public void onFinish();

}
