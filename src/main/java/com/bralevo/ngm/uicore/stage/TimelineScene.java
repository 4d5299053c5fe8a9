/*
 * Draws the time between consecutive ticks as a line graph. While the scene is shown, a
 * TickHandler records each interval into a 500-slot ring buffer. Each update redraws all 500
 * samples from oldest to newest into a cached surface and writes min / avg / max into a label.
 * onShow resets and registers the handler and onHide unregisters it, so samples are taken only
 * while the scene is visible.
 */
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.collections.Loop;

import playn.core.util.Clock;

public class TimelineScene extends Scene<View> {

	TickHandler tickHandler;
	Graph graph;
	/**
	 * One value sets the buffer capacity, the graph width in pixels and the number of samples
	 * drawn per update.
	 */
	int frames = 500;
	Label info;

	@Override
	public void init() {
		super.init();
		StackLayout stack = new StackLayout(Pos.BOTTOM_CENTER);
		root().setLayout(stack);

		tickHandler = new TickHandler(frames);

		graph = new Graph(frames, 500);
		graph.getGraphics().getState().setStrokeColor(0xff990000);
		graph.getGraphics().getState().setStrokeWidth(1);
		graph.setUniformSize(frames, 500);
		new TextFormat().setSize(10);

		info = new Label();
		info.setBackground(new Background("#9fff"));

		root().addChildren(graph, info);
	}

	@Override
	public void onShow() {
		super.onShow();
		tickHandler.setActive(true);
	}

	@Override
	public void onHide() {
		super.onHide();
		tickHandler.setActive(false);
	}

	@Override
	public void update(Clock clock) {
		int[] data = tickHandler.getData();
		// pos is the slot the handler writes next, which holds the oldest sample, so reading from
		// pos + i through Loop.realIndex walks the samples in the order they were recorded.
		int pos = tickHandler.pos;
		int frames = this.frames;

		G2D g = graph.getGraphics();
		float height = g.height();
		g.clear();
		float lastX = 0;
		float lastY = 0;

		int min = 0;
		int max = 0;
		int delta;
		int sum = 0;
		int i = 0;
		while (i < frames) {
			delta = data[Loop.realIndex(pos + i, frames)];
			sum += delta;
			// The first sample seeds lastY, so the first segment is a single point at x 0, and it
			// seeds min; max starts at 0 instead.
			if (i == 0) {
				lastY = height - delta;
				min = delta;
			}
			if (delta > max) {
				max = delta;
			}
			if (delta < min) {
				min = delta;
			}

			// y is height minus the interval, so on a 500-high surface a 16 interval plots at y
			// 484 and longer intervals rise higher.
			g.drawLine(lastX, lastY, i, height - delta);
			lastX = i;
			lastY = height - delta;
			i++;
		}

		// sum / frames is integer division before the widening to float: a sum of 8010 over 500
		// frames gives 16, shown as 16.0.
		updateInfo(min, max, sum / frames);

		super.update(clock);
	}

	 void updateInfo(int min, int max, float avg) {
		info.setText(min + " / " + avg + " / " + max);
	}

	static class Graph extends Region {

		/**
		 * The off-screen surface that update draws into; paint stretches its image to the widget's
		 * current size.
		 */
		G2D cache;

		Graph(int width, int height) {
			cache = G2D.createCache(width, height);
		}

		public G2D getGraphics() {
			return cache;
		}

		@Override
		public void paint(G2D g) {
			super.paint(g);
			if (cache != null) {
				g.drawImage(cache.getImage(), 0, 0, width(), height());
			}
		}
	}

	static class TickHandler implements Project.TickHandler {

		private boolean firstTick = true;
		private float prev;
		private int pos;
		private int[] buf;
		private int capacity;

		public TickHandler(int capacity) {
			this.capacity = capacity;
			this.buf = new int[capacity];
		}

		public void setActive(boolean active) {
			// The buffer is zeroed on activation so that samples from an earlier showing do not
			// appear in the graph.
			if (active) {
				pos = 0;
				prev = 0;
				int n = capacity;
				while (n-- > 0) {
					buf[n] = 0;
				}
				firstTick = true;
				Project.addTickHandler(this);
			} else {
				Project.removeTickHandler(this);
			}
		}

		public int[] getData() {
			return buf;
		}

		@Override
		public void tick(int limit) {
			float now = Project.clock().time();
			// On the first tick prev equals now, so the first recorded interval is 0.
			if (firstTick) {
				prev = now;
				firstTick = false;
			}
			// The interval is truncated to int in clock time units, and pos wraps from capacity -
			// 1 back to 0, overwriting the oldest slot.
			buf[pos] = (int) (now - prev);
			prev = now;
			if (++pos >= capacity) {
				pos = 0;
			}
		}
	}
}
