/*
 * Draws a video resource's current frame stretched over the widget and reports that area as drawn
 * content. The resource comes from the constructor or config and is unloaded on destroy. In a
 * browser it uses its own renderer, whose cache is either a plain canvas image or a surface cache
 * chosen by the render mode, and for one browser check it switches to a transient branch cache.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.media.VideoImage;
import com.bralevo.ngm.uicore.platform.device.Container;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.VideoResource;
import com.bralevo.ngm.uicore.widget.RenderCache;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetRenderer;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.Versions;

public class VideoRegionView extends Region {

	private VideoResource videoResource;

	public VideoRegionView() {
		super();
	}

	public VideoRegionView(VideoResource curVideo) {
		super();
		this.videoResource = curVideo;
		ieFix();
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.isValue("video")) {
			videoResource = Resources.video(cfg.getString("video"));
		} else {
			warn("Video config param is required");
		}
		ieFix();
	}

	/**
	 * Runs after the resource is set, in both the constructor and setup; it changes cache settings
	 * only when the browser check and version comparison both match.
	 */
	private void ieFix() {
		Container.Browser b = Device.getBrowser();
		if (b != null && b.isIE() && Versions.compare(b.getVersion(), "11") == 0) {
			WidgetRenderer wr = getRenderer();
			wr.setCacheType(RenderCache.Type.BRANCH);
			wr.setCacheMode(RenderCache.Mode.TRANSIENT);
		}
	}

	@Override
	public Bounds getGraphicBounds(Widget.GBType type) {
		Bounds gb = super.getGraphicBounds(type);
		// Types that do not apply to this widget get the base bounds unchanged.
		if(!type.isApplicable(this)) {
			return gb;
		}
		// The full widget area counts as drawn only once a frame is available.
		if (videoResource.getVideoImage() != null) {
			gb.merge(new Bounds(0, 0, width(), height()));
		}
		return gb;
	}

	@Override
	public void paint(G2D g) {
		super.paint(g);
		VideoImage frame = videoResource.getVideoImage();
		if (frame != null) {
			// The frame is scaled to the widget size, whatever its own size.
			g.drawImage(frame, 0, 0, width(), height());
		}
	}

	public MediaPlayer getPlayer() {
		return videoResource != null ? videoResource.player() : null;
	}

	public VideoResource getVideoResource() {
		return videoResource;
	}

	@Override
	public void destroy() {
		if (videoResource != null) {
			// The resource is unloaded so its media is not held after the widget goes away.
			videoResource.unload(null);
		}
		super.destroy();
	}

	@Override
	public WidgetRenderer createRenderer() {
		// The custom renderer is used only when a browser is reported; otherwise the base renderer
		// is kept.
		if (Device.getBrowser() != null) {
			return new WidgetRenderer(this) {

				@Override
				protected WidgetRenderer.Cache createCache(int width, int height) {
					RenderMode mode = getCacheRender();
					// CPU mode, or AUTO where surfaces are unsupported, caches into a canvas image
					// whose start hook does nothing; other modes use a surface cache for the
					// configured mode.
					if (mode == RenderMode.CPU || (mode == RenderMode.AUTO && !G2D.isSurfaceSupported())) {
						G2DCanvas canvas = new G2DCanvas(G2D.createCanvasImage(width, height)) {
							@Override
							protected void onStart() {
							}
						};
						return new WidgetRenderer.Cache(canvas);
					} else {
						return new WidgetRenderer.Cache(G2D.createCache(getCacheRender(), width, height));
					}
				}

			};
		}

		return super.createRenderer();
	}
}
