/*
 * Sets up every state child once, hiding it and writing the line number into it, then shows the ON
 * or OFF widget to match the active flag and the disabled state.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

/**
 * Generic side button
 */
public class SideButton extends AbstractSideButton {

	protected boolean initialized;

	@Override
	public void setup(JMObject<JMNode> config) {
		super.setup(config);
		// setup may run more than once; the flag makes init run only on the first call.
		if (!initialized) {
			initialized = true;
			init();
		}
	}

	protected void init() {
		for (State state : State.values()) {
			setupChild((Widget) lookup(state.key()));
			setupChild((Widget) lookup(Resources.stateId(state.key(), DISABLED)));
		}
		updateState();
	}

	protected void setupChild(Widget child) {
		if (child != null) {
			child.setVisible(false);
			// A label child gets the line number directly; a container gets it in its child named
			// line_number, if present.
			if (child instanceof Labeled) {
				((Labeled) child).setText(String.valueOf(getLineNumber()));
			} else if (child instanceof ParentWidget) {
				Labeled label = (Labeled) ((ParentWidget) child).lookup("line_number");
				if (label != null) {
					label.setText(String.valueOf(getLineNumber()));
				}
			}
		}
	}

	protected void hideAll() {
		for (State state : State.values()) {
			hideState(state);
		}
	}

	protected void updateState() {
		hideAll();
		showState(isActive() ? State.ON : State.OFF);
	}

	@Override
	public void setActive(boolean value) {
		// An unchanged value is skipped, so the widgets are not hidden and reshown for nothing.
		if (isActive() != value) {
			super.setActive(value);
			updateState();
		}
	}

	@Override
	protected void onDisabledChange() {
		super.onDisabledChange();
		// A disabled change swaps between plain and disabled variants, so the visible widget is
		// chosen again.
		updateState();
	}

}
