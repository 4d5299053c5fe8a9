/*
 * Draws a media progress strip: a buffer fill whose width is progress times the control width,
 * then a playback fill sized by time over duration on top, with a centered "mm:ss / mm:ss" label.
 * Listeners on time and duration rewrite the label whenever either changes. Setup reads the
 * backgrounds and text format from the configuration node and falls back to default backgrounds.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;

/**
 * MediaProgress shows buffer progress and playback time against the media
 * duration, with observable progress, time and duration properties.
 *
 */
public class MediaProgress extends Control {

	/**
	 * Every instance shares this builder; format empties it first and copies the result out with
	 * toString.
	 */
	private static StringBuilder builder = new StringBuilder();
		
	private Background bufferBackground;
	private Background timeBackground;
	/**
	 * Starts at -1, so no buffer fill is drawn until a positive fraction is set.
	 */
	private final FloatProperty progress = new FloatProperty(-1f);
	private final IntegerProperty time = new IntegerProperty(0);
	/**
	 * -1 marks an unknown duration; paint skips the time fill while duration is not positive.
	 */
	private final IntegerProperty duration = new IntegerProperty(-1);
	private Label statusLabel;

	public MediaProgress() {
		statusLabel = new Label();
		InvalidationListener listener = new InvalidationListener() {

			@Override
			public void invalidated(Observable observable) {
				// Values are milliseconds; with the default duration of -1, integer division makes
				// format return "00:00".
				statusLabel.setText(format(getTime()) + " / " + format(getDuration()));
			}
		};
		time.addListener(listener);
		duration.addListener(listener);
		setLayout(new StackLayout());
		addChildren(statusLabel);
	}

	public void setBufferBackground(Background bufferBackground) {
		this.bufferBackground = bufferBackground;
	}
	
	
	public void setTimeBackground(Background timeBackground) {
		this.timeBackground = timeBackground;
	}

	public void setTextFormat(TextFormat textFormat){
		statusLabel.setTextFormat(textFormat);
	}
	
	@Override
	public void setup(JMObject<JMNode> properties) {
		super.setup(properties);
		// Setup replaces any background given earlier through the setters, using the defaults when
		// a key is absent.
		if (properties.contains("buffer-background")) {
			bufferBackground = new Background((JMNode) properties.get("buffer-background"));
		} else {
			bufferBackground = new Background("#aaaa");
		}
		if (properties.contains("time-background")) {
			timeBackground = new Background((JMNode) properties.get("time-background"));
		} else {
			timeBackground = new Background("#ac00");
		}
		if (properties.contains("format")) {
			statusLabel.setTextFormat(JMM.textFormat((properties.get("format"))));
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren(); 
		
		statusLabel.relocate(
				HPos.CENTER.offset(width(), statusLabel.width()),
				VPos.CENTER.offset(height(), statusLabel.height()));
		
	}

	protected String format(int time) {
		// Minutes wrap at 60 and hours are dropped: 3725000 ms gives s=5, m=2, so "02:05".
		int s = (time / 1000) % 60;
		int m = (time / 60000) % 60;
		builder.setLength(0);
		if (m < 10) {
			builder.append(0);
		}
		builder.append(m).append(":");
		if (s < 10) {
			builder.append(0);
		}
		builder.append(s);
		return builder.toString();
	}

	/**
	 * BufferProgress property.
	 */
	public FloatProperty progressProperty() {
		return progress;
	}

	public float getProgress() {
		return progressProperty().getValue();
	}

	/**
	 * Time property.
	 */
	public IntegerProperty timeProperty() {
		return time;
	}

	public int getTime() {
		return timeProperty().getValue();
	}

	/**
	 * Duration property.
	 */
	public IntegerProperty durationProperty() {
		return duration;
	}

	public int getDuration() {
		return durationProperty().getValue();
	}

	@Override
	public void paint(G2D g) {
		super.paint(g);
		float p = getProgress();
		
		// The buffer is painted first so the time fill lands on top of it.
		if (bufferBackground != null && p > 0) {
			float bw = width() * p;
			if (bw > 0) {
				bufferBackground.paint(g, 0, 0, bw, height());
			}
		}
		
		float t = getTime();
		float d = getDuration();
		
		if (timeBackground != null && t >= 0 && d > 0) {
			// Float division keeps the fraction: t=30000 and d=120000 on a 200-wide control give a
			// 50-wide fill.
			float tw = width() * (t / d);
			if (tw > 0) {
				timeBackground.paint(g, 0, 0, tw, height());
			}
		}
		
	}
	
}
