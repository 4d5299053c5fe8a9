/*
 * Adds desktop hover highlighting to the neighbors widget. Entering a hover sets isHovered and
 * highlights the place under the pointer. While the flag is set, each tracked pointer move
 * highlights the place again. Any other hover event clears the flag and the highlight.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.utils.concurrent.Handler;

public class DesktopNeighborsWidget extends NeighborsWidget {

	protected boolean isHovered;
	
	@Override
	public void setup(JMObject<JMNode> properties) {
		super.setup(properties);
		
		//Setup support of Hover Table for Desktop area
		if(!Device.getInfo().isMobile() && config.isFeatureSupported("hover_table")) {
			setOnHover(new Handler<HoverEvent>() {
				@Override
				public void handle(HoverEvent event) {
					if(event.getType() == HoverEvent.Type.ENTER) {
						hoverStart(event);
					} else {
						hoverEnd();
					}
				}
			});
		}
	}

	protected void hoverStart(InteractionEvent e) {
		isHovered = true;
		selectPlace(e);
		showSelectedPlace();
	}

	protected void hoverEnd() {
		isHovered = false;
		hideSelectedPlace();
	}
	
	@Override
	public void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean isBackFinger) {
		super.onInteractionTrack(pointer, time, x, y, isBackFinger);

		//Process Hover Table events
		if(isHovered) {
			// Builds a hover event from the tracked point so selectPlace can find the place the
			// same way it does for a real hover.
			HoverEvent hoverEvent = new HoverEvent(null, time, pointer, x, y);
			selectPlace(hoverEvent);
			hideSelectedPlace();
			showSelectedPlace();
			// The highlight stays on screen, but no place stays selected between tracking calls.
			currentPlaceConfig = null;
		}
	}
}
