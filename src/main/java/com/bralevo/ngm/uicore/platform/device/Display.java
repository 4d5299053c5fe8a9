package com.bralevo.ngm.uicore.platform.device;

import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.collections.ObservableList;
import com.bralevo.utils.binding.collections.ObservableListWrapper;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.ReadOnlyWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Display {

    public static class Config {
        private final List<Window.Config> windows;

        /**
         * A null window list makes getWindowConfig hand out default configs for every id.
         */
        public Config() {
            windows = null;
        }

        public Config(List<Window.Config> windows) {
            // This wraps the given list without copying it, so later changes to it are visible; a
            // null list throws here.
            this.windows = Collections.unmodifiableList(windows);
        }

        public List<Window.Config> getWindows() {
            return windows;
        }
    }

    protected Config config = new Config();
    protected ObjectProperty<Window> focusedWindow = new ObjectProperty<>();
    protected ObservableList<Window> windows = new ObservableListWrapper<>(new ArrayList<>());
    protected ObjectProperty<Insets> safeAreaInsets = new ObjectProperty<>(Insets.EMPTY);
    protected ReadOnlyWrapper<Insets> readonlySafeAreaInsets = new ReadOnlyWrapper<>(safeAreaInsets);
    protected Window primaryWindow;

    public Display() {
        // The field initializer above is overwritten by the flag value, which may be null;
        // getWindowConfig allows for that.
        config = Flag.DISPLAY.getValue();
        // The primary window is made before any size or pixel-ratio setter can be used, since
        // every delegate below dereferences it. It is always at index 0.
        primaryWindow = createPrimaryWindow();
        windows.add(primaryWindow);
        listenFocus(primaryWindow);
        // listenFocus is registered first, so this focus change also sets focusedWindow.
        primaryWindow.setFocused(true);
    }

    public void emulateGLContextLost() {
    }

    public synchronized Window openWindow() {
        Window newWindow = createWindow();
        // The window is initialised and its focus listener attached before it appears in windows,
        // so list observers see a ready window.
        newWindow.init();
        listenFocus(newWindow);
        windows.add(newWindow);
        return newWindow;
    }

    /**
     * Immediately removes window from display.
     *
     * @param s Window to close
     */
    public synchronized void closeWindow(Window s) {
        s.close();
        windows.remove(s);
    }

    /**
     * The default refuses extra windows; subclasses that support them override this and
     * supportsExtraWindows.
     */
    protected Window createWindow() {
        throw new UnsupportedOperationException("Multiwindow is not supported");
    }

    /// window properties ///

    public Window primaryWindow() {
        return primaryWindow;
    }

    /**
     * Id 0 always means the primary window. Other ids are searched from index 1; an unknown id, or
     * having only the primary window, throws.
     */
    public synchronized Window window(int id) {
        if (id == 0) {
            return primaryWindow;
        }
        int count = windows.size();
        if (count < 2) {
            throw new RuntimeException("No window with specified identifier");
        }
        for (int i = 1; i < count; i++) {
            Window s = windows.get(i);
            if (s.id == id) {
                return s;
            }
        }
        throw new RuntimeException("No window with specified identifier");
    }

    protected Window createPrimaryWindow() {
        return new Window(this);
    }

    public ObservableList<Window> windows() {
        return windows;
    }

    public ObjectProperty<Window> focusedWindowProperty() {
        return focusedWindow;
    }

    public ReadOnlyWrapper<Insets> getSafeAreaProperty() {
        return readonlySafeAreaInsets;
    }

    public Insets getSafeArea() {
        return safeAreaInsets.getValue();
    }

    public int getMaxFrameRate() {
        return primaryWindow.getMaxFrameRate();
    }

    /**
     * Sets the screen size of the primary window.
     *
     * @param width  screen width
     * @param height screen height
     */
    public void setScreenSize(int width, int height) {
        primaryWindow.setScreenSize(width, height);
    }

    public BooleanProperty fullScreenProperty() {
        return primaryWindow.fullScreenProperty();
    }

    /**
     * Try to position the primary window within the display.
     *
     * @param position alignment of the window
     */
    public void alignWindow(Pos position) {
        primaryWindow.alignWindow(position);
    }

    /**
     * Set the window title if it has one.
     */
    public void setTitle(String title) {
        primaryWindow.setTitle(title);
    }


    public boolean isFullScreen() {
        return primaryWindow.isFullScreen();
    }

    public void setCursor(Cursor.Type type) {
        primaryWindow.setCursor(type);
    }

    public IPoint2D getScreenSize() {
        return primaryWindow.getScreenSize();
    }

    public float getPixelRatio() {
        return primaryWindow.getPixelRatio();
    }

    public void setMaxFrameRate(int fps) {
        primaryWindow.setMaxFrameRate(fps);
    }

    public void setFullScreen(boolean fullScreen) {
        primaryWindow.setFullScreen(fullScreen);
    }

    /**
     * Requests the primary window to be resized into given pixel size, if possible.
     *
     * @param width  new game window width in px
     * @param height new game window height in px
     * @see #requestWindowResize(int, int, Runnable)
     */
    public void requestWindowResize(int width, int height) {
        primaryWindow.requestWindowResize(width, height);
    }

    /**
     * A variant of {@link #requestWindowResize(int, int)} with additional callback.
     *
     * @param width    new game window width in px
     * @param height   new game window height in px
     * @param callback callback passed to the window
     */
    public void requestWindowResize(int width, int height, Runnable callback) {
        primaryWindow.requestWindowResize(width, height, callback);
    }

    public Point2DProperty screenSizeProperty() {
        return primaryWindow.screenSizeProperty();
    }

    public IPoint2D getWindowSize() {
        return primaryWindow.getWindowSize();
    }

    public Point2DProperty windowSizeProperty() {
        return primaryWindow.windowSizeProperty();
    }

    public void setPixelRatio(float pixelRatio) {
        primaryWindow.setPixelRatio(pixelRatio);
    }

    public float getViewportValue() {
        return primaryWindow.getViewportValue();
    }

    protected void invalidateFullScreen(boolean fullScreen) {
        primaryWindow.invalidateFullScreen(fullScreen);
    }

    /**
     * Potentially change window icon
     *
     * @param icon new icon
     */
    public void setIcon(String icon) {
        primaryWindow.setIcon(icon);
    }

    protected void setWindowSize(int width, int height) {
        primaryWindow.setWindowSize(width, height);
    }

    /**
     * Device pixel density, 1 by default.
     */
    public float getDeviceDensity() {
        return 1.0f;
    }

    /**
     * Performs cleanup on platform level; does nothing by default.
     */
    public void shutdown() {
    }

    public boolean supportsExtraWindows() {
        return false;
    }

    private void listenFocus(final Window window) {
        window.focusedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                // Only gaining focus updates focusedWindow; losing focus leaves the previous value
                // in place.
                if (newValue) {
                    focusedWindow.setValue(window);
                }
            }
        });
    }

    /**
     * The id is used as a list index, so an id past the configured windows throws
     * IndexOutOfBoundsException.
     */
    Window.Config getWindowConfig(int id) {
        if (config != null && config.getWindows() != null) {
            return config.getWindows().get(id);
        } else {
            return new Window.Config();
        }
    }
}
