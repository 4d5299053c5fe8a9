/*
 * Scales text and some widget sizes for mobile screens. The ratio is fixed at construction from
 * the stage resolution, and apply walks a widget tree breadth-first, resizing label fonts, buttons
 * and FPS meters.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Region;

import java.util.LinkedList;
import java.util.Queue;

public class Resizer {

	private static final float DELTA = 1.333F;
	private static final float DEFAULT_FONT_SIZE = 12.0f;

	private float ratio = 1.0f;

	public Resizer() {
		setRatio( computeRatio() );
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public void apply(Widget widget) {
		// A ratio of exactly 1, as on non-mobile devices, leaves the tree untouched.
		if (ratio == 1.0f) {
			return;
		}
		Queue<Widget> queue = new LinkedList<Widget>();
		queue.add(widget);
		while (!queue.isEmpty()) {
			Widget w = queue.remove();
			if (w instanceof Labeled) {
				if (w instanceof Button) {
					setSize((Region) w);
				}
				((Labeled) w).getTextFormat().setSize(DEFAULT_FONT_SIZE * ratio);
				// Labeled widgets are treated as leaves, so their children are not visited.
				continue;
			}
			queue.addAll( ((ParentWidget) w).getManagedChildren() );
			if (w instanceof FPSMeter) {
				setSize((Region) w);
			}
		}
	}

	private float computeRatio() {
		if (!Device.isMobile()) {
			return 1.0f;
		}
		IPoint2D res = Stage.resolution();
		float stageWidth = res.x();
		float stageHeight = res.y();
		// Long side over short side, times DELTA: e.g. 1920x1080 gives 1.778 * 1.333, about 2.37,
		// so a 12-point font becomes about 28.4.
		float ratio = Math.max(stageWidth, stageHeight) / Math.min(stageWidth, stageHeight);
		return ratio * DELTA;
	}

	private void setSize(Region region) {
		float width = region.getPrefWidth() * ratio;
		float height = region.getPrefHeight() * ratio;
		// Both scaled sizes must exceed 1; otherwise the region keeps its limits. When they do,
		// min and max are set equal, which pins the size.
		if (width > 1 && height > 1) {
			region.setMinSize(width, height);
			region.setMaxSize(width, height);
		}
	}

}
