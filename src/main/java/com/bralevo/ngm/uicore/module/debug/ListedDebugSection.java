/*
 * Debug section that stacks added buttons vertically, 8 pixels apart, in a VBox. The VBox is
 * wrapped in a DebugScrollPanel, which is what getMainContent returns. Subclasses can add other
 * widgets through getContainer.
 */
package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.module.debug.ui.DebugScrollPanel;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.parents.VBox;

/**
 * Vertical list of content for a debug section.
 */
public class ListedDebugSection extends DebugSection {

	private VBox listPanel;
	private DebugScrollPanel scrollContainer;

	public ListedDebugSection() {
		this("");
	}

	public ListedDebugSection(String title) {
		super(title);
		
		listPanel = new VBox();
		{
			listPanel.setSpacing(8);
		}
		scrollContainer = new DebugScrollPanel(listPanel);		
	}

	@Override
	public Widget getMainContent() {
		return scrollContainer;
	}

	/**
	 * Returns the same button, so callers can chain settings on it.
	 */
	@Override
	protected Button addButtonInternal(Button button) {
		listPanel.addChildren(button);
		return button;
	}

	protected VBox getContainer() {
		return listPanel;
	}
}
