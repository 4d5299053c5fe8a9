/*
 * Holds the state of one application window: observable properties for focus, screen size, window
 * location and size, pixel ratio and full-screen mode, plus the scene it shows. Construction asks
 * the owning Display for this window's Config by id and seeds full-screen mode from it. Later
 * changes to the full-screen property are forwarded back to the Display. Subclasses push platform
 * values into the properties through the protected setters, while paint and update hand the
 * current scene the G2D root and the project clock. Graphics and frame-rate calls go straight to
 * the PlayN platform.
 */
package com.bralevo.ngm.uicore.platform.device;

import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRoot;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.log.Logger;

import playn.core.Graphics;
import playn.core.PlayN;

public class Window {

	/**
	 * Every field is a nullable wrapper, so null means not specified; the no-argument constructor
	 * leaves all five unset.
	 */
	public static class Config {

		private final Pos align;
		private final Integer width;
		private final Integer height;
		private final Boolean fullsccreen;
		private final Integer screen;

		public Config() {
			this(null, null, null, null, null);
		}
		
		public Config(Pos align, Integer width, Integer height, Boolean fullsccreen, Integer screen) {
			super();
			this.align = align;
			this.width = width;
			this.height = height;
			this.fullsccreen = fullsccreen;
			this.screen = screen;
		}
		
		public Pos getAlign() {
			return align;
		}

		public Integer getWidth() {
			return width;
		}

		public Integer getHeight() {
			return height;
		}

		public Boolean getFullsccreen() {
			return fullsccreen;
		}

		public Integer getScreen() {
			return screen;
		}
		
		
	}


	/**
	 * Each new Window takes the current counter value as its id and advances it, so ids run 0, 1,
	 * 2 in construction order. The id field initializer runs before the constructor body, so the
	 * id already exists when the body passes it to getWindowConfig.
	 */
	private static int nextId;
	protected int id = nextId++;
	private BooleanProperty focused = new BooleanProperty(false);
	private Point2DProperty screenSize = new Point2DProperty();
	private Point2DProperty windowLocation = new Point2DProperty();
	private Point2DProperty windowSize = new Point2DProperty();
	/**
	 * Starts at 1 until a subclass reports the real ratio through setPixelRatio.
	 */
	private FloatProperty pixelRatio = new FloatProperty(1f);
	private Display display;
	protected Config config;
	private BooleanProperty fullScreen;

	protected Scene scene;

	Window(Display display) {
		super();
		this.display = display;
		config = display.getWindowConfig(id);
		// A null fullsccreen value in the config counts as off, so the Boolean is never unboxed
		// when null.
		boolean fullScreenOn = config.getFullsccreen() != null && config.getFullsccreen();
		// The anonymous subclass hooks invalidate, so each time the property invalidates,
		// invalidateFullScreen receives the current value before the normal invalidation runs.
		fullScreen = new BooleanProperty(fullScreenOn) {
			@Override
			protected void invalidate() {
				Window.this.invalidateFullScreen(getValue());
				super.invalidate();
			}
		};
	}

	/**
	 * Links the scene to this window's id before adding it to the stage. The scene is dereferenced
	 * at once, so it must not be null.
	 */
	public void setScene(Scene scene) {
		this.scene = scene;
		this.scene.setWindowId(this.id);
		this.scene.addToStage();
	}

	protected Display display() {
		return display;
	}
	
	public Graphics graphics() {
		return PlayN.platform().graphics();
	}

	public G2DRoot g2d() {
		return G2D.root();
	}

	/**
	 * Does nothing without a scene. Otherwise it brackets the scene's painting between start and
	 * finish on the shared G2D root and passes the project clock.
	 */
	protected void paint() {
		if (scene != null) {
			g2d().start();
			scene.paint(g2d(), Project.clock());
			g2d().finish();
		}
	}

	protected void update() {
		if (scene!= null) {
			scene.update(Project.clock());
		}
	}

	void init() { }

	public int id() {
		return this.id;
	}

	public boolean isFocused() {
		return focused.getValue();
	}

	public BooleanProperty focusedProperty() {
		return focused;
	}

	public int getMaxFrameRate() {
		return PlayN.platform().getMaxFrameRate();
	}

	public void setMaxFrameRate(int fps) {
		PlayN.platform().setMaxFrameRate(fps);
	}

	/**
	 * Specifies whether full-screen mode is on.
	 * @return Boolean property.
	 */
	public final BooleanProperty fullScreenProperty() {
		return fullScreen;
	}

	/**
	 * Enter full-screen mode.
	 * @param value On/off flag.
	 */
	public final void setFullScreen(boolean value) {
		fullScreenProperty().setValue(value);
	}

	/**
	 * Checks whether we're in full-screen mode.
	 * @return On/off flag.
	 */
	public final boolean isFullScreen() {
		return fullScreenProperty().getValue();
	}

	public Point2DProperty screenSizeProperty() {
		return screenSize;
	}

	public IPoint2D getScreenSize() {
		return screenSizeProperty().getValue();
	}

	public Point2DProperty windowSizeProperty() {
		return windowSize;
	}

	public IPoint2D getWindowSize() {
		return windowSizeProperty().getValue();
	}

	/**
	 * Applies the new size at once and then runs the callback synchronously on the calling thread;
	 * a null callback is skipped.
	 */
	public void requestWindowResize(int width, int height, Runnable callback) {
		setWindowSize(width, height);
		if (callback != null) {
			callback.run();
		}
	}

	public void requestWindowResize(int width, int height) {
		requestWindowResize(width, height, null);
	}

	public Point2DProperty windowLocationProperty() {
		return windowLocation;
	}

	public IPoint2D getWindowLocation() {
		return windowLocation.getValue();
	}

	public final float getPixelRatio() {
		return pixelRatio.getValue();
	}

	/**
	 * Subclasses call these protected setters to push platform-reported values into the properties
	 * that listeners observe.
	 */
	protected final void setWindowSize(int width, int height) {
		windowSizeProperty().set(width, height);
	}

	protected final void setWindowLocation(int x, int y) {
		windowLocation.set(x, y);
	}

	protected void setPixelRatio(float ratio) {
		pixelRatio.setValue(ratio);
	}

	protected final void setScreenSize(int width, int height) {
		screenSizeProperty().set(width, height);
	}

	protected final void setFocused(boolean focus) {
		focused.setValue(focus);
	}

	public void relocateWindow(int x, int y) {
		//stub
	}

	/**
	 * Called from the full-screen property's invalidate hook; passes the new flag on to the owning
	 * Display.
	 */
	protected void invalidateFullScreen(boolean fullScreen) {
		display().invalidateFullScreen(fullScreen);
	}

	/**
	 * Alignes this window according to given alignment value.
	 * @param alignment Window alignment.
	 */
	public void alignWindow(Pos alignment) {
		//stub
	}

	/**
	 * Changes current cursor to given cursor type.
	 * @param cursorType Cursor type.
	 */
	public void setCursor(Cursor.Type cursorType) {
		//stub
	}

	public void setVisible(boolean visible) {
		//stub
		Logger.info("Window.setVisible is not implemented");
	}

	public float getViewportValue() {
		//stub
		return 1.0f;
	}

	public boolean isPrimary() {
		//stub
		return true;
	}

	public boolean isVisible() {
		//stub
		return true;
	}

	public void setTitle(String title) {
		//stub
	}

	public void setIcon(String icon) {
		//stub
	}

	protected void close() {
		//stub
		Logger.info("Window.close() is not implemented");
	}

}
