package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMStringArray;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.graphic.shaders.ColorShaders;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.platform.PlatformToolkit;
import com.bralevo.ngm.uicore.platform.device.features.HID;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.project.evaluator.LexicalTranslator;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.Supplier;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.SyntheticTimer;

import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import playn.core.PlayN;
import playn.core.util.Clock;

/**
 * Project config.
 */
public final class Project {

    /**
     * The Constant ARG_LOGLEVEL.
     */
    public static final String ARG_LOGLEVEL = "loglevel";
    private static SyntheticTimer backgroundTimer;
    private static JMObject<JMNode> buildInfo;
    private static boolean clearTickHandlers;
    private static Clock.Source clock;
    private static JMObject<JMNode> configuration;
    private static GameClient gameClient;
    private static GameCore gameCore;
    private static Timer gameLoopTimer;
    private static boolean initialized;
    private static JMObject<JMNode> jmm;
    private static boolean paused;
    private static boolean proceedTick;
    private static ProjectTick ticker;

    /**
     * Scene configs by name.
     */
    private static Map<String, JMObject<JMNode>> scenes = new HashMap<>();

    /**
     * The cli arguments. Arg name to value or list of values
     */
    private static JMObject<JMNode> args = new JMBasicObject<>();

    /**
     * Proto root aliases to config paths.
     */
    private static Map<String, String> protoRoots = new HashMap<>();

    /**
     * The logger.
     */
    private static Log log = Logger.getLogger(Project.class);

    /**
     * Global key-value storage.
     */
    private static Map<Object, Object> global = new HashMap<>();
    static {
        protoRoots.put("#scene", "scenes");
        protoRoots.put("#cfg", "config");
        protoRoots.put("#ui", "ui");
        protoRoots.put("#res", "resources");
        protoRoots.put("#image", "resources/images");
        protoRoots.put("#slice", "resources/slices");
        protoRoots.put("#anim", "resources/animations");
        protoRoots.put("#format", "resources/formats");
        protoRoots.put("#text", "resources/texts");
        protoRoots.put("#audio", "resources/audio");
        protoRoots.put("#sound", "resources/audio/sounds");
    }

    /**
     * Set on resume; the next update tick then only advances the clock and resumes it.
     */
    static boolean resumed = false;
    private static Map<TickHandler, Boolean> tickHandlersMods = new IdentityHashMap<>();
    private static List<TickHandler> onTickHandlers = new IdentityArrayList<>();
    private static float currentTimeMultiplier = 1f;
    private static int elapsed = 0;
    private static double prevTickTime = -1;
    private static double delta = 0;
    private static Variables variables = new Variables();

    /**
     * Inits the.
     *
     * @param gameClient the game client
     * @param fps the frames per second
     */
    public static void init(GameClient gameClient, final int fps) {
        // Init may run again only after reset, which clears the initialized flag.
        if (initialized) {
            throw new IllegalStateException("Project already initialized, use reset to change state");
        }
        Project.gameClient = gameClient;

        if (gameLoopTimer == null) {
            // Clock and timer are created once and survive reset, which only resets them; the fps
            // from later init calls does not change them. Integer division, so 60 fps gives a 16
            // ms period.
            clock = new Clock.Source(1000 / fps);
            gameLoopTimer = new Timer(clock);

        }
        if (backgroundTimer == null) {
            backgroundTimer = new SyntheticTimer();
        }

        // A new ticker is created on every init, so nextUpdate restarts from zero.
        ticker = new ProjectTick(1000 / fps);
        // init layers and event system
        Events.init(Device.getFeature(HID.class));
        Animations.init();
        Widgets.init();
        AutotestApi.init();
        Audio.init();
        Scenes.init(getToolkit().getViewBinder());
        Stage.init();

        initialized = true;
        Stage.startRender();
    }

    public static void reset() {
        // Reset before init does nothing.
        if (!initialized) return;

        Debug.reset();

        // Interactions stay disabled while subsystems are torn down and are enabled again near the
        // end.
        Events.setInteractionsDisabled(true);
        Stage.stopRender();
        gameLoopTimer.reset();
        backgroundTimer.reset();
        // The clock may have been paused by pause; it is resumed here and the resumed flag is
        // cleared so the next tick does not treat it as a resume.
        clock().resume();
        resumed = false;
        Audio.reset();
        Video.reset();
        Device.getFeature(Media.class).onExit();
        Scenes.shutdown();
        Stage.shutdown();
        Events.reset();
        Animations.reset();
        Widgets.reset();
        Stats.reset();
        AutotestApi.reset();
        resetConfigs();
        Resources.reset();
        getVariables().reset();
        resetGameCore();
        global.clear();
        // If called from inside a tick handler this only marks the list for clearing after the
        // current tick.
        clearTickHandlers();
        Events.setInteractionsDisabled(false);

        ColorShaders.dispose();

        initialized = false;
        paused = false;
        elapsed = 0;
        // The next tick measures from the moment of reset instead of an old timestamp.
        prevTickTime = now();
        delta = 0;
    }

    static void resetGameCore() {
        gameCore = null;
        gameClient = null;
    }

    static void resetConfigs() {
        buildInfo = null;
        jmm = null;
        configuration = null;
        getVariables().resetConfig();
        scenes = new HashMap<>();
        args = new JMBasicObject<>();
        Flag.invalidateCaches();
    }

    /**
     * Cleanup between scenes.
     */
    public static void cleanup() {
        Stage.clear();
        Stage.clearBackstage();
        Stage.clearOverlays();
        Stage.animator().clear();
        Audio.stopAll();
        Video.stopAll();
        Scenes.reset();
        Modules.cleanup();
    }

    /**
     * Runs player next gen game core.
     *
     * @param gameCore the game core
     */
    public static void run(GameCore gameCore) {
        Project.gameCore = gameCore;
        PlayN.run(gameCore);
        // Set after PlayN.run returns so the first measured gap starts here.
        prevTickTime = now();
    }

    /**
     * Pause.
     */
    public static void pause() {
        // Repeated pauses are ignored, so one resume always undoes them.
        if (paused) {
            return;
        }
        paused = true;
        clock().pause();
        Events.setInteractionsDisabled(true);
        Audio.suspend();
        Video.suspend();
        Modules.pause();
    }

    /**
     * Resume.
     */
    public static void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        // The next ProjectTick tick consumes this flag, catches the clock up and resumes it. The
        // clock is not resumed here.
        resumed = true;
        Video.resume();
        Audio.resume();
        Events.setInteractionsDisabled(false);
        Modules.resume();
    }

    /**
     * Checks if is paused.
     *
     * @return true if is paused
     */
    public static boolean isPaused() {
        return paused;
    }

    /**
     * Adds the tick handler.
     *
     * @param handler the handler
     */
    public static void addTickHandler(TickHandler handler) {
        // Queued only; the handler first runs on the next tick. A later remove before that tick
        // cancels it.
        tickHandlersMods.put(handler, true);
    }

    /**
     * Removes the tick handler.
     *
     * @param handler the handler
     */
    public static void removeTickHandler(TickHandler handler) {
        // Removing a handler still pending addition just cancels the add; otherwise a removal is
        // queued for the next tick.
        if (tickHandlersMods.containsKey(handler)) {
            tickHandlersMods.remove(handler);
        } else {
            tickHandlersMods.put(handler, false);
        }
    }

    private static void clearTickHandlers() {
        if (!proceedTick) {
            onTickHandlers.clear();
            tickHandlersMods.clear();
            clearTickHandlers = false;
        } else {
            clearTickHandlers = true;
        }
    }

    /**
     * Updates internal time and all related components. Should be called only
     * from single place - framework.
     */
    public static void tick() {
        // While this is true, clearTickHandlers only marks the clear for later, so the handler
        // list is not emptied during iteration.
        proceedTick = true;

        calculateElapsed();
        // Pending adds and removals are applied here, before iteration, so handlers registered or
        // removed during a tick take effect next tick.
        List<TickHandler> onTickHandlers = Project.onTickHandlers;
        if (!tickHandlersMods.isEmpty()) {
            TickHandler key;
            for (Map.Entry<TickHandler, Boolean> entry : tickHandlersMods.entrySet()) {
                key = entry.getKey();
                if (entry.getValue()) {
                    onTickHandlers.add(key);
                } else if (!onTickHandlers.remove(key)) {
                    log.error("Can't remove unexisting tick handler: " + key);
                }
            }
            tickHandlersMods.clear();
        }
        if (!onTickHandlers.isEmpty()) {
            // Size is read once; handlers added during iteration go to tickHandlersMods and never
            // change the list mid-loop.
            for (int i = 0, size = onTickHandlers.size(); i < size; i++) {
                onTickHandlers.get(i).tick(Project.currentTick());
            }
        }

        proceedTick = false;
        // Performs a clear that was requested by reset while handlers were running.
        if (clearTickHandlers) {
            clearTickHandlers();
        }

        // The project ticker runs after all registered handlers, with the same tick value.
        ticker.tick(Project.currentTick());
    }

    private static void calculateElapsed() {
        double tickTime = now();
        double lastTickTime = prevTickTime;
        // Minus one marks "no previous tick", as set initially; the first tick only records the
        // time and adds zero elapsed.
        if (lastTickTime == -1) {
            prevTickTime = tickTime;
            delta = 0;
        } else {
            delta = tickTime - lastTickTime;
            // Under autotest the gap is scaled by the multiplier and never discarded, so long or
            // negative gaps pass through unchanged apart from scaling.
            if (Flag.AUTOTEST.isActive()) {
                delta *= currentTimeMultiplier;
            } else if (delta < 0 || delta > 1000) {
                // discard negative or too large time gaps
                delta = 0;
            }
        }
        // Truncation toward zero; elapsed only advances in whole milliseconds. For example, a
        // delta of 16.7 adds 16 to elapsed and leaves 0.7 in delta.
        int elapsed = (int) delta;
        delta -= elapsed;
        // Any fraction left after whole milliseconds is carried into the next tick. Under autotest
        // it is scaled back to real time, so multiplier 2 with delta 3.6 gives elapsed 3 and a
        // carry of 0.6 / 2 = 0.3.
        if(Flag.AUTOTEST.isActive()) {
            delta = delta/currentTimeMultiplier;
        }
        // Rewinding prevTickTime by the carried fraction means the next delta includes it, so no
        // sub-millisecond time is lost across ticks.
        prevTickTime = tickTime - delta;
        Project.elapsed += elapsed;
    }

    /**
     * Setup.
     *
     * @param jmm the jmm
     */
    public static void setup(JMObject<JMNode> jmm) {
        Project.jmm = jmm;
        Project.configuration = Project.jmm().get("config");
        // Variables are merged and evaluated before the proto roots and scene configs are read, so
        // expressions in them are already resolved.
        getVariables().proceed();
        // Aliases under "@P" are added with a "#" prefix and may override the defaults, for
        // example "ui" becomes "#ui".
        if (Project.jmm.isObject("@P")) {
            setupProtoRoots(Project.jmm.get("@P"));
        }
        Resources.getProvider().setup(jmm());
        JMObject<JMNode> scenes = Project.jmm.get("scenes");
        // Scenes are added into the existing map, so a name already present is replaced by the new
        // config.
        for (String key : scenes.fields()) {
            JMObject<JMNode> node = scenes.get(key);
            log.debug("Add scene config: " + key);
            Project.scenes.put(key, node);
        }
    }

    /**
     * Sets build info.
     *
     * @param buildInfo info about build
     */
    public static void setBuildInfo(JMObject<JMNode> buildInfo) {
        Project.buildInfo = buildInfo;
    }

    /**
     * Returns info about build, an empty object if none was set.
     *
     * @return build info object
     */
    public static JMObject<JMNode> buildInfo() {
        if (buildInfo == null) {
            buildInfo = new JMBasicObject<>();
        }
        return buildInfo;
    }

    /**
     * Setup proto roots.
     *
     * @param pNode the node
     */
    private static void setupProtoRoots(JMObject<JMNode> pNode) {
        for (String name : pNode.fields()) {
            setProtoRoot("#" + name, pNode.getString(name));
        }
    }

    /**
     * Sets the proto root.
     *
     * @param name the name
     * @param value the value
     */
    public static void setProtoRoot(String name, String value) {
        protoRoots.put(name, value);
    }

    /**
     * Jmm.
     *
     * @return the jm object< j m node>
     */
    public static JMObject<JMNode> jmm() {
        return jmm;
    }

    /**
     * Gets node by path.
     *
     * @param <T> the generic type
     * @param path the path
     * @return the jm node
     */
    public static <T extends JMNode> T jmm(String path) {
        // A leading "#alias" is replaced by its root path; "#image/a" becomes "resources/images/a"
        // and a bare "#image" becomes "resources/images". An unknown alias yields the text "null"
        // as prefix.
        if (path.startsWith("#")) {
            int i = path.indexOf("/");
            String proto;
            if (i != -1) {
                proto = path.substring(0, i);
                path = path.substring(i);
            } else {
                proto = path;
                path = "";
            }
            path = protoRoots.get(proto) + path;
        }
        return searchNode(jmm(), path);
    }

    /**
     * Gets node by path.
     *
     * @param <T> the generic type
     * @param root the root
     * @param path the path
     * @return the jm node
     */
    private static <T extends JMNode> T searchNode(JMObject<JMNode> root, String path) {
        // A path without a slash is a direct key lookup and logs nothing when the key is absent.
        if (!path.contains("/")) {
            return root.get(path);
        }
        String[] split = path.split("/");
        JMNode node = root;
        final int last = split.length - 1;
        for (int i = 0; i <= last; i++) {
            String key = split[i];
            if (i == last) {
                return ((JMObject<JMNode>) node).get(key);
            }
            // Every segment but the last must be an object; otherwise an error is logged and null
            // returned. The last segment may be any node type or absent.
            if (((JMObject<JMNode>) node).isObject(key)) {
                node = ((JMObject<JMNode>) node).get(key);
            } else {
                log.error("Config key not found: " + path);
                return null;
            }
        }
        return (T) node;
    }

    @Deprecated
    public static JMObject<JMNode> variables() {
        return getVariables().vars;
    }

    @Deprecated
    public static Float variable(String name) {
        return variables().getFloat(name);
    }

    /**
     * Config.
     *
     * @return the jm object< j m node>
     */
    public static JMObject<JMNode> config() {
        return configuration;
    }

    /**
     * Config.
     *
     * @param <T> the generic type
     * @param path the path
     * @return the t
     */
    public static <T extends JMNode> T config(String path) {
        return searchNode(config(), path);
    }

    /**
     * Checks for scene.
     *
     * @param sceneName the scene name
     * @return true, if successful
     */
    public static boolean hasScene(String sceneName) {
        return scenes.containsKey(sceneName);
    }

    /**
     * Scenes.
     *
     * @return the scene names
     */
    public static Collection<String> scenes() {
        return scenes.keySet();
    }

    /**
     * Scenes map. Should not be used in common cases.
     *
     * @return the map< string, j m object< j m node>>
     */
    @Deprecated
    public static Map<String, JMObject<JMNode>> scenesMap() {
        return scenes;
    }

    /**
     * Scene.
     *
     * @param name the name
     * @return the jm object< j m node>
     */
    public static JMObject<JMNode> scene(String name) {
        JMObject<JMNode> scene = scenes.get(name);
        if (scene == null) {
            throw new IllegalArgumentException("Can't find scene '" + name + "' config");
        }
        return scene;
    }

    /**
     * Game client.
     *
     * @param <T> the generic type
     * @return the t
     */
    public static <T extends GameClient> T getGameClient() {
        return (T) gameClient;
    }

    public static <T extends GameCore> T getGameCore() {
        return (T) gameCore;
    }

    /**
     * Platform toolkit.
     *
     * @return the platform toolkit
     */
    public static PlatformToolkit getToolkit() {
        return getGameClient().getToolkit();
    }

    /**
     * Platform type.
     *
     * @return the type
     */
    public static PlatformToolkit.Type platformType() {
        return getToolkit().getType();
    }

    /**
     * Current tick.
     *
     * @return the int
     */
    public static int currentTick() {
        return elapsed;
    }

    public static void setCurrentTimeMultiplier(float currentTimeMultiplier) {
        // Clamped to 0.01..1000 so it is never zero, which the division in calculateElapsed relies
        // on.
        currentTimeMultiplier = MathUtils.clamp(currentTimeMultiplier, 0.01f, 1e3f);
        // Rescales the time accrued since the last tick so that part already elapsed keeps the old
        // rate. For example, 10 ms at multiplier 2 then switched to 4 becomes delta 10*2/4 = 5,
        // with prevTickTime moved back 5 ms from now.
        if (Project.currentTimeMultiplier != currentTimeMultiplier) {

            double now = now();
            double current = now - prevTickTime;
            current *= Project.currentTimeMultiplier;
            current /= currentTimeMultiplier;
            delta = current;
            prevTickTime = now - delta;

            Project.currentTimeMultiplier = currentTimeMultiplier;
        }

    }

    public static float getCurrentTimeMultiplier() {
        return currentTimeMultiplier;
    }

    /**
     * Now.
     *
     * @return the double
     */
    public static double now() {
        return PlayN.currentTime();
    }

    /**
     * Clock.
     *
     * @return the clock . source
     */
    public static Clock.Source clock() {
        return clock;
    }

    /**
     * Timer.
     *
     * @return the synthetic timer
     */
    public static SyntheticTimer timer() {
        return gameLoopTimer;
    }

    /**
     * Background timer.
     *
     * @return the synthetic timer
     */
    public static SyntheticTimer backgroundTimer() {
        return backgroundTimer;
    }

    /**
     * Run after.
     *
     * @param msec the msec
     * @param runnable the runnable
     * @return the handle
     */
    public static com.bralevo.utils.timer.Timer.Handle runAfter(int msec, Runnable runnable) {
        return timer().after(msec, runnable);
    }

    /**
     * Run every.
     *
     * @param msec the msec
     * @param runnable the runnable
     * @return the handle
     */
    public static com.bralevo.utils.timer.Timer.Handle runEvery(int msec, Runnable runnable) {
        return timer().every(msec, runnable);
    }

    /**
     * Run at then every.
     *
     * @param msec the msec
     * @param interval the interval
     * @param runnable the runnable
     * @return the handle
     */
    public static com.bralevo.utils.timer.Timer.Handle runAtThenEvery(int msec, int interval, Runnable runnable) {
        return timer().atThenEvery(msec, interval, runnable);
    }

    /**
     * Run after in background.
     *
     * @param msec the msec
     * @param runnable the runnable
     * @return the handle
     */
    public static com.bralevo.utils.timer.Timer.Handle runAfterInBackground(int msec, Runnable runnable) {
        return backgroundTimer().after(msec, runnable);
    }

    /**
     * Run every in background.
     *
     * @param msec the msec
     * @param runnable the runnable
     * @return the handle
     */
    public static com.bralevo.utils.timer.Timer.Handle runEveryInBackground(int msec, Runnable runnable) {
        return backgroundTimer().every(msec, runnable);
    }

    /**
     * Run later.
     *
     * @param runnable the runnable
     */
    public static void runLater(Runnable runnable) {
        PlayN.invokeLater(runnable);
    }

    /**
     * Open in web browser.
     *
     * @param url the url
     */
    public static void openURL(String url) {
        getToolkit().openURL(url);
    }

    /**
     * Sets the global.
     *
     * @param key the key
     * @param value the value
     */
    public static void setGlobal(Object key, Object value) {
        global.put(key, value);
    }

    /**
     * Global.
     *
     * @param <T> the generic type
     * @param key the key
     * @return the t
     */
    public static <T> T getGlobal(Object key) {
        return (T) global.get(key);
    }

    /**
     * Inits the logger.
     */
    public static void initLogger() {
        if (hasArg(ARG_LOGLEVEL)) {
            String logLevel = arg(ARG_LOGLEVEL).asText("INFO");
            try {
                // Level names are matched case-insensitively and trimmed; an unknown name keeps
                // the current level and logs a warning.
                Logger.setLevel(Log.Level.valueOf(logLevel.trim().toUpperCase()));
            } catch (Exception e) {
                Logger.warn("Invalid " + ARG_LOGLEVEL + " passed: " + logLevel);
            }
        }
        // Trace areas are applied only when the level already allows TRACE, so the level argument
        // must be handled first, as above. "all" is matched case-insensitively; otherwise the
        // value is a comma-separated list.
        if (Logger.hasLevel(Log.Level.TRACE) && hasArg("trace")) {
            String areas = arg("trace").asText("");
            if (areas.equalsIgnoreCase("all")) {
                Logger.setTraceAll(true);
            } else {
                String[] split = areas.split(",");
                for (String area : split) {
                    Logger.setTrace(area.trim(), true);
                }
            }
        }
    }

    public static void exit() {
    }

    /**
     * Sets the args.
     *
     * @param arguments the arguments
     */
    public static void setArguments(Map<String, List<String>> arguments) {
        for (String arg : arguments.keySet()) {
            setArgument(arg, arguments.get(arg));
        }
    }

    public static void setArgument(String arg, List<String> values) {
        // A null or empty list removes the argument; a single value is stored as text, several
        // values as a string array.
        if (values == null || values.isEmpty()) {
            args.remove(arg);
            Flag.invalidateCaches();
            return;
        }
        if (values.size() == 1) {
            setArgument(arg, values.get(0));
        } else {
            args.put(arg, new JMStringArray(values));
        }
        // Flag caches depend on the arguments, so every change invalidates them.
        Flag.invalidateCaches();
    }

    public static void setArgument(String name, String value) {
        args.put(name, JMText.valueOf(value));
        Flag.invalidateCaches();
    }

    public static void removeArgument(String name) {
        args.remove(name);
        Flag.invalidateCaches();
    }

    /**
     * Checks for arg.
     *
     * @param argument the argument
     * @return true, if successful
     */
    public static boolean hasArg(String argument) {
        return args.contains(argument);
    }

    /**
     * Arg.
     *
     * @param argument the argument
     * @return the jm value
     */
    public static JMValue arg(String argument) {
        JMNode node = args.get(argument);
        if (JMHelper.isNull(node)) {
            return JMNull.NULL;
        }
        // For a multi-valued argument only the first value is returned.
        return node.nodeType().isValue() ? (JMValue) node : ((JMArray<JMValue>) node).getValue(0);
    }

    /**
     * Args.
     *
     * @param argument the argument
     * @return the jm array< jm value>
     */
    public static JMArray<JMValue> args(String argument) {
        JMNode node = args.get(argument);
        if (JMHelper.isNull(node)) {
            return JMNull.NULL;
        }
        // A single value is wrapped in a one-element array so callers always get an array.
        return node.nodeType().isValue() ? new JMBasicArray<>(new JMValue[]{(JMValue) node}) : (JMArray<JMValue>) node;
    }

    /**
     * @return instance of {@link Variables} class
     */
    public static Variables getVariables() {
        return variables;
    }

    /**
     * @param variables game-specific shared variables
     */
    public static void setVariableProcessor(Variables variables) {
        Project.variables = variables;
    }

    /**
     * Project tick handler.
     *
     */
    public static interface TickHandler {

        /**
         * Tick.
         *
         * @param tick the tick
         */
        void tick(int tick);
    }

    /**
     * Timer that takes its time from the game loop clock.
     *
     */
    static class Timer extends SyntheticTimer {

        Clock clock;

        Timer(Clock clock) {
            super(clock.time());
            this.clock = clock;
        }

        /**
         * Time comes from the game loop clock, so this timer stops while the clock is paused.
         */
        @Override
        public double now() {
            return clock.time();
        }
    }

    /**
     * The Class ProjectTick.
     */
    static final class ProjectTick implements TickHandler {

        private int nextUpdate;
        private final int updateRate;

        public ProjectTick(int updateRate) {
            this.updateRate = updateRate;
        }

        void update(int dt) {
            // The game clock and game timer stand still while paused; the background timer, events
            // and stage update still run.
            if (!isPaused()) {
                clock.update(dt);
                timer().update();
            }
            // Update always, even when paused
            backgroundTimer().update();

            Events.tick();

            Stage.update(clock);
        }

        void paint(float alpha) {
            if (!isPaused()) {
                clock.paint(alpha);
                timer().update();
            }
            Stage.paint(clock);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void tick(int currentTick) {
            int nextUpdate = this.nextUpdate, updateRate = this.updateRate, times = 0;
            // Counts how many whole update periods have passed since the last update. With rate
            // 16, nextUpdate 32 and tick 50 this gives times 2 and nextUpdate 64.
            while (currentTick >= nextUpdate) {
                nextUpdate += updateRate;
                ++times;
            }
            if (times > 0) {
                // After resume the missed periods are applied to the clock only, without running
                // timers, events or stage updates, and the paused clock is resumed.
                if (!resumed) {
                    update(times * updateRate);
                } else {
                    // tick stopped
                    // so emulate it again as it should have been running
                    resumed = false;
                    clock.update(times * updateRate);
                    clock().resume();
                }
                // Re-read because update may advance elapsed indirectly.
                currentTick = currentTick();
            }
            // Alpha is the fraction of the current period already passed. With rate 16, nextUpdate
            // 64 and tick 50, alpha is 1 - 14/16 = 0.125.
            paint(1f - (float) (nextUpdate - currentTick) / updateRate);
            this.nextUpdate = nextUpdate;
        }
    }

    /**
     * The Class Project.Variables. Holds project variables; suppliers can be registered
     * to provide variable values lazily.
     */
    public static class Variables {

        private static final int maxNestingVariables = 10;
        private JMObject<JMNode> vars = new JMBasicObject<>();
        private Map<String, Supplier<JMValue>> suppliers = new HashMap<>();
        private int nestingVariables = maxNestingVariables;

        /**
         * Register variable in lazy manner when you could provide supplier, the value from which will be calculated 
         * during the game session process
         *
         * @param name helps to get value from supplier during lexical analysis
         * @param supplier provides the variable value
         */
        public void register(String name, Supplier<JMValue> supplier) {
            suppliers.put(name, supplier);
        }

        /**
         * Unregister supplier
         *
         * @param name found by name
         */
        public void unregister(String name) {
            if (suppliers.containsKey(name)) {
                suppliers.remove(name);
            }
        }

        /**
         * Set global variable that could be used during lexical evaluation
         *
         * @param name helps to get variable back
         * @param value actual value
         */
        public void setVariable(String name, JMValue value) {
            vars.put(name, value);
        }

        /**
         * Return readonly value of global variable
         *
         * @param name helps to get variable back
         * @return value actual value
         */
        public JMValue getVariable(String name) {
            return getVariable(name, JMNull.NULL);
        }

        /**
         * Return readonly value of global variable or provided default value
         * 
         * @param name
         * @param defaultValue
         * @return 
         */
        public JMValue getVariable(String name, JMValue defaultValue) {
            // A registered supplier takes precedence over a stored variable of the same name and
            // is called on every read.
            if (suppliers.containsKey(name)) {
                return suppliers.get(name).get();
            }
            JMValue value = vars.get(name);
            return value != null ? value : defaultValue;
        }

        /**
         * Does variable exist in context
         *
         * @param name key
         * @return true/false
         */
        public boolean contains(String name) {
            return suppliers.containsKey(name) || vars.contains(name);
        }


        /**
         * Return String value of global variable
         *
         * @param name helps to get variable back
         * @return string value
         */
        public String getString(String name) {
            return getString(name, null);
        }

        /**
         * Return String value of global variable
         *
         * @param name helps to get variable back
         * @param defaultValue default value
         * @return string value
         */
        public String getString(String name, String defaultValue) {
            return getVariable(name).asText(defaultValue);
        }

        /**
         * Return Float value of global variable
         *
         * @param name helps to get variable back
         * @return float value
         */
        public Float getFloat(String name) {
            return getFloat(name, null);
        }

        /**
         * Return Float value of global variable
         *
         * @param name helps to get variable back
         * @param defaultValue default value
         * @return float value
         */
        public Float getFloat(String name, Float defaultValue) {
            return getVariable(name).asFloat(defaultValue);
        }

        /**
         * Return Integer value of global variable
         *
         * @param name helps to get variable back
         * @return Integer value
         */
        public Integer getInt(String name) {
            return getInt(name, null);
        }

        /**
         * Return Integer value of global variable
         *
         * @param name helps to get variable back
         * @param defaultValue default value
         * @return int value
         */
        public Integer getInt(String name, Integer defaultValue) {
            return getVariable(name).asInt(defaultValue);
        }

        /**
         * Return Boolean value of global variable
         *
         * @param name helps to get variable back
         * @return Boolean value
         */
        public Boolean getBoolean(String name) {
            return getBoolean(name, null);
        }

        /**
         * Return Boolean value of global variable
         *
         * @param name helps to get variable back
         * @param defaultValue default value
         * @return boolean value
         */
        public Boolean getBoolean(String name, Boolean defaultValue) {
            return getVariable(name).asBoolean(defaultValue);
        }

        /**
         * Clear suppliers and variables
         */
        public void reset() {
            // Unlike resetConfig, this also drops registered suppliers.
            suppliers.clear();
            resetConfig();
        }

        /**
         * Remove all variables
         */
        public void resetConfig() {
            this.vars = new JMBasicObject<>();
        }

        /**
         * Merge variables from project config and evaluate expressions in the config
         */
        protected void proceed() {
            JMObject<JMNode> variables = Project.jmm().get("variables");
            if (variables == null) {
                variables = new JMBasicObject<>();
            }
            // Config variables are merged over variables set before setup; proceed resets the
            // nesting counter so each setup allows the full depth again.
            this.vars = JMM.merge(vars, variables);

            LexicalTranslator interpreter = createTranslator();
            this.nestingVariables = maxNestingVariables;
            proceedVariables(interpreter);
            evaluate(Project.jmm(), interpreter);
        }


        /**
         * Apply lexical evaluator to the node tree; returns evaluated value for a value node
         * with expression, otherwise null
         */
        protected JMValue evaluate(JMNode node, LexicalTranslator interpreter) {
            if (node == null) {
                return JMNull.NULL;
            }
            switch (node.nodeType()) {
                case VALUE: {
                    JMValue result = (JMValue) node;
                    // Value nodes are not replaced here; the evaluated value is returned for the
                    // caller to put in the parent object or array. A null return means no
                    // replacement.
                    if (interpreter.hasExpression(result)) {
                        return interpreter.evaluate(result);
                    }
                    break;
                }
                case OBJECT: {
                    JMObject<JMNode> jarray = (JMObject<JMNode>) node;
                    for (String value : jarray.fields()) {
                        JMValue res = evaluate(jarray.get(value), interpreter);
                        if (res != null) {
                            jarray.put(value, res);
                        }
                    }
                    break;
                }
                case ARRAY: {
                    JMArray<JMNode> jarray = (JMArray<JMNode>) node;
                    for (int i = 0; i < jarray.size(); i++) {
                        JMValue res = evaluate(jarray.get(i), interpreter);
                        if (res != null) {
                            jarray.set(i, res);
                        }
                    }
                    break;
                }
            }
            return null;
        }

        /**
         * Lexical translator provides evaluation of strings for this project
         * @return lexical translator
         */
        protected LexicalTranslator createTranslator() {
            return new LexicalTranslator(this);
        }

        /**
         * Evaluate each variable and repeat while some variable still had an expression
         */
        protected void proceedVariables(LexicalTranslator interpreter) {
            // Each repeated pass lowers the counter from 10; after eleven passes with remaining
            // expressions a warning is logged and evaluation stops, leaving them unevaluated.
            if (nestingVariables < 0) {
                log.warn("Exceeded maximum nesting of variables");
                return;
            }
            boolean repeat = false;
            for (String var : vars.fields()) {
                JMValue value = vars.getValue(var);
                // An evaluated result may itself hold an expression, for example one that refers
                // to another variable, so a further pass is needed.
                if (interpreter.hasExpression(value)) {
                    vars.put(var, interpreter.evaluate(value));
                    repeat = true;
                }
            }
            if (repeat) {
                //could be inner variable with expression
                nestingVariables--;
                proceedVariables(interpreter);
            }
        }
    }
}
