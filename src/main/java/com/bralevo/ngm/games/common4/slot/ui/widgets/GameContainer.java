/*
 * Panel that resizes itself to its parent's width and to a height ending where the bottom panel
 * starts, then lays out its children.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class GameContainer extends Panel {

	protected Widget bottomPanel;
	protected boolean checkBPPos;

//================================================================================
//	Setup
//================================================================================

	@Override
	public void setup(JMObject<JMNode> node) {
		super.setup(node);
		// The flag is only read when the key is present, so it otherwise keeps its default of
		// false.
		if (node.contains("check-bp-pos")) {
			checkBPPos = node.getBoolean("check-bp-pos", checkBPPos);
		}
	}

//================================================================================
//	Layout
//================================================================================

	@Override
	protected void layoutChildren()
	{
		// Without a parent there is no width to take, so layout is skipped.
		if (getParent() == null) return;
		relocate(0, 0);

		float h = 0;
		ParentWidget root = getScene().view().root();
		// With the flag set, the height is the bottom panel's top edge in scene coordinates, or
		// the full root height if there is no bottom panel.
		if (checkBPPos) {
			h = (bottomPanel != null)
					? bottomPanel.getParent().localToScene(0, bottomPanel.y()).y()
					: root.height();
		} else {
			// Otherwise the height is the root height minus the bottom panel height, e.g. 720 - 80
			// = 640, or the full root height if there is no bottom panel.
			h = root.height() - ((bottomPanel != null) ? bottomPanel.height() : 0);
		}

		resize(getParent().width(), h);

		super.layoutChildren();
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
	}

	public void setBottomPanel(Widget bottomPanel) {
		this.bottomPanel = bottomPanel;
	}

}
