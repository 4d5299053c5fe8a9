/*
 * Base for calculators configured from a JMObject node: each starts enabled, and setup changes
 * that only when the node has an "enabled" key.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class AbstractWinCalculator implements IWinCalculator, Configurable<JMObject<JMNode>> {

	private boolean enabled = true;
	
	@Override
	public void setup(JMObject<JMNode> data) {
		if (data.contains("enabled")){
			setEnabled(data.getBoolean("enabled"));
		}	
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
