/*
 * Wraps a Scene as a clipped region whose anchored root fills the widget, and turns visibility
 * changes into the scene's onShow/onHide calls.
 */
package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.concurrent.Handler;

/**
 * A widget-type wrapper for a {@link Scene}
 */
public class SceneWidget extends Region {

	private Scene content;
	private boolean lastVisible = false;

	public SceneWidget(Scene scene) {
		setLayout(new AnchorLayout());
		this.content = scene;
		AnchorLayout.setAnchors(content.root(), 0f);
		addChildren(content.root());
		setClipped(true);
		
		setOnClick(new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent e) {
				System.out.println("Scene widget click");
			}
		});
	}

	@Override
	protected void onVisibleChange() {
		super.onVisibleChange();
		boolean visibleNow = isVisible(true);
		// lastVisible starts false, so the first time the widget becomes visible onShow fires;
		// repeated notifications with unchanged visibility call nothing.
		if (visibleNow != lastVisible) {
			lastVisible = visibleNow;

			if (visibleNow) {
				content.onShow();
			} else {
				content.onHide();
			}
		}
	}
	
	@Override
	public void onInteractionStart(InteractionEvent e) {
		super.onInteractionStart(e);
	}
	
	public Scene getContent() {
		return content;
	}

}
