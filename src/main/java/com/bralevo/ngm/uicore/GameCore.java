/*
 * Base game that drives the engine lifecycle. The constructor sets up the Project and runs a fixed
 * registration sequence, run starts the game loop once, and tick forwards each frame to Project
 * only after initialisation has finished. Pause and resume stop and restart rendering and the
 * Project in mirrored order, and shutdown stops both and shuts down the modules. Subclasses fill
 * in the empty register hooks.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.module.CoreModule;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Logger;

import playn.core.Game;

/**
 * The GameCore is responsible for Game initialization and UiCore creation.
 *
 */
public abstract class GameCore implements Game {

    public static final int DEFAULT_UPRATE = 30;

    /**
     * Flag of starting of uicore game startup
     */
    private boolean initialized;

    /**
     * Time of game start
     */
    private Double start = null;

    /**
     *
     * @param gameClient game client
     * @param upRate update rate
     */
    public GameCore(GameClient gameClient, int upRate) {
        Project.init(gameClient, upRate);
        initialize(gameClient);
    }

    public GameCore(GameClient gameClient) {
        this(gameClient, DEFAULT_UPRATE);
    }

    protected void initialize(GameClient pClient) {

        Flag.logStatus();

        // The DEV flag turns on widget debugging globally, and MAXFPS then caps the display frame
        // rate.
        if (Flag.DEV.isActive()) {
            Widget.DEBUG_ENABLED = true;
        }
        Device.getDisplay().setMaxFrameRate(Flag.MAXFPS.getValue().intValue());

        // Modules are registered and initialised before every other register hook below.
        registerModules();
        Modules.init();
        registerResources();
        registerPaint();
        registerEffects();
        registerWidgets();
        registerLayouts();
        registerWidgetBundles();
        registerPaintProcessors();
        registerInterpolators();
        registerAnimations();
        registerSoundTypes();
        registerCursors();
        registerTestRequestHandlers();

        // Set last so that tick stays a no-op until the whole sequence has finished.
        initialized = true;
    }

    /**
     * Clears initialized so that later ticks do nothing. start is not cleared, so run cannot be
     * called again afterwards.
     */
    public void shutdown() {
        initialized = false;
        Stage.stopRender();
        Project.reset();
        Modules.shutdown();
    }

    protected void registerModules() {
        Modules.register(CoreModule.class);
        registerDebugModules();
    }

    /**
     * This hook and the empty ones after it are each called once from initialize, in the order
     * listed there.
     */
    protected void registerEffects() {

    }

    protected void registerPaint() {

    }

    protected void registerResources() {

    }

    protected void registerWidgets() {

    }

    protected void registerLayouts() {

    }

    protected void registerWidgetBundles() {
    }

    protected void registerDebugModules() {

    }

    protected void registerTestRequestHandlers() {
    }

    protected void registerPaintProcessors() {

    }

    protected void registerInterpolators() {
    }

    protected void registerAnimations() {
    }

    protected void registerSoundTypes() {
    }

    protected void registerCursors() {
    }

    /**
     * Only the first call succeeds. A second call throws because start is already recorded.
     */
    public final void run() {
        if (start != null) {
            throw new IllegalStateException("Game is already running, can't start it once again.");
        }
        start = Project.now();
        Project.run(this);
    }

    @Override
    public final void tick() {
        // Ticking before run is an error, while ticking before initialisation or after shutdown is
        // silently skipped.
        if (start == null) {
            throw new IllegalStateException("Game is not running. Use run() to start game properly.");
        }
        if (!initialized) {
            return;
        }
        Project.tick();
    }

    public void onFatalError(Throwable e) {
        Logger.error("Fatal error occured!", e);
    }

    public void onPause() {
        Stage.stopRender();
        Project.pause();
    }

    public void onExit() {
    }

    public void onResume() {
        Project.resume();
        Stage.startRender();
    }
}
