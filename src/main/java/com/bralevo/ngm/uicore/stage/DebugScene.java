/*
 * A deprecated debug overlay scene whose members mostly forward to the module debug API. A single
 * shared instance is created lazily by the static methods, and debug(show) adds it to or removes
 * it from the stage overlays. The nested Debug and Section types turn their calls into calls on
 * the module Debug class. A Section passes its wrapped TiledDebugSection, not itself, and the
 * direct addChildren overloads log a deprecation warning before adding. The header, Debug and
 * EnvironmentInfo widgets are anonymous subclasses that run the resizer on themselves after each
 * layout request.
 */
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.module.debug.DebugSection;
import com.bralevo.ngm.uicore.module.debug.TiledDebugSection;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.debug.DeviceInfo;
import com.bralevo.ngm.uicore.stage.debug.EnvironmentInfo;
import com.bralevo.ngm.uicore.stage.debug.GraphicsDebug;
import com.bralevo.ngm.uicore.stage.debug.Resizer;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.SwipePanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import playn.core.util.Clock;

@Deprecated
public class DebugScene extends Scene<View> {

    public static final String DEBUGABLE = "debugableStuff";

    /**
     * Shared instance created on first use by getDefaultDebug or debug(true); markDebuggable has
     * no effect until it exists.
     */
    private static DebugScene INSTANCE;
    private GraphicsDebug graphicsDebug;
    private Resizer resizer = new Resizer();
    /**
     * Each layout request on the header is followed by resizer.apply on the header itself.
     */
    private Header header = new Header() {
        @Override
        public void requestLayout() {
            super.requestLayout();
            resizer.apply(this);
        }
    };
    private Debug debug;
    private EnvironmentInfo environmentInfo;

    /**
     * Creating the instance here does not put it on the stage; only debug(true) adds it as an
     * overlay.
     */
    public static Debug getDefaultDebug() {
        if (INSTANCE == null) {
            INSTANCE = new DebugScene();
        }
        return INSTANCE.getDebug();
    }

    /**
     * The instance is kept after removal, so a later debug(true) adds the same scene again rather
     * than a new one.
     */
    public static void debug(boolean show) {
        if (show) {
            if (INSTANCE == null) {
                INSTANCE = new DebugScene();
            }
            Stage.addOverlay(INSTANCE);
        } else {
            Stage.removeOverlay(INSTANCE);
        }
    }

    /**
     * Sets the DEBUGABLE property to true on the shared instance's root.
     */
    public static void markDebuggable() {
        if (INSTANCE != null) {
            INSTANCE.root().setProperty(DEBUGABLE, true);
        }
    }

    public DebugScene() {
        this(true);
    }

    /**
     * enabled is passed to the Debug constructor, whose body is empty, so it does not change that
     * widget.
     */
    public DebugScene(boolean enabled) {
        debug = new Debug(enabled) {
            @Override
            public void requestLayout() {
                super.requestLayout();
                resizer.apply(this);
            }
        };
        environmentInfo = new EnvironmentInfo() {
            @Override
            public void requestLayout() {
                super.requestLayout();
                resizer.apply(this);
            }
        };
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void paint(G2D g2d, Clock clock) {
        // Stats is switched off only for the duration of super.paint, and switched back on only if
        // it was active before. If Stats was already off, it stays off.
        boolean active = Stats.isActive();
        if (active) {
            Stats.activate(false);
        }
        super.paint(g2d, clock);
        if (active) {
            Stats.activate(true);
        }
    }

    /**
     * Removes the module-level debug through its static remove call; it does not remove this scene
     * from the stage overlays.
     */
    public void hide() {
        com.bralevo.ngm.uicore.module.debug.Debug.remove();
    }

    public Debug getDebug() {
        return debug;
    }

    /**
     * Logs a notice and returns a fresh DeviceInfo on every call, unrelated to the environmentInfo
     * field.
     */
    @Deprecated
    public DeviceInfo getDeviceInfo() {
        Logger.info("@deprecated use getEnvironmentInfo() instead");
        return new DeviceInfo();
    }

    public EnvironmentInfo getEnvironmentInfo() {
        return environmentInfo;
    }

    /**
     * Adds to the module debug header, not to this scene's own header field.
     */
    protected void addToHeader(Widget w) {
        com.bralevo.ngm.uicore.module.debug.Debug.getHeader().addChildren(w);
    }

    @Deprecated
    public static class Section extends VBox {

        public static final Background

                BG_H1 = DebugSection.BG_H1,
                BG_H2 = DebugSection.BG_H2,
                BG_H3 = DebugSection.BG_H3
        ;

        private Debug owner;
        private String title;
        /**
         * Reads the title through Section.this on every call, so a later setTitle is reflected in
         * the wrapped section.
         */
        private DebugSection newSection = new TiledDebugSection() {
            @Override
            public String getTitle() {
                return Section.this.getTitle();
            }
        };

        public Section(String title) {
            setTitle(title);
        }

        public Section() {
            this("");
        }

        protected void setOwner(Debug owner) {
            this.owner = owner;
        }

        protected Debug getOwner() {
            return owner;
        }

        public void hideOwner() {
            com.bralevo.ngm.uicore.module.debug.Debug.hide();
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Stores the margin through VBox's static setter, where a VBox parent reads it when laying
         * out this section.
         */
        public void setMargin(Insets insets) {
            VBox.setMargin(this, insets);
        }

        /**
         * False for null, empty or whitespace-only titles; for example "  " trims to empty and
         * counts as no title.
         */
        protected boolean hasTitle() {
            return title != null && !title.trim().isEmpty();
        }

        /**
         * Both addChildren overloads log the same warning and then add normally, so the children
         * still appear.
         */
        @Override
        public void addChildren(int index, Widget... items) {
            Logger.warn("Deprecated API is used, use com.bralevo.ngm.uicore.module.debug.DebugSection instead");
            super.addChildren(index, items);
        }

        @Override
        public void addChildren(int index, Iterable<? extends Widget> items) {
            Logger.warn("Deprecated API is used, use com.bralevo.ngm.uicore.module.debug.DebugSection instead");
            super.addChildren(index, items);
        }

        @Deprecated
        public static Button createButton(String text, Background bg) {
            return DebugSection.createButton(text, bg);
        }

        @Deprecated
        public static Button createButton(String text) {
            return DebugSection.createButton(text);
        }

        @Deprecated
        public Button addButton(Button btn) {
            return newSection.addButton(btn);
        }

        @Deprecated
        public Button addButton(Button btn, Handler<ActionEvent> onAction) {
            // The handler is set on the button before it is handed to newSection.
            btn.setOnAction(onAction);
            return addButton(btn);
        }

        @Deprecated
        public Button addButton(String text, Handler<ActionEvent> onAction) {
            return newSection.addButton(text, onAction);
        }
    }

    @Deprecated
    public static class Scroll extends SwipePanel {
        private final InvalidationListener invalidationListener = new InvalidationListener() {
            @Override
            public void invalidated(com.bralevo.utils.binding.Observable observable) {
                setPrefSize(container.width(), container.height());
            }
        };

        private final VBox container;

        public Scroll() {
            setLayout(new AnchorLayout());
            setOrientation(Orientation.PORTRAIT);
            setBackground(new Background("#66cfc,#dd222", "0,1"));
            setVisible(false);
            // Starts hidden; setVisible(true) later triggers a layout request.
            setPropagative(false);
            setMaxWidth(660);

            container = new VBox();
            container.setMinSize(200, 100);
            container.setPadding(new Insets(10));
            container.setFillWidth(true);
            container.sizeProperty().addListener(invalidationListener);
            container.setAlignment(Pos.CENTER);
            setContent(container);
            // The container's branch is given a render cache after it is set as content.
            container.getRenderer().setCacheBranch();

            AnchorLayout.setAnchors(this, 0f);
            AnchorLayout.setAnchors(container, null, 0f);
        }

        /**
         * The container is laid out at once, so its size, and through the listener the panel's
         * preferred size, is current before the panel requests its own layout.
         */
        public void addSection(Section section) {
            container.addChildren(section);
            _layout();
        }

        public void addSection(int index, Section section) {
            container.addChildren(index, section);
            _layout();
        }

        private void _layout() {
            container.layout();
            requestLayout();
        }

        /**
         * Preferred size ignores the offered height or width and returns the container's current
         * size.
         */
        @Override
        protected float computePrefWidth(float height) {
            return container.width();
        }

        @Override
        protected float computePrefHeight(float width) {
            return container.height();
        }

        /**
         * Only becoming visible requests a layout; hiding does not.
         */
        @Override
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            if (visible) {
                requestLayout();
            }
        }
    }

    @Deprecated
    public static class Debug extends VBox {

        @Deprecated
        public Debug(boolean enabled) { }

        public void addSection(Section section) {
            com.bralevo.ngm.uicore.module.debug.Debug.addSection(section.newSection);
        }

        public void addSection(int index, Section section) {
            com.bralevo.ngm.uicore.module.debug.Debug.addSection(index, section.newSection);
        }

        public void addSection(int index, DebugSection section) {
            com.bralevo.ngm.uicore.module.debug.Debug.addSection(index, section);
        }

        /**
         * Buttons go into the module's general buttons section, not into this widget.
         */
        public Button addButton(Button button) {
            return com.bralevo.ngm.uicore.module.debug.Debug.getGeneralButtonsSection().addButton(button);
        }

        public Button addButton(String caption, Handler<ActionEvent> onAction) {
            return com.bralevo.ngm.uicore.module.debug.Debug.getGeneralButtonsSection().addButton(caption, onAction);
        }

        /**
         * hidePanel hides the module debug, while hide below removes it.
         */
        public void hidePanel() {
            com.bralevo.ngm.uicore.module.debug.Debug.hide();
        }

        public void hide() {
            com.bralevo.ngm.uicore.module.debug.Debug.remove();
        }

        @Override
        public void addChildren(int index, Widget... items) {
            Logger.warn("Deprecated API is used, use com.bralevo.ngm.uicore.module.debug.DebugSection instead");
            super.addChildren(index, items);
        }

        @Override
        public void addChildren(int index, Iterable<? extends Widget> items) {
            Logger.warn("Deprecated API is used, use com.bralevo.ngm.uicore.module.debug.DebugSection instead");
            super.addChildren(index, items);
        }
    }

    public static class Header extends HBox {

        /**
         * Children are spaced 2 apart.
         */
        public Header() {
            setSpacing(2);
        }
    }

}
