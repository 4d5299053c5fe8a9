/*
 * Feeds the inherited clock's time into a SyntheticTimer on every tick, after the base tick
 * handling runs; reset delegates to the timer.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.utils.timer.SyntheticTimer;

public class TimerTickHandler extends AbstractTickHandler {
	
	protected SyntheticTimer timer = new SyntheticTimer();
	
	@Override
	public void tick(int delay) {
		super.tick(delay);
		
		timer.update(clock.time());
	}
	
	public void reset() {
		timer.reset();
	}
	
	public SyntheticTimer getTimer() {
		return timer;
	}
}
