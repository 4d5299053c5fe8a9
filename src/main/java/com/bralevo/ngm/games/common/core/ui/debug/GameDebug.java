/*
 * Builds the game's debug overlay. It adds game and device info tabs, buttons that fire paytable,
 * help and close events or clear local storage, an F2 toggle, and toolbar buttons that double or
 * halve the project's time multiplier. A cheat section is placed at index 0 and a section of
 * stage-size presets is added after it. One shared instance comes from getInstance; reset removes
 * the cheat section, the resolution section and the F2 handler, and clears the instance so the
 * next call builds it again.
 */
package com.bralevo.ngm.games.common.core.ui.debug;

import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.games.common.core.platform.events.PaytableEvent;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.module.debug.DebugSection;
import com.bralevo.ngm.uicore.module.debug.TabbedDebugSection;
import com.bralevo.ngm.uicore.module.debug.TiledDebugSection;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.stage.debug.EnvironmentInfo;
import com.bralevo.ngm.uicore.utils.storage.Storage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

public class GameDebug extends DebugScene {

	/** The static debug module; the Debug that DebugScene declares would otherwise hide its import here. */
	private static class Debug extends com.bralevo.ngm.uicore.module.debug.Debug { }
	
	
	/**
	 * Holds the shared scene; it is null before the first getInstance call and again after reset.
	 */
	protected static GameDebug instance;
	
	/**
	 * Creates the scene on the first call and then returns that same object until reset clears the
	 * field.
	 */
	public static GameDebug getInstance() {
		if (instance == null) {
			instance = new GameDebug();
		}
		return instance;
	}
	
	
	protected EnvironmentInfo deviceInfo, gameInfo;
	protected Widget revision;

	
	// Cheat section exposed AND tracked (in order to easily remove it from Debug module)
	private CheatSection cheatSection;
	private Resolutions resolutionSection;	
	private HandlerRegistration keyHandler;
	
	
	/**
	 * initDebug runs first, so Debug.initUI is called before any section is added.
	 */
	public GameDebug() {
		initDebug();
		
		// Index 0 puts the cheat section first; setCheatSection inserts its replacement at the
		// same index.
		Debug.addSection(0, cheatSection = new CheatSection());
		
		resolutionSection = new Resolutions();		
		Debug.addSection(resolutionSection);

	}
	
	protected void initDebug() {
		Debug.initUI();	 
		// The label is kept in a field and is also added to the debug header a few lines below.
		this.revision = revision();
		deviceInfo = new EnvironmentInfo();
		deviceInfo.show(EnvironmentInfo.Environment.DEVICE);
		gameInfo = new EnvironmentInfo();
		gameInfo.show(EnvironmentInfo.Environment.GAME);

		Debug.getHeader().addChildren(revision);
		TabbedDebugSection generalButtonsSection = Debug.getGeneralButtonsSection();
		generalButtonsSection.addSubSection(new DebugSection() {
			@Override protected Widget getMainContent() { return gameInfo;	}
			@Override public String getTitle() {return "Game Info";	}});
		generalButtonsSection.addSubSection(new DebugSection() {
			@Override protected Widget getMainContent() { return deviceInfo; }
			@Override public String getTitle() { return "Device info"; }});
		generalButtonsSection.addButton("Paytable", new Handler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {					
				Events.fire(new PaytableEvent());
				Debug.hide();
				
			}
			
		});
		generalButtonsSection.addButton("Help", new Handler<ActionEvent>() {
			
			@Override
			public void handle(ActionEvent event) {				
				Events.fire(new HelpPanelEvent());
				Debug.hide();
				
			}
			
		});
		generalButtonsSection.addButton("Back", new Handler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				Events.fire(new CloseButtonEvent());
				Debug.hide();
				
			}
			
		});
		generalButtonsSection.addButton("Clear storage", DebugSection.BUTTON_GREEN, new Handler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				Resources.getStorage(Storage.Type.LOCAL).clear();
				Debug.hide();
				
			}
			
		});		
		// The registration is kept so reset can remove it. Otherwise a rebuilt instance would add
		// a second F2 handler, and one press would show the overlay and then hide it again.
		keyHandler = Events.getKeyboard().addHandler(new Handler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {
				// Only the press action is checked, so releasing F2 does not toggle the overlay a
				// second time.
				if (event.getKey() == Key.F2 && event.getAction().isPress()) {
					if (Debug.isOpened()) {
						Debug.hide();
					} else {
						Debug.show();
					}
				}
			}
		});
		
		Debug.addToToolbar(DebugSection.createToolbarButton("Speed x2", new Handler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				// Each press compounds the change: starting from 1, two presses give 4, and one
				// later "Speed x1/2" press brings it back to 2.
				Project.setCurrentTimeMultiplier(Project.getCurrentTimeMultiplier() * 2);				
			}
		}));
		
		Debug.addToToolbar(DebugSection.createToolbarButton("Speed x1/2", new Handler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				Project.setCurrentTimeMultiplier(Project.getCurrentTimeMultiplier() / 2);				
			}
		}));
		
	}
	


	/**
	 * The old section is removed before the new one is added at index 0. The field is updated, so
	 * reset removes the replacement rather than the original.
	 */
	public void setCheatSection(CheatSection cheatSection) {
		Debug.removeSection(this.cheatSection);
		this.cheatSection = cheatSection;
		Debug.addSection(0, cheatSection);
	}
	
	public CheatSection getCheatSection() {
		return cheatSection;
	}

	

	/**
	 * Builds a text label reading "rev. " followed by the revision and the build time from the
	 * project's build info. Only the revision lookup passes a fallback argument; the build-time
	 * lookup does not.
	 */
	public static Widget revision() {
		Label label = new Label();
		label.setBackground(new Background("#ddd"));
		AnchorLayout.setAnchors(label, 3f, null, null, 60f);
		label.setTextPadding(new Insets(3f, 5f));
		JMObject build =  Project.buildInfo();
		label.setText("rev. " + build.getString("game.svn-revision", "") + ", " + build.getString("game.build-time")); 
		return label;
	}
	
	/**
	 * Only the cheat and resolution sections and the F2 handler are removed here. Clearing
	 * instance makes the next getInstance call build a new GameDebug, which runs initDebug and
	 * registers its sections again.
	 */
	public static void reset() {
		if (instance != null) {
			Debug.removeSection(instance.cheatSection);
			Debug.removeSection(instance.resolutionSection);
			instance.keyHandler.removeHandler();
			instance = null;
		}
	}
	
	
	/**
	 * Tiled section with a "Screen" button and one button per preset size. Each button resizes the
	 * Stage.
	 */
	public static class Resolutions extends TiledDebugSection {
			
	    /**
	     * One handler serves every preset button. It finds the chosen size through the
	     * "resolution" property that addResolution attached to the button.
	     */
	    private Handler<ActionEvent> resHandler = new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {					
				Widget source = (Widget) event.getSource();
				Resolution res = (Resolution)source.getProperty("resolution");
				// Pressing the button of the current size swaps to the rotated orientation
				if (Stage.width() == res.getWidth() &&
					Stage.height() == res.getHeight()) {
					// For example, with the stage at 1024x768, pressing "1024x768" sets 768x1024.
					// Pressing it again no longer matches the current size, so the stage goes back
					// to 1024x768.
					Stage.setSize(res.getHeight(), res.getWidth());
				} else {
					Stage.setSize(res.getWidth(), res.getHeight());
				}
			}
		};
	    
		public Resolutions() {
			this("Resolution");
		}
		
		public Resolutions(String title) {
			super(title);
			initResolutions();
		}
		
		
		public void initResolutions() {
			
			addButton("Screen", BUTTON_GREEN, new Handler<ActionEvent>() {

				@Override
				public void handle(ActionEvent event) {
					// The screen size's float coordinates are cast to int, which drops any
					// fractional part.
					IPoint2D screenSize = Device.getDisplay().getScreenSize();
					Stage.setSize((int)screenSize.x(), (int)screenSize.y());
					
				}
			});
			
			// Every preset passes a ratio of 1. The description is stored only in the Resolution
			// object, because the button text is built from the width and height alone.
			addResolution(800, 440, 1, "");	
			addResolution(800, 600, 1, "");	
			addResolution(960, 640, 1, "iPhone 4");			
			addResolution(1024, 440, 1, "Galaxy tab 7");
			addResolution(1136, 640, 1, "iPhone 5");			
			addResolution(1024, 768, 1, "iPad");
			addResolution(1280, 720, 1, "Galaxy S3");
			addResolution(1280, 768, 1, "Lumia 920");		
			addResolution(1280, 1024, 1, "");
			addResolution(1920, 1080, 1, "1080");	
			addResolution(1920, 1200, 1, "");	
			addResolution(2048, 1536, 1, "iPad gen. 3,4");
			addResolution(2560, 1600, 1, "Nexus 10");	
		}
		
		/**
		 * Builds the button label from the two numbers, so a call with 960 and 640 produces a
		 * button labelled "960x640".
		 */
		protected void addResolution(int ww, int wh, float ratio, String descr) {
			Resolution res = new Resolution(ww, wh, ratio, descr);
			Widget btn = addButton(ww + "x" + wh, resHandler); 
			btn.setProperty("resolution", res);
		}
		
		@Override
		public String getTitle() {
			return "Resolution";
		}
		
		/**
		 * Plain value holder attached to each preset button. In the code shown, resHandler reads
		 * only its width and height.
		 */
		protected static class Resolution {
			int width;
			int height;
			float ratio;
			String descr;

			public Resolution(int width, int height, float ratio, String descr) {
				this.width = width;
				this.height = height;
				this.ratio = ratio;
				this.descr = descr;
			}
			
			public int getWidth() {
				return width;
			}
			public int getHeight() {
				return height;
			}
			public float getRatio() {
				return ratio;
			}
			public String getDescr() {
				return descr;
			}						
		}
		
	}
	
}
