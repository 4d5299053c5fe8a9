/*
 * Builds the game's debug overlay as a lazily created single scene on top of the static debug
 * module. The first instance for each debug module adds shared tools once: a revision label in the
 * header, game and device info tabs, buttons that fire paytable, help and close events or clear
 * storage, an F2 toggle, and two time-speed toolbar buttons. Every instance then registers its own
 * cheat section first and its resolution section last. reset() removes those two sections and
 * drops the instance, so the next getInstance() builds them again. Resolutions resizes the stage
 * to a listed size or to the device's screen size.
 */
package com.bralevo.ngm.games.common4.core.ui.debug;

import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common4.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.games.common4.core.platform.events.PaytableEvent;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.module.debug.DebugHandler;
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

public class GameDebug extends DebugScene {

    /** The static debug module; the Debug that DebugScene declares would otherwise hide its import here. */
    private static class Debug extends com.bralevo.ngm.uicore.module.debug.Debug { }

    /**
     * Null until getInstance() runs and null again after reset(); the constructor itself never
     * assigns it.
     */
    protected static GameDebug instance;

    /** The debug module that initDebug last registered with; Project.reset() replaces it. */
    private static DebugHandler debugModule;

    /**
     * Lazily creates the single instance; not synchronized, so it must be called from one thread.
     * After reset() the next call builds a fresh instance and registers its sections again.
     */
    public static GameDebug getInstance() {
        if (instance == null) {
            instance = new GameDebug();
        }
        return instance;
    }

    protected EnvironmentInfo deviceInfo;
    protected EnvironmentInfo gameInfo;
    protected Widget revision;

    private CheatSection cheatSection;
    private Resolutions resolutionSection;

    public GameDebug() {
        // Must run before the sections are added so that the header, general buttons and key
        // handler are in place first. They are registered only once per debug module.
        if (debugModule != Debug.getHandler()) {
            // The handler is recorded before initDebug runs, so a later instance on the same
            // module skips the shared setup. Once a new module is in place, the comparison fails
            // and the shared tools are built again on that module.
            debugModule = Debug.getHandler();
            initDebug();
        }

        // Index 0 puts the cheat section ahead of any section already registered, while the
        // resolution section below is appended at the end.
        Debug.addSection(0, cheatSection= new CheatSection());
        
        resolutionSection = new Resolutions();
        Debug.addSection(resolutionSection);
    }

    protected void initDebug() {

        // These widgets are kept in fields because the anonymous info sections return them
        // whenever their content is requested.
        revision = revision();
        deviceInfo = new EnvironmentInfo();
        deviceInfo.show(EnvironmentInfo.Environment.DEVICE);
        gameInfo = new EnvironmentInfo();
        gameInfo.show(EnvironmentInfo.Environment.GAME);

        Debug.getHeader().addChildren(revision);

        TabbedDebugSection generalButtonsSection = Debug.getGeneralButtonsSection();
        // Both info tabs hand back the same widget instances built above rather than creating new
        // ones on each request.
        generalButtonsSection.addSubSection(new DebugSection("Game Info") {
            @Override
            protected Widget getMainContent() {
                return gameInfo;
            }

        });

        generalButtonsSection.addSubSection(new DebugSection("Device info") {
            @Override
            protected Widget getMainContent() {
                return deviceInfo;
            }
        });

        // The paytable, help and back buttons each fire their event first and then hide the panel.
        generalButtonsSection.addButton("Paytable", new Handler<ActionEvent>(){
            @Override
            public void handle(ActionEvent event) {
                Events.fire(new PaytableEvent());
                Debug.hide();
            }
        });

        generalButtonsSection.addButton("Help", new Handler<ActionEvent>(){
            @Override
            public void handle(ActionEvent event) {
                Events.fire(new HelpPanelEvent());
                Debug.hide();
            }
        });

        generalButtonsSection.addButton("Back", new Handler<ActionEvent>(){
            @Override
            public void handle(ActionEvent event) {
                Events.fire(new CloseButtonEvent());
                Debug.hide();
            }
        });

        generalButtonsSection.addButton("Clear storage", DebugSection.BUTTON_GREEN, new Handler<ActionEvent>(){
            @Override
            public void handle(ActionEvent event) {
                // Clears both the local resource storage and the game context's storage; nothing
                // else is reset, and the panel closes afterwards.
                Resources.getStorage(Storage.Type.LOCAL).clear();
                GameContext.cp().getStorage().clear();
                Debug.hide();
            }
        });

        // F2 toggles the debug panel
        Events.getKeyboard().addHandler(new Handler<KeyEvent>() {
            @Override
            public void handle(KeyEvent event) {
                // Only the press action of F2 is handled, so releasing the same key does not
                // toggle the panel a second time.
                if (event.getKey() == Key.F2 &&  event.getAction().isPress()) {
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
                // The multiplier compounds with no bound: from 1 it goes 2, 4, 8 on repeated
                // clicks, and the halving button below takes 1 to 0.5, then 0.25.
                Project.setCurrentTimeMultiplier(Project.getCurrentTimeMultiplier() * 2f);
            }
        }));

        Debug.addToToolbar(DebugSection.createToolbarButton("Speed x1/2", new Handler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                Project.setCurrentTimeMultiplier(Project.getCurrentTimeMultiplier() / 2f);
            }
        }));
    }

    public void setCheatSection(CheatSection cheatSection) {
        // The current section is removed before the new one is inserted at index 0, so the cheat
        // section stays first in the list.
        Debug.removeSection(this.cheatSection);
        this.cheatSection = cheatSection;
        Debug.addSection(0, cheatSection);
    }

    public CheatSection getCheatSection() {
        return cheatSection;
    }

    /**
     * Static, so it needs no instance; the revision part falls back to an empty string when
     * absent, and both values are read from Project.buildInfo() each time this is called.
     */
    public static Widget revision() {
        Label label = new Label();
        label.setBackground(new Background("#ddd"));
        AnchorLayout.setAnchors(label, 3f, null, null, 60f);
        label.setTextPadding(new Insets(3f, 5f));
        JMObject info = Project.buildInfo();
        label.setText("rev. " + info.getString("game.svn-revision", "")
                + ", " + info.getString("game.build-time"));
        return label;
    }

    /**
     * Unregisters the cheat and resolution sections so a new instance does not add them twice. The
     * header label, general buttons, key handler and toolbar buttons added by initDebug are not
     * removed here, and are not added again by a new instance until the debug module is reset.
     */
    public static void reset() {
        if (instance != null) {
            Debug.removeSection(instance.cheatSection);
            Debug.removeSection(instance.resolutionSection);
            instance = null;
        }
    }

    /**
     * Each size button carries its Resolution as a widget property, and one shared handler reads
     * that property back from the event source.
     */
    public static class Resolutions extends TiledDebugSection {

        private Handler<ActionEvent> resHandler = new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Resolution resolution = (Resolution) ((Widget) event.getSource())
                        .getProperty("resolution");
                // Clicking the size the stage already has swaps the sides. At 1280x720, the
                // 1280x720 button sets 720x1280; a second click sees 720x1280 and sets 1280x720
                // again.
                if (Stage.width() == resolution.getWidth()
                        && Stage.height() == resolution.getHeight()) {
                    Stage.setSize(resolution.getHeight(), resolution.getWidth());
                } else {
                    Stage.setSize(resolution.getWidth(), resolution.getHeight());
                }
            }
        };

        public Resolutions() {
            this("Resolution");
        }

        /**
         * The given title goes to the superclass, but getTitle() below always returns
         * "Resolution".
         */
        public Resolutions(String title) {
            super(title);
            initResolutions();
        }

        public void initResolutions() {

            addButton("Screen", BUTTON_GREEN, new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    // The screen size comes as floats and is cast to int, so any fractional part
                    // is truncated.
                    IPoint2D size = Device.getDisplay().getScreenSize();
                    Stage.setSize((int) size.x(), (int) size.y());
                }
            });


            // Buttons appear in the order they are added, and their labels show only width x
            // height; the ratio and description are kept on the Resolution object.
            addResolution(800, 440, 1, "");
            addResolution(800, 600, 1, "");
            addResolution(960, 640, 1, "iPhone 4");
            addResolution(1024, 440, 1, "Galaxy tab 7");

            addResolution(1136, 640, 1, "iPhone 5");
            addResolution(1024, 768, 1, "iPad");
            addResolution(1280, 720, 1, "Galaxy S3");
            addResolution(1280, 768, 1, "Lumia 920");


            addResolution(1280, 1024, 1, "");



            addResolution(1600, 878, 1, "Desktop");
            addResolution(1920, 1080, 1, "1080");
            addResolution(1920, 1200, 1, "");
            addResolution(2048, 1536, 1, "iPad gen. 3,4");
            addResolution(2560, 1600, 1, "Nexus 10");
        }

        protected void addResolution(int w, int h, float ratio, String descr) {
            Resolution resolution = new Resolution(w, h, ratio, descr);
            // addButton returns the created widget, and that widget stores the Resolution that
            // resHandler later reads from the event source.
            addButton(w + "x" + h, resHandler).setProperty("resolution", resolution);
        }

        @Override
        public String getTitle() {
            return "Resolution";
        }

        /**
         * Value holder for one button's size; the constructor is the only place in this code that
         * sets its fields.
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
