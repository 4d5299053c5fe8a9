/*
 * Debug section that lays added buttons out as tiles. The tiles have 20 pixels of padding,
 * 10-pixel gaps and top-center alignment, inside a DebugScrollPanel. getMainContent returns that
 * scroll panel.
 */
package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.module.debug.ui.DebugScrollPanel;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.parents.TilePanel;

/**
 * Tiled content for a debug section.
 */
public class TiledDebugSection extends DebugSection {

	private TilePanel tilePanel;
	private DebugScrollPanel scrollContainer;
	
	public TiledDebugSection() {
		this("");
	}

	public TiledDebugSection(String title) {
		super(title);
		
		tilePanel = new TilePanel();
		{
			tilePanel.setPadding(new Insets(20));
			tilePanel.setAlignment(Pos.TOP_CENTER);
			tilePanel.setHgap(10);
			tilePanel.setVgap(10);
		}
		scrollContainer = new DebugScrollPanel(tilePanel);
	}

	@Override
	public Widget getMainContent() {
		return scrollContainer;
	}
	
	/**
	 * Returns the same button, so callers such as GraphicsDebugSection can chain setOpacity on it.
	 */
	@Override
	protected Button addButtonInternal(Button button) {
		tilePanel.addChildren(button);
		return button;
	}
	
}
