/*
 * Each tick advances the inherited clock, then passes its time to the synthetic timer; reset
 * clears only the timer and leaves the clock running.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.utils.timer.SyntheticTimer;

public class TimerTickHandler extends AbstractTickHandler {

    protected SyntheticTimer timer = new SyntheticTimer();

    @Override
    public void tick(int elapsed) {
        super.tick(elapsed);
        timer.update(clock.time());
    }
    
    public void reset() {
        timer.reset();
    }
    
	public SyntheticTimer getTimer() {
		return timer;
	}

}
