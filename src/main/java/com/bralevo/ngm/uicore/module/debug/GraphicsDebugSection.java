/*
 * Groups graphics debug controls into a tabbed section. A tiled "Graphics" main subsection holds
 * toggle buttons, and a second "Paint Report" tab is added after it. Buttons go through the
 * inherited addButtonInternal, which forwards them to the main subsection's tile panel. Tool
 * widgets such as the zoomer, HSL effect and timeline scene are created on first use and kept in
 * fields for later toggles.
 */
package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.TimelineScene;
import com.bralevo.ngm.uicore.stage.debug.FPSMeter;
import com.bralevo.ngm.uicore.stage.debug.HSLPostEffect;
import com.bralevo.ngm.uicore.stage.debug.PaintReport;
import com.bralevo.ngm.uicore.stage.debug.Zoomer;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

/**
 * Contains standard Graphics Debug sections
 */
public class GraphicsDebugSection extends TabbedDebugSection {

	private final static Log logger = Logger.getLogger(GraphicsDebugSection.class);
	
	private TimelineScene timelineScene;

	private FPSMeter fps = new FPSMeter();
	private PaintReport report;
	private HSLPostEffect hslPostEffect;
	private Zoomer zoom;
	
	/**
	 * The FPS meter goes into Debug's header rather than into this section's tiles, so it is shown
	 * apart from the section content.
	 */
	public GraphicsDebugSection() {
		super(new TiledDebugSection() {
			@Override
			public String getTitle() {
				return "Graphics";
			}
		});

		fps.setPrefSize(56, 25);
		Debug.getHeader().addChildren(fps);
		
		addButtons();
		initReport();
	}
	
	private void addButtons() {
		addButtonInternal(createButton("Flip. orient", new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				Stage.setSize(Stage.height(), Stage.width());
			}
		}));
		addButtonInternal(createButton("FullScreen", new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				boolean fullScreen = !Stage.isFullScreen();
				Stage.setFullScreen(fullScreen);
			}
		})).setImpatient(true);
		boolean cacheActive = Flag.G2D_CACHE.isActive();
		// Toggle buttons show "On"/"Off" with opacity 1 when active and 0.5 when not. The starting
		// text and opacity come from the state read here.
		addButtonInternal(createButton("Cache: "
				+ ((cacheActive) ? "On" : "Off"),
				new Handler<ActionEvent>() {
					@Override
					public void handle(ActionEvent e) {
						// The new state is computed before it is written as an "on"/"off" project
						// argument, and the label uses that computed value.
						boolean active = !Flag.G2D_CACHE.isActive();
						final String flag = active ? "on" : "off";
						Project.setArgument(Flag.G2D_CACHE.getId(), flag);
						Button button = ((Button) e.getSource());
						button.setText("Cache: "+ ((active) ? "On" : "Off"));
						button.setOpacity(active ? 1f : 0.5f);
					}
				})).setOpacity((cacheActive? 1f : 0.5f));
		boolean fpsVisible = fps.isVisible();
		addButtonInternal(createButton("FPS: "
				+ ((fpsVisible) ? "On" : "Off"),
				new Handler<ActionEvent>() {
					@Override
					public void handle(ActionEvent e) {
						boolean active = !fps.isVisible();
						fps.setVisible(active);
						fps.setManaged(active);
						Button button = ((Button) e.getSource());
						button.setText("FPS: "
								+ ((active) ? "On" : "Off"));
						button.setOpacity(active ? 1f : 0.5f);
					}
				})).setOpacity((fpsVisible ? 1f : 0.5f));
		
		boolean statsActive = Stats.isActive();
		addButtonInternal(createButton("Stats: "
				+ ((!statsActive) ? "Off" : "On"),
				new Handler<ActionEvent>() {
					@Override
					public void handle(ActionEvent e) {
						// Debug is hidden only when stats are being switched on. Stats are reset
						// on every toggle, and the label re-reads the state afterwards.
						boolean active = Stats.isActive();
						if (!active) {
							Debug.hide();
						}
						Stats.activate(!active);
						Stats.reset();
						boolean activeNow = Stats.isActive();
						Button button = (Button) e.getSource();
						button.setText("Stats: "
								+ ((activeNow) ? "On" : "Off"));
						button.setOpacity(activeNow ? 1f : 0.5f);
					}
				})).setOpacity((statsActive ? 1f : 0.5f));
		
		addButtonInternal(createButton("Images: on", new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// The label starts as "Images: on" and is refreshed from G2D.isDrawImages() after
				// each call.
				G2D.disableImages(G2D.isDrawImages());
				((Button) e.getSource()).setText((G2D.isDrawImages() ? "Images: on" : "Images: off"));
			}
		}));

		addButtonInternal(createButton("Timeline", new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// Created on first click; each later click adds or removes the same scene as a
				// stage overlay, depending on whether it is active.
				if (timelineScene == null) {
					timelineScene = new TimelineScene();
				}
				if (timelineScene.isActive()) {
					Stage.removeOverlay(timelineScene);
				} else {
					Stage.addOverlay(timelineScene);
				}
			}
		}));

		addButtonInternal(createButton("Zoom", new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// Flips the zoomer's state, adds it to or removes it from Debug's overlay to
				// match, then hides Debug; the HSL Visor handler below works the same way.
				if (zoom == null) {
					zoom = new Zoomer();
				}
				zoom.activate(!zoom.isActive());
				
				if (zoom.isActive()) {
					Debug.getOverlay().addChildren(zoom);
				} else {
					Debug.getOverlay().removeChildren(zoom);
				}
		
				Debug.hide();
			}
		}));
		
		addButtonInternal(createButton("HSL Visor", new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				if (hslPostEffect == null) {
					hslPostEffect = new HSLPostEffect();
				}
				hslPostEffect.activate(!hslPostEffect.isActive());
				
				if (hslPostEffect.isActive()) {
					Debug.getOverlay().addChildren(hslPostEffect);
				} else {
					Debug.getOverlay().removeChildren(hslPostEffect);
				}
		
				Debug.hide();
			}
		}));
		
	}
	
	private void initReport() {
		report = new PaintReport();
		// Being the second subsection, this makes the tab list visible. report.show() runs each
		// time the subsection's content is requested.
		addSubSection(new DebugSection() {
			@Override
			protected Widget getMainContent() {
				report.show();
				return report;
			}

			@Override
			public String getTitle() {
				return "Paint Report";
			}
		});
	}
}
