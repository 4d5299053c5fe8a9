package com.bralevo.ngm.uicore.events.common;

import com.bralevo.ngm.uicore.common.Progress;
import com.bralevo.ngm.uicore.events.Event;

/**
 * External {@link Progress} action that can be attached for example to loading of resources. Where loading 
 * status sometimes change asynchronously and it is not known what exactly percentage of total work is done. 
 * In that case progress can be used where it's not required to update values, but
 * events are fired externally, once changes smoothed. 
 */
public class ProgressEvent extends Event implements Progress {

	/**
	 * Not clamped; done may exceed total, giving a percentage above 100.
	 */
	float done; 
	float total;
	
	public ProgressEvent(Object source) {
		this(source, 0f, 0f);
	}
	
 	/**
	 * @param done done 
	 * @param total total
	 */
	public ProgressEvent(Object source, float done, float total) {
		super(source);
		update(done, total);
	}

	@Override
	public void update(final float done, final float total) {
		this.done = done;
		this.total = total;
	}
	
	@Override
	public float getTotal() {
		return total;
	}
	
	@Override
	public float getDone() {
		return done;
	}
	
	/**
	 * Negative total gives 0; zero total counts as complete, 100. Example: done 3, total 12 gives
	 * 25.
	 */
	public float getPercent() {
		if (total < 0)
			return 0;
		return total == 0 ?
				100 : done/total * 100f;
	}
	
	@Override
	public String toString() {
		// Appends directly after the superclass text with no separator.
		return super.toString() + done + "/" + total + " (" + getPercent() + "%)";
	}
}
