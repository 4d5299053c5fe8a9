/*
 * Sizes an ExpandingPanel from its children, after init and again on each orientation change. It
 * shows or hides the toggle's parent, then sums the aspect ratios of the shown controls and the
 * spacers into its own aspect ratio.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;

public class ControlsPanel extends ExpandingPanel {

	@Override
	protected void init() {
		super.init();
		constructPanel();
	}
	
	@Override
	protected void updateOrientation() {
		super.updateOrientation();
		constructPanel();
	}
	
	protected void constructPanel() {
		float controlsAspectRatio = configureControls();
		// Subclasses return the summed ratio of their own controls; zero, the default, hides and
		// unmanages the whole panel instead.
		if (controlsAspectRatio == 0f) {
			configureControl(this, false);
		} else {
			// The toggle's parent counts only in landscape. For example, controls 2.5 plus toggle
			// 0.5 plus one spacer 0.25 gives 3.25.
			controlsAspectRatio += configureControl(((Widget) toggle).getParent(), isToggleAvailable());
			for (Widget spacer : this.<Widget>lookupAll("@spacers")) {
				if (spacer.getAspectRatio() != null) {
					controlsAspectRatio += spacer.getAspectRatio();
				}
			}
			setAspectRatio(controlsAspectRatio);
			updatePosition();
		}
	}
	
	protected boolean isToggleAvailable() {
		return Stage.orientation() == Orientation.LANDSCAPE;
	}
	
	protected float configureControl(Widget control, boolean visible) {
		if (control == null) {
			return 0f;
		}
		control.setManaged(visible);
		control.setVisible(visible);
		return visible && control.getAspectRatio() != null ? (float) control.getAspectRatio() : 0f;
	}

	protected float configureControls() {
		return 0f;
	}
	
	@Override
	public Bias getContentBias() {
		return null;
	}
}
