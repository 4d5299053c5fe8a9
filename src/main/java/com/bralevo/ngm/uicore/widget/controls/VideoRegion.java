/*
 * Fills a pane with a video view sized to the pane, and can add media controls bound to that
 * view's player. The video comes either from the constructor or from the config's video key;
 * controls are built from a nested config object.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.VideoResource;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public class VideoRegion extends Pane {

	public interface CFG extends Pane.CFG {
		String VIDEO = "video";
		String CONTROLS = "controls";
	}

	protected static Log logger = Logger.getLogger(VideoRegion.class);

	private VideoRegionView video;

	public VideoRegion() {
		super();
	}

	public VideoRegion(VideoResource video) {
		super();
		this.video = new VideoRegionView(video);
		addChildren(this.video);
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		// Without a video value only a warning is logged and no view is created.
		if (cfg.isValue(CFG.VIDEO)) {
			video = new VideoRegionView(Resources.video(cfg.getString(CFG.VIDEO)));
			// The view built here from the configured video is attached as a child.
			addChildren(video);
		} else {
			warn("Video config param is required");
		}
		if (cfg.contains(CFG.CONTROLS)) {
			// The video is read first, so the controls get its player; with no video, getPlayer
			// returns null here.
			MediaControls controls = new MediaControls(getPlayer());
			controls.setup((JMObject<JMNode>) cfg.get(CFG.CONTROLS));
			addChildren(controls);
		}
	}

	public VideoRegionView getVideo() {
		return video;
	}

	public MediaPlayer getPlayer() {
		return video != null ? video.getPlayer() : null;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		if (video != null) {
			// The view always covers the whole pane at its origin.
			video.resize(width(), height());
			video.setPosition(0, 0);
		}
	}
}
