/*
 * Defines typed application settings that are read from startup arguments, kept in one static
 * registry keyed by id. Each constant below is built and registered during class initialization,
 * but its value is parsed only on the first call to getValue, isUserDefined or toString. That call
 * runs init, which then runs the subclass's initValue. Subclasses differ only in how they turn the
 * argument text from Project into a value, and they fall back to the default when the argument is
 * absent or does not parse. invalidateCaches clears the initialized mark so the next read parses
 * the arguments again, and help, dump and logStatus report on every registered flag.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.platform.device.Window;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class represents flag that can be used to configure application.
 *
 * Each flag has its own ID and default value.
 * Flag ID allows to configure app values during
 * app initialization (ex. from command line).
 */
public abstract class Flag<T> {
    
    /**
     * Left null until the first register call creates it; holds at most one flag per id and backs
     * getRegistered, help, dump and logStatus.
     */
    private static Map<String, Flag> flags;

    // --- FLAGS REGISTER ---
    
    public static final BoolFlag DEBUG = register("debug", false,
            "Enable debug in app\nBy default debug scene is added to game and debug button is showed,\nextended behavior depends on app implementation");
    
    public static final DevFlag DEV = register(new DevFlag("dev", false,
            "Enable dev-mode.\nDev-mode enables experimental features if it is and allow to show render-debug areas\ndev=CACHE will highlight cached areas"));
    
    public static final BoolFlag LOG_STRICT = register("log.strict", false,
            "If enabled, will log all things that can affect performance or can be potential error.\n");
    
    public static final BoolFlag AUTOTEST = register("autotest", false,
            "Enable Automatic test API");
    
    public static final Flag<String> INPUT_EDITOR = register(new StrFlag("input.editor", "overlay",
            "Indicate which editorwill be used, by default it is overlay"));

    // AUDIO ----
    public static final BoolFlag AUDIO = register("audio", true,
            "Enable/disable audio");
            
    public static final BoolFlag AUDIO_LOADABLE = register("audio.loadable", true,
            "Enable/disable load audio");
    
    public static final StrFlag AUDIO_FILETYPE = register(new StrFlag("audio.filetype", null,
            "Preferred audio format. Audio pools will try to load media sources of this type primarily."));
    
    public static final StrFlag VIDEO_FILETYPE = register(new StrFlag("video.filetype", null,
            "Preferred video format. Video will try to load media sources of this type primarily."));

    public static final BoolFlag POLYPHONY = register("polyphony", true,
            "Force disable polyphony in audio\nIf device support polyphony polyphony=off flag will disable it");
    
    public static final BoolFlag VIDEO_OLDIOS = register(new BoolFlag("video.oldios", false,
            "Hack to play video inline on iOS < 10"));

    public static final BoolFlag WEBAUDIO = register("webaudio", true,
            "Disable webaudio on html platform\nIf browser support WebAudio API webaudio=off flag will force using Audio element instead of webaudio API");
    // ======

    // GRAPHICS ----
    public static final IntFlag MAXFPS = register(new IntFlag("maxfps", 60,
            "Set FPS limit\nDefault limit is 60 FPS, You can change it using for ex. maxfps=25"));
    
    public static final BoolFlag G2D_GPU = register("g2d.gpu", true,
            "Try to use GPU rendering if possible or disable it.\n");
    
    public static final BoolFlag G2D_STACKED = register("g2d.stacked", true,
    		"Enable/disable stacked graphics");

    public static final IntFlag G2D_GPU_MAXQUADS = register(new IntFlag("g2d.gpu.maxquads", 32,
            "Max quads for default quadShader, if lower than 1 - quad shader will be disabled (replaced to tris).\n"));

    public static final CacheFlag G2D_CACHE = register(new CacheFlag("g2d.cache", true,
            "Disable or clarify behavior of render-cache mechanisms\ncache=off - totally disable render-cache\ncache=no-config - disable only user-cached widgets defined in configs,\ncaching described in code will work in this case"));

    // LOADER ----
    public static final BoolFlag PACKLOAD = register("packload", true,
            "Enable/disable pack loading");
            
    public static final IntFlag PACKLOAD_SIZE = register(new IntFlag("packload.size", 3,
            "Define pack size for deferred resources"));
            
    public static final IntFlag PACKLOAD_SIZE_URGENT = register(new IntFlag("packload.size.urgent", 0,
            "Define pack size for urgent and forced"));
            
    public static final BoolFlag PACKLOAD_SIZEMETER = register("packload.sizemeter", false,
            "Enable/disable pack loading size meter");
    
    public static final BoolFlag PACKLOAD_PRELOAD_TEXTURE = register("packload.preload.texture", true,
            "Enable/disable preload of textures for images.");
    
    public static final BoolFlag PACKLOAD_PRELOAD_ALL = register("packloadPreloadAll", false,
            "Enable/disable loading all resourse in preload");
    
    public static final BoolFlag PACKLOAD_SAFARI_LAGS = register("packload.safari.lags", false,
            "Enable/disable safari borwser lags while loading resources");

    // DISPLAY ----
    public static final DisplayFlag DISPLAY = register(new DisplayFlag("display", new Display.Config(),
            "Display startup config, used on java platform"));

    public static final BoolFlag DISPLAY_DISABLED = register("display.disabled", false,
            "Disable UI");
    
    /**
     * Looked up by the argument id scaleIndex, which differs from the field name; the default 0 is
     * kept when that argument is absent or does not parse as a float.
     */
    public static final FloatFlag DISPLAY_PIXEL_RATIO = register(new FloatFlag("scaleIndex", 0f,
            "Overridden value of pixel ratio."));

    // GAME LOOP ----
    public static final BoolFlag GAMELOOP_LC = register("gameloop.lc", false,
            "Enable/disable game loop lag compensation");
            
    public static final BoolFlag GAMELOOP_PAUSABLE = register("gameloop.pausable", true,
            "Enable/disable propagation of pause/resume platform events to game core.\nDisabling of this flag is useful for realtime profiling.");

    protected static final Log log = Logger.getLogger(Flag.class);

    // values used in boolean parsing
    private static final Set<String> trueVals = new HashSet<String>(Arrays.asList("1", "y", "yes", "on", "true"));
    /**
     * Matched against the trimmed, lower-cased argument text, so TRUE or On also count; any other
     * non-empty text falls back to the default with a warning.
     */
    private static final Set<String> falseVals = new HashSet<String>(Arrays.asList("0", "n", "no", "off", "false"));

    /**
     * Marks every registered flag uninitialized so the next getValue or isUserDefined reads the
     * Project arguments again; values that callers fetched earlier are not updated.
     */
    static void invalidateCaches() {
        for (Flag flag : flags.values()) {
            flag.invalidate();
        }
    }

    /**
     * Whether Project had an argument with exactly this id when init last ran.
     */
    private boolean userDefined;
    private boolean initialized = false;
    /**
     * Set only by initValue through setValue; read through getValue, which runs init first.
     */
    private T value;
    private T defValue;
    private String id;
    private String description;

    /**
     * Only stores settings and reads no argument, so building the flags during static
     * initialization does not touch Project.
     */
    public Flag(String id, T defValue, String description) {
        this.id = id;
        this.defValue = defValue;
        this.description = description;
    }

    protected static BoolFlag register(String id, boolean defValue, String description) {
        return register(new BoolFlag(id, defValue, description));
    }

    /**
     * The alias copies the origin's default and description when it is built, so a later
     * setDefaultValue on the origin does not reach the alias.
     */
    protected static <T> Flag<T> registerAlias(String id, Flag<T> origin) {
        return register(new AliasFlag<T>(id, origin));
    }

    /**
     * Returns the same object so each constant can be declared in one expression, and the field
     * keeps the subclass type, as with DevFlag. Registering the same instance again changes
     * nothing, while a different flag with a taken id throws IllegalArgumentException; for
     * example, a second new BoolFlag("debug", ...) fails because DEBUG already holds that id.
     */
    @SuppressWarnings("unchecked")
	public static <T extends Flag> T register(T flag) {
        if (flags == null) {
            flags = new HashMap<String, Flag>();
        }
        String id = flag.getId();
        Flag registered = flags.get(id);
        if (registered != null && registered != flag) {
            throw new IllegalArgumentException("Flag with id " + id + " is already registered");
        }
        flags.put(id, flag);
        return flag;
    }

    /**
     * Returns the live values view of the map, so iteration follows HashMap order, not declaration
     * order.
     */
    public static Collection<Flag> getRegistered() {
        return flags.values();
    }

    /**
     * initialized and userDefined are set before initValue runs, so the isUserDefined calls that
     * subclasses make inside initValue re-enter here, return at once and already see the right
     * answer instead of recursing.
     */
    protected void init() {
        if (isInitialized()) return;
        initialized = true;
        userDefined = Project.hasArg(getId());
        initValue();
    }

    public static class AliasFlag<T> extends Flag<T> {

        private Flag<T> origin;

        public AliasFlag(String id, Flag<T> origin) {
            super(id, origin.getDefaultValue(), origin.getDescription());
            this.origin = origin;
        }

        @Override
        protected void initValue() {
        }
    }

    public static class BoolFlag extends Flag<Boolean> {
        public BoolFlag(String id, boolean defValue, String description) {
            super(id, defValue, description);
        }
        @Override
        protected void initValue() {
            // A bare -id argument, for example -audio, is the older way to switch a flag off; it
            // is checked first, so it wins over any id=value argument and forces false whatever
            // the default.
            String idOld = "-" + getId();
            if (Project.hasArg(idOld)) {
                log.warn(idOld + " is deprecated notation and will be removed! Use " + getId() + "=off instead");
                setValue(false);
                return;
            }

            if (isUserDefined()) {
                // "on" is passed to asText as its fallback text, and the result is trimmed and
                // lower-cased before matching.
                String val = Project.arg(getId()).asText("on").trim().toLowerCase();
                Boolean newVal = null;
                // An empty value counts as true. Example: debug=Yes becomes yes and sets true,
                // while debug=maybe logs a warning and keeps the default false.
                if (val.equals("") || trueVals.contains(val)) {
                    newVal = true;
                } else if (falseVals.contains(val)) {
                    newVal = false;
                } else {
                    log.warn("Invalid flag value " + getId() + "=" + val + ", will use default value: "
                            + getDefaultValue() + ". Allowed values: 1,y,yes,on,true / 0,n,no,off,false");
                }

                // newVal stays null only for unrecognized text, and that case takes the default.
                setValue(newVal == null ? getDefaultValue() : newVal);
            } else {
                setValue(getDefaultValue());
            }
        }

        /**
         * Unboxes getValue, so the first call also runs init.
         */
        public boolean isActive() {
            return getValue();
        }
    }

    public static class DevFlag extends BoolFlag {
        public DevFlag(String id, boolean defValue, String description) {
            super(id, defValue, description);
        }
        public boolean isShowCached() {
            return false;
        }
    }

    public static class CacheFlag extends BoolFlag {
        public CacheFlag(String id, boolean defValue, String description) {
            super(id, defValue, description);
        }

        /**
         * @return true if cache is should be configured in widget config
         */
        public boolean isConfigActive() {
            // Gives the same answer as isActive.
            return isActive();
        }
    }

    public static class DisplayFlag extends Flag<Display.Config> {
        public DisplayFlag(String id, Object defValue, String description) {
            // The default is cast to Display.Config here, so any other type fails with
            // ClassCastException when the flag is built.
            super(id, (Display.Config) defValue, description);
        }
        @Override
        protected void initValue() {
            // Without a "display" argument, the default config is used.
            if (isUserDefined()) {
                // Reads the argument named display rather than getId(). It splits the text on ';'
                // into one entry per window and each entry on ',' into fields ordered position,
                // width, height, fullscreen, scale. An entry with fewer than five fields throws
                // ArrayIndexOutOfBoundsException. Example: fields p,800,600,true,x give width 800,
                // height 600, fullscreen true and scale null, with the position from
                // Pos.parse("p", null).
                String[] windowsConfigs = Project.arg("display").asText().split(";");
                List<Window.Config> configs = new ArrayList<Window.Config>();
                for (int i = 0; i < windowsConfigs.length; i++) {
                    String windowsConfig = windowsConfigs[i];
                    String[] wcProps = windowsConfig.split(",");
                    Pos pos = Pos.parse(wcProps[0], null);
                    Integer width = null, height = null;
                    // Width, height and scale that do not parse as integers become null instead of
                    // failing the whole entry; fullscreen is true only for the text true in any
                    // letter case.
                    try { width = Integer.parseInt(wcProps[1]); } catch (NumberFormatException e) {}
                    try { height = Integer.parseInt(wcProps[2]); } catch (NumberFormatException e) {}
                    boolean fullscreen = Boolean.parseBoolean(wcProps[3]);
                    Integer windowScale = null;
                    try { windowScale = Integer.parseInt(wcProps[4]); } catch (NumberFormatException e) {}
                    configs.add(new Window.Config(pos, width, height, fullscreen, windowScale));
                }
                // The windows parsed here replace the default config entirely rather than being
                // merged with it.
                setValue(new Display.Config(configs));
            } else {
                setValue(getDefaultValue());
            }
        }
    }

    public static class FloatFlag extends Flag<Float> {
        public FloatFlag(String id, float defValue, String description) {
            super(id, defValue, description);
        }
        @Override
        protected void initValue() {
            // Starts from the default so a parse failure keeps it; catching Exception also covers
            // a null text. Example: scaleIndex=1.5 gives 1.5, while scaleIndex=abc logs a warning
            // and keeps 0.
            Float val = getDefaultValue();
            if (isUserDefined()) {
                String str = Project.arg(getId()).asText();
                try {
                    val = Float.parseFloat(str);
                } catch (Exception e) {
                    log.warn("Flag '" + getId() + "'. Invalid value (must be float): " + str);
                }
            }
            setValue(val);
        }
    }

    public static class IntFlag extends Flag<Integer> {
        public IntFlag(String id, int defValue, String description) {
            super(id, defValue, description);
        }
        @Override
        protected void initValue() {
            // Same fallback as FloatFlag: maxfps=25 sets 25, while maxfps=25.5 is not an integer,
            // so a warning is logged and 60 stays.
            Integer val = getDefaultValue();
            if (isUserDefined()) {
                String str = Project.arg(getId()).asText();
                try {
                    val = Integer.parseInt(str);
                } catch (Exception e) {
                    log.warn("Flag '" + getId() + "'. Invalid value (must be integer): " + str);
                }
            }
            setValue(val);
        }
    }

    public static class StrFlag extends Flag<String> {
        public StrFlag(String id, String defValue, String description) {
            super(id, defValue, description);
        }
        @Override
        protected void initValue() {
            if (isUserDefined()) {
                // The argument text is stored as given, without trimming or validation.
                setValue(Project.arg(getId()).asText());
            } else {
                setValue(getDefaultValue());
            }
        }
    }

    protected abstract void initValue();

    protected void setValue(T value) {
        this.value = value;
    }

    protected boolean isInitialized() {
        return initialized;
    }

    /**
     * @return true if flag was explicitly defined by user
     */
    public boolean isUserDefined() {
        // Runs init first, so asking whether a flag was given also parses its value.
        init();
        return userDefined;
    }

    /**
     * userDefined and value are left in place until the next init recomputes them.
     */
    private void invalidate() {
        this.initialized = false;
    }

    /**
     * The first call triggers parsing; later calls return the stored value until invalidateCaches
     * clears the initialized mark.
     */
    public T getValue() {
        init();
        return value;
    }

    /**
     * Takes effect only before the first init, because a later change would not reach the value
     * already parsed; after init it only logs a warning that includes the flag's state.
     */
    public void setDefaultValue(T defValue) {
        if (isInitialized()) {
            log.warn("Flag default value can be changed only before initialization!\n" + this);
        } else {
            this.defValue = defValue;
        }
    }

    public T getDefaultValue() {
        return defValue;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Lists the id and description of every registered flag in the map's iteration order, without
     * initializing any flag.
     */
    public static String help() {
        StringBuilder sb = new StringBuilder("Flags help:\n");
        for (Flag flag : getRegistered()) {
            sb.append(flag.getId()).append(": ").append(flag.getDescription()).append("\n\n");
        }
        return sb.toString();
    }
    
    /**
     * Calls toString on each flag, which initializes any flag not yet read.
     */
    public static String dump() {
        StringBuilder sb = new StringBuilder();
        for (Flag flag : getRegistered()) {
            sb.append(flag.toString()).append("\n");
        }
        return sb.toString();
    }

    public static void logStatus() {
        List<Flag> userFlags = new ArrayList<Flag>();
        List<Flag> defaultFlags = new ArrayList<Flag>();
        
        // isUserDefined puts each flag into exactly one list and also initializes it.
        for (Flag flag : getRegistered()) {
            (flag.isUserDefined() ? userFlags : defaultFlags).add(flag);
        }

        // Both lists are sorted by id with String.compareTo, so the log order does not depend on
        // the map's order.
        Comparator<Flag> cmp = new Comparator<Flag>() {
			@Override
			public int compare(Flag fl1, Flag fl2) {
				return fl1.getId().compareTo(fl2.getId());
			}
		};

		Collections.sort(userFlags, cmp);
        Collections.sort(defaultFlags, cmp);

        StringBuilder sb = new StringBuilder("Current registered flags status\n");
        if (!userFlags.isEmpty()) {
            sb.append("User defined flags:\n");
            for (Flag flag : userFlags) {
                sb.append("\t").append(flag.getId()).append(": ").append(flag.getValue());
                // A user-given value equal to the default, such as audio=on, is listed without the
                // overridden note.
                if (!flag.getValue().equals(flag.getDefaultValue())) {
                    sb.append(" [overriden, def: ").append(flag.getDefaultValue()).append("]");
                }
                sb.append("\n");
            }
        }
        if (!defaultFlags.isEmpty()) {
            sb.append("Flags used with default values:\n");
            for (Flag flag : defaultFlags) {
                sb.append("\t").append(flag.getId()).append(": ").append(flag.getValue()).append("\n");
            }
        }
        log.info(sb.toString());
    }

    @Override
    public String toString() {
        // Building this text initializes the flag, so printing a flag has the same effect as
        // reading it.
        return "Flag {id='" + id + "', isUserDefined=" + isUserDefined() +
                ", default=" + getDefaultValue() + ", value=" + getValue() + "}";
    }
}
