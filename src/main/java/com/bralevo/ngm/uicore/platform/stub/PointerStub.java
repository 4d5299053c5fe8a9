/*
 * Pointer that only remembers its listener, returning the last one set, and always reports itself
 * disabled, ignoring setEnabled.
 */
package com.bralevo.ngm.uicore.platform.stub;

import playn.core.Pointer;

public class PointerStub implements Pointer {

	private Listener listenerStub = null;
	
	@Override
	public void setListener(Listener listener) {
		listenerStub = listener;

	}
	
	@Override
	public Listener listener(){
		return listenerStub;
	}

	@Override
	public void cancelLayerDrags() {
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

}
