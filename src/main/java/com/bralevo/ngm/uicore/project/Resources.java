/*
 * Serves as a static entry point for asset paths, asynchronous asset loading, a shared image pool,
 * storage access, and typed resources and texts, with most work delegated to a lazily created
 * Provider. A path given by a caller goes through Provider.resolve, which applies the PathMapper
 * and then prefixes the folder that the shared FolderMap holds for a Dir. realPath then lets the
 * game client turn a relative result into an application path before PlayN loads it. Resources are
 * kept by ResourceFactory instances, which the Provider registers both by resource class and by
 * group id, and an "@group/id" string selects a factory by group. The static provider, dirs and
 * imagePool are shared state: the static initializer fills dirs with defaults, Provider.setup
 * configures factories from a config, and reset() clears assets, dirs, pool, local storage and the
 * provider.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.exceptions.DataException;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.FolderMap;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.resources.ImagePool;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.PathMapper;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.resources.VideoResource;
import com.bralevo.ngm.uicore.resources.texts.TextBundleResource;
import com.bralevo.ngm.uicore.resources.texts.TextBundleResourceFactory;
import com.bralevo.ngm.uicore.utils.PlayNUtil;
import com.bralevo.ngm.uicore.utils.storage.Storage;
import com.bralevo.ngm.uicore.widget.WidgetBundle;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.Converter;
import com.bralevo.utils.PathUtils;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.cipher.Base64Codec;
import com.bralevo.utils.collections.apache.CompositeCollection;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import playn.core.Image;
import playn.core.PlayN;

/**
 * Provides access to resources, configs and text storage.
 * <p>
 * The central place for getting, creating, storing resources.
 */
public final class Resources {

	///////////////////////////////////////////////////////////////////////////
	// Static methods
	///////////////////////////////////////////////////////////////////////////

    // Resources provider.
    private static Provider provider;

    /**
     * Sets resources provider.
     */
    public static void setProvider(Provider provider) {
        // Every later static call that goes through getProvider uses this instance, so the
        // factories, texts and path mappings of the previous provider are no longer reached from
        // here.
        Resources.provider = provider;
    }

    /**
     * Returns the resources provider instance, or creates if it's not set.
     */
    public static Provider getProvider() {
        // Created on first use, so methods such as resolve or getResource work even when
        // setProvider was never called; reset() also goes through here and may therefore reset a
        // brand new provider.
        if (provider == null) {
            provider = new Provider();
        }
        return provider;
    }

    ///////////////////////////////////////////////////////////////////////////

    static Log log = Logger.getLogger(Resources.class);

    ///////////////////////////////////////////////////////////////////////////

    /**
     * Resets resources module for new game.
     */
    static void reset() {
    	// Clears PlayN's asset cache first, then puts the folder map back to defaults, empties the
    	// pooled images and the LOCAL storage, and finally drops every factory, priority and path
    	// mapping held by the provider.
    	PlayN.assets().reset();

        resetDirs();

        imagePool.clear();
        getStorage(Storage.Type.LOCAL).clear();
        getProvider().reset();
    }

    public static void registerFont(String name, String path) {
        // The font path is resolved against FONTS and made real without cache busting, because the
        // one-argument realPath passes false.
        Fonts.registerSystemFont(name, fontPath(path));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Directories
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Asset roots.
     */
    public enum Dir {

        /**
         * ROOT always maps to an empty folder, and Provider.omitDirResolve skips prefixing for it
         * entirely.
         */
        ROOT, // No resources dir prepended.
        /**
         * BASE is set to whatever the base dir is at the time resetDirs or setupDirs runs.
         */
        BASE, // Base dir for all.

        JMM, // Main config location.
        IMAGES,
        MEDIA,
        FONTS,
        HTML,
        TEXTS;

        /**
         * Computed once per constant with Locale.ROOT, so IMAGES becomes "images" under any
         * default locale; the value is both the default folder name and the config key read by
         * setupDirs.
         */
        String lcname = name().toLowerCase(java.util.Locale.ROOT);

        String lcName() {
            return lcname;
        }

        /**
         * Compares case-insensitively against the constant names: parse("images", BASE) returns
         * IMAGES, and parse("foo", BASE) returns BASE. A null name throws NullPointerException at
         * toUpperCase.
         */
        public static Dir parse(String name, Dir defDir) {
            name = name.toUpperCase();
            for (Dir dir : values()) {
                if (dir.name().equals(name)) {
                    return dir;
                }
            }
            return defDir;
        }

    }


    /**
     * Maps each Dir to its folder; every path resolved through Provider.resolve reads its prefix
     * from here.
     */
    private static FolderMap<Dir> dirs = new FolderMap<Dir>();

    static {
        // Runs after the dirs field initializer because it comes later in the text, so the map
        // exists and already holds default folders before any resolve call.
        resetDirs();
    }

    public static void setBaseDir(String path) {
        dirs.setBaseDir(path);
    }

    public static String getBaseDir() {
        return dirs.getBaseDir();
    }

    public static void resetDirs() {
        // The base dir is set first, so the BASE entry written by the loop below picks up the
        // empty base.
        setBaseDir("");
        for (Dir dir : Dir.values()) {
            switch (dir) {
                case ROOT:
                    dirs.setPath(dir, "");
                    break;
                case BASE:
                    dirs.setPath(dir, getBaseDir());
                    break;
                default:
                    // Every other root takes its lowercase name as its folder, for example TEXTS
                    // maps to "texts".
                    dirs.setPath(dir, dir.lcName());
            }
        }
    }

    /**
     * The parameter shadows the static field, which is why the map is reached as Resources.dirs in
     * this method.
     */
    public static void setupDirs(JMObject dirs) {
        for (Dir dir : Dir.values()) {
            String key = dir.lcName();
            switch (dir) {
                case ROOT:
                    Resources.dirs.setPath(dir, "");
                    break;
                case BASE:
                    Resources.dirs.setPath(dir, getBaseDir());
                    break;
                default:
                    // Each configurable root reads the key equal to its lowercase name and
                    // defaults to that name, so a config of {"images": "gfx"} maps IMAGES to "gfx"
                    // and leaves FONTS at "fonts". Call setBaseDir before this if BASE should
                    // change, because BASE copies the current base dir.
                    Resources.dirs.setPath(dir, dirs.getString(key, key));
            }
        }
    }

	/**
     * Returns resolved resource path.
     *
     * @see #realPath(String)
     */
	public static String resolve(String path, Dir dir, boolean toReal) {
        String resolved = resolve(path, dir);
        // toReal true makes the resolved path application-relative with cache busting enabled.
        return toReal ? realPath(resolved, true) : resolved;
	}

    /**
     * Resolve path with dir, without converting path to real.
     *
     * @see #resolve(String, Dir, boolean)
     */
    public static String resolve(String path, Dir dir) {
        // Routed through the provider, so PathMapper remaps and the omit rules in
        // Provider.omitDirResolve apply to every helper below.
        return getProvider().resolve(path, dir);
    }

    /**
     * Returns the real path relative to application URL.
     *
     * @see #realPath(String)
     */
    public static String realPath(String path, boolean cacheBust) {
        // An absolute path is returned unchanged; only a relative path is handed to the game
        // client, which needs a project with a game client set up.
        return !PathUtils.isAbsolute(path) ? Project.getGameClient().resolvePath(path, cacheBust) : path;
    }

    /**
     * Returns the real path relative to application URL.
     */
    public static String realPath(String path) {
        return realPath(path, false);
    }

	/**
	 * Image, media and text helpers return the resolved path without making it real; the loaders
	 * apply realPath later.
	 */
	public static String imagePath(String path) {
		return resolve(path, Dir.IMAGES, false);
	}

	public static String fontPath(String path) {
		// Fonts are made real without cache busting, while htmlPath below asks for a real path
		// with cache busting.
		return realPath(resolve(path, Dir.FONTS));
	}

	public static String mediaPath(String path) {
		return resolve(path, Dir.MEDIA, false);
	}

	public static String htmlPath(String path) {
		// Passes toReal true, which also enables cache busting through realPath(resolved, true).
		return resolve(path, Dir.HTML, true);
	}

	public static String textPath(String path) {
		return resolve(path, Dir.TEXTS, false);
	}

	///////////////////////////////////////////////////////////////////////////
	// Assets
	///////////////////////////////////////////////////////////////////////////

    /**
     * Asynchronously gets remote text file.
     */
	public static void loadText(String path, Callback<String> callback) {
        // Support inline base64 data URIs.
        if (path.startsWith("data:")) {
            try {
                // Decodes the part after the first comma, so "data:text/plain;base64,<payload>"
                // decodes only <payload>. When there is no comma, indexOf gives -1 and the whole
                // string from index 0 is decoded. The bytes become text with the platform default
                // charset, and any decode error goes to onFailure instead of being thrown.
                callback.onSuccess(new String(Base64Codec.decode(path.substring(path.indexOf(",") + 1))));
            } catch (Exception e) {
                callback.onFailure(e);
            }
            // The inline case is completed synchronously, so the callback has already run before
            // this method returns.
            return;
        }
		// The path is made real here but is not resolved against any Dir, so callers such as
		// loadTexts resolve it first.
		PlayN.assets().getText(realPath(path), PlayNUtil.callback(callback));
	}

    /**
     * Asynchronously gets remote binary file.
     */
    public static void loadBlob(String path, Callback<byte[]> callback) {
        // Support inline base64 data URIs.
        if (path.startsWith("data:")) {
            try {
                // Same data URI handling as loadText, but the decoded bytes are passed on as they
                // are.
                callback.onSuccess(Base64Codec.decode(path.substring(path.indexOf(",") + 1)));
            } catch (Exception e) {
                callback.onFailure(e);
            }
            return;
        }
		// Non-inline blobs are fetched through PlayN with the path made real and no cache busting.
		PlayN.assets().getBytes(realPath(path), PlayNUtil.callback(callback));
    }

    /**
     * Loads an image asynchronously.
     *
     * @param path Asset path to loaded from
     * @param callback On success on failure callbacks for asset load
     *
     * @return The image graphics object
     */
    public static Image loadImage(String path, Callback<Image> callback) {
		// PlayN hands back the image object at once, possibly before loading ends; with a null
		// callback the caller has to watch the image itself.
		Image image = PlayN.assets().getImage(realPath(path));
        if (callback != null) {
            image.addCallback(PlayNUtil.callback(callback));
        }
        return image;
    }

    public static void loadConfig(final String path, final Callback<JMObject<JMNode>> callback) {
        loadText(path, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // A parse failure is wrapped in DataException together with the raw text, so a
                    // caller can tell bad content apart from a failed load.
                    JMObject<JMNode> config = JMM.parse(data);
                    callback.onSuccess(config);
                } catch (Exception e) {
                    callback.onFailure(new DataException(data, e));
                }
            }

            @Override
            public void onFailure(Throwable err) {
                // Load errors are normalized to IOException, and an error that already is one is
                // passed through unwrapped.
                callback.onFailure(!(err instanceof IOException) ? new IOException(err) : err);
            }
        });
    }


    public static void loadJson(final String path, final Callback<JMObject<JMNode>> callback) {
        // JSON is read by the same JMM parser as configs, so both forms load the same way.
        loadConfig(path, callback);
    }

    public static Future<JMObject<JMNode>> loadJson(String path) {
        // Wraps the callback form in a Future: data on success, the failure cause on error, both
        // set when the load completes.
        final Future<JMObject<JMNode>> future = new Future<JMObject<JMNode>>();
        loadJson(path, new Callback<JMObject<JMNode>>() {
            @Override
            public void onSuccess(JMObject<JMNode> data) {
                future.setData(data);
            }

            @Override
            public void onFailure(Throwable cause) {
                future.setException(cause);
            }
        });
        return future;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Batch loader.
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Loads text files.
     */
    public static void loadTexts(Handler<Batch<String, String>> onLoad, String ... urls) {
        // The path list is only built when INFO logging is on, which keeps the string work off the
        // normal path.
        if (log.hasLevel(Log.Level.INFO)) {
            String list = StrUtils.implode(urls, "\n", new Converter<String, String>() {
                @Override
                public String convert(String data) {
                    return "\t" + data;
                }
            });
            log.info("Load texts, base dir: '" + dirs.resolve(Dir.TEXTS, "") + "'\n" + list);
        }
        // Copied into a final local so the anonymous Batch below can call it from finish.
        final Handler<Batch<String, String>> _onLoad = onLoad;
        new Batch<String, String>() {
            @Override
            protected void proceedItem(String url, Future<String> future) {
                // Each url is resolved against TEXTS here, then loaded; the future's callback lets
                // the batch record the result under that url.
                loadText(resolve(url, Dir.TEXTS), future.createCallback());
            }

            @Override
            protected boolean replaceDuplicate(String key) {
                // Returning false for a repeated url keeps the first entry; the log message states
                // that the duplicate is skipped.
                log.warn("Duplicate text url '" + key + "' skipped");
                return false;
            }

            @Override
            protected void finish() {
                // Handed the whole batch once it finishes, so the handler can read the result or
                // failure of each url.
                _onLoad.handle(this);
            }
        }.proceed(urls);
    }

    /**
     * Loads binary data (as byte arrays).
     */
    public static void loadBlobs(Handler<Batch<String, byte[]>> onLoad, String ... urls) {
        if (log.hasLevel(Log.Level.INFO)) {
            String list = StrUtils.implode(urls, "\n", new Converter<String, String>() {
                @Override
                public String convert(String data) {
                    return "\t" + data;
                }
            });
            // Blobs are resolved against BASE, not a typed folder, so the logged base dir is the
            // BASE folder.
            log.info("Load blob data, base dir: '" + dirs.resolve(Dir.BASE, "") + "'\n" + list);
        }
        final Handler<Batch<String, byte[]>> _onLoad = onLoad;
        new Batch<String, byte[]>() {
            @Override
            protected void proceedItem(String url, Future<byte[]> future) {
                // loadBlob then decodes data URIs or fetches the real path.
                loadBlob(resolve(url, Dir.BASE), future.createCallback());
            }

            @Override
            protected boolean replaceDuplicate(String key) {
                log.warn("Duplicate blob url '" + key + "' skipped");
                return false;
            }

            @Override
            protected void finish() {
                _onLoad.handle(this);
            }
        }.proceed(urls);
    }

    /**
     * Loads JMM configs.
     */
    public static void loadConfigs(Handler<Batch<String, JMObject<JMNode>>> onLoad, String ... paths) {
        if (log.hasLevel(Log.Level.INFO)) {
            String list = StrUtils.implode(paths, "\n", new Converter<String, String>() {
                @Override
                public String convert(String data) {
                    return "\t" + data;
                }
            });
            // Configs resolve against JMM, the main config location.
            log.info("Load configs, base dir: '" + dirs.resolve(Dir.JMM, "") + "'\n" + list);
        }
        final Handler<Batch<String, JMObject<JMNode>>> _onLoad = onLoad;
        new Batch<String, JMObject<JMNode>>() {
            @Override
            protected void proceedItem(String path, Future<JMObject<JMNode>> future) {
                // Parse errors reach the future as DataException and load errors as IOException,
                // both through loadConfig.
                loadConfig(resolve(path, Dir.JMM), future.createCallback());
            }

            @Override
            protected boolean replaceDuplicate(String key) {
                log.warn("Duplicate config path '" + key + "' skipped");
                return false;
            }

            @Override
            protected void finish() {
                _onLoad.handle(this);
            }
        }.proceed(paths);
    }

	///////////////////////////////////////////////////////////////////////////
	// Images.
	///////////////////////////////////////////////////////////////////////////

	private static final ImagePool imagePool = new ImagePool();

    /**
	 * Retrieves cached image by <code>name</code>.
	 */
	public static Image retrieveImage(String path) {
		return retrieveImage(path, Dir.IMAGES);
	}

	/**
	 * Retrieves cached image by relative to <code>dir</code> <code>name</code>.
	 * <p>
	 * Note, that all further operations on image object should be done relatively to <code>dir</code> path.
	 */
	public static Image retrieveImage(String path, Dir dir) {
        // The key is the path resolved against dir. releaseImage and isImageLoaded always resolve
        // against IMAGES, so they only match images that were retrieved with Dir.IMAGES.
        return imagePool.retrieveObject(resolve(path, dir));
	}

    /**
     * Release cached image by <code>name</code>.
     */
    public static void releaseImage(String path) {
        releaseImage(path, false);
    }

    /**
     * Release cached image by <code>name</code>.
     */
    public static void releaseImage(String path, boolean removeIfLastUsage) {
        String resolved = resolve(path, Dir.IMAGES);
        // true goes to the pool's removeObject and false to releaseObject, both with the
        // IMAGES-resolved key.
        if (removeIfLastUsage) {
            imagePool.removeObject(resolved);
        } else {
            imagePool.releaseObject(resolved);
        }
    }

	/**
	 * Checks if image with specified path was loaded.
	 *
	 * @param path image path
	 *             relative to {@link Dir#IMAGES}.
	 * @return <code>true</code> if image was loaded and <code>false</code> otherwise.
     */
	public static boolean isImageLoaded(String path) {
        return imagePool.contains(resolve(path, Dir.IMAGES));
	}

	/**
	 * Returns image pool that is used for internal caching.
	 * <p>
	 * You can use this method for debugging purposes in order to get the current state of the image pool when needed.
	 *
	 * @return image pool
	 */
	public static ImagePool getImagePool() {
		return imagePool;
	}


	///////////////////////////////////////////////////////////////////////////
	// Storage.
	///////////////////////////////////////////////////////////////////////////

    /**
     * Returns local storage.
     */
    @Deprecated
    public static Storage storage() {
        // Kept as an alias for the LOCAL storage type.
        return getStorage(Storage.Type.LOCAL);
    }

    public static Storage getStorage(Storage.Type type) {
        // The storage object comes from the project toolkit, so a project must be set up before
        // this is called.
        return Project.getToolkit().getStorage(type);
    }


	///////////////////////////////////////////////////////////////////////////
	// Resources
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Returns slice resource.
	 */
	public static Slice slice(String id) {
		// The typed getters below all go through getResource(Class, id), so an "@group/id" id also
		// works for them.
		return getResource(Slice.class, id);
	}

	/**
	 * Returns image resource.
	 */
	public static ImageResource image(String id) {
		return getResource(ImageResource.class, id);
	}

	/**
	 * Returns video resource.
	 */
	public static VideoResource video(String id) {
		return getResource(VideoResource.class, id);
	}

	public static String getText(String id, String value) {
		// Delegates to the provider, which returns value when the id is null, longer than 512
		// characters, or no text factory exists.
		return getProvider().getText(id, value);
	}

	public static String getText(String id) {
		// The id doubles as the fallback, so a missing text shows its own id.
		return getText(id, id);
	}

	public static TextFormat textFormat(String id) {
		return getResource(TextFormat.class, id);
	}

	public static TweenAnimation getAnimation(String id) {
		return getResource(TweenAnimation.class, id);
	}

    public static WidgetBundle widgetBundle(String id) {
        return getResource(WidgetBundle.class, id);
    }

	public static boolean hasImage(String id) {
		// The has-checks go through the logging lookup, so a missing factory logs an error and a
		// warning, and under LOG_STRICT a missing id logs a warning too.
		return image(id) != null;
	}

	public static boolean hasSlice(String id) {
		return slice(id) != null;
	}

	public static boolean hasVideo(String id) {
		return video(id) != null;
	}

	public static boolean hasTextFormat(String id) {
		return textFormat(id) != null;
	}

	public static boolean hasAnimation(String id) {
		return getAnimation(id) != null;
	}

    public static boolean hasWidgetBundle(String id) {
        return widgetBundle(id) != null;
    }

    public static void registerWidgetBundle(String id, WidgetBundle widgetBundle) {
        // Checks first so that an existing bundle is kept and the warning names the bundle; the
        // provider's addResource would also keep it.
        if (hasWidgetBundle(id)) {
            log.warn("Widget bundle with ID " + id + " is already registered");
            return;
        }

        getProvider().addWidgetBundle(id, widgetBundle);
    }

	/**
	 * Returns resource id with optional suffix.
	 *
	 * @param id resource id.
	 * @param suffix resource suffix.
	 * @return String optional sufficed resource id.
	 */
	public static String stateId(String id, String suffix) {
		// A null or empty suffix returns the id unchanged, otherwise a colon joins the two, so
		// ("button", "hover") becomes "button:hover".
		if (suffix == null || suffix.isEmpty()) {
			return id;
		} else {
			return id + ":" + suffix;
		}
	}

    /**
     * Saves resource by id.
     */
    public static <T> void setResource(Class<? extends T> type, String id, T resource) {
        // Overwrites any resource with the same id; when no factory is registered for type, the
        // provider logs an error and stores nothing.
        getProvider().setResource(type, id, resource);
    }

    /**
     * Adds resources, logs a warning instead of overriding if id already exists.
     */
    public static <T> void addResource(Class<? extends T> type, String id, T resource) {
        // Runs the provider's duplicate check, which keeps the existing resource.
        getProvider().addResource(type, id, resource);
    }

    /**
     * Retrieves resource by id.
     */
    public static <T> T getResource(Class<? extends T> cls, String id) {
        if (id == null) {
            // A null id is logged as an error and answered with null before any factory is
            // consulted.
            log.error("Null resource id passed to getResource(). Requested type: " + cls);
            return null;
        }

        // Resolve ID must be used only if starts with group term
        if (id.startsWith("@")) {
            // An id such as "@images/logo" splits into group "images" and id "logo" and is looked
            // up by group. An "@" id with no slash falls through to the class lookup with its full
            // text.
            int divider = id.indexOf('/');
            if (divider != -1) {
                T resource = getResource(id.substring(1, divider), id.substring(divider + 1));
                if (resource != null) {
                    Class resClass = resource.getClass();
                    if (!Reflection.isAssignable(resClass, cls)) {
                        // A type mismatch is only logged; the resource found under the group is
                        // still returned.
                        log.warn("Incompatible resources types for resource '" + id + "', requested " + cls + ", but " + resClass + " found.");
                    }
                }
                return resource;
            }
        }

        // Provider.getFactory already logs an error when nothing is registered, so a missing
        // factory yields both that error and the warning below.
        ResourceFactory<T> factory = getFactory(cls);
        if (factory != null) {
            return getResource(factory, id);
        } else {
            log.warn("Can't find resource '" + id + "' of type '" + Reflection.simpleName(cls) + "', resource factory for this type was not found.");
            return null;
        }
    }

    private static <T> T getResource(ResourceFactory<T> factory, String id) {
        // A missing id is reported only while the LOG_STRICT flag is active, since lookups by
        // has-checks are expected to miss.
        T resource = factory.getResource(id);
        if (resource == null && Flag.LOG_STRICT.isActive()) {
            log.warn("Resource with id '" + id + "' not found.");
        }
        return resource;
    }

    /**
     * Returns resource by group and ID.
     */
    public static <T> T getResource(String group, String id) {
        // The group id is the one the factory was registered with; factories registered without an
        // id are never found here.
        ResourceFactory<T> factory = getFactory(group);
        if (factory != null) {
            return getResource(factory, id);
        } else {
            log.warn("Can't find resource '" + id + "' in group '" + group + "', resource factory for this group was not found.");
            return null;
        }
    }

    public static <T> T getResource(String id) {
        // Search works only with fully qualified IDs.
        if (id.startsWith("@")) {
            int divider = id.indexOf('/');
            if (divider != -1) {
                // "@fonts/main" becomes group "fonts" and id "main"; a plain "main" always returns
                // null with a warning.
                return getResource(id.substring(1, divider), id.substring(divider + 1));
            }
        }
        log.warn("Can't find resource, undefined group for id '" + id + "'. " +
            "Search by plain resource id works only with fully qualified ids @group/id");
        return null;
    }

    /**
     * Returns all resource of specified type.
     */
    public static <T> Collection<T> getResources(Class<? extends T> type) {
        // Returns an empty list when no factory is registered for type.
        return getProvider().getResources(type);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Factories
    ///////////////////////////////////////////////////////////////////////////

    public static <T> ResourceFactory<T> registerFactory(Class<? extends T> target) {
        // A null id means the factory is registered by class only, so its resources cannot be
        // reached through "@group/id" and Provider.setup never configures it.
        return registerFactory(target, null);
    }

    public static <T> ResourceFactory<T> registerFactory(Class<? extends T> target, String id) {
        // Builds a new factory for target and registers it, replacing any factory already
        // registered for the same base class.
        return (ResourceFactory<T>) registerFactory(new ResourceFactory<T>(target, id));
    }

    public static <T> ResourceFactory<T> registerFactory(ResourceFactory<T> factory) {
        return (ResourceFactory<T>) getProvider().registerFactory(factory);
    }

    public static <T> ResourceFactory<T> getFactory(Class<? extends T> target) {
        return (ResourceFactory<T>) getProvider().getFactory(target);
    }

    public static <T> ResourceFactory<T> getFactory(String id) {
        return (ResourceFactory<T>) getProvider().getFactory(id);
    }

    public static <T> T createResource(Class<? extends T> target, String id) {
        // A factory for target must be registered; otherwise getFactory logs an error and returns
        // null, and the create call fails.
        ResourceFactory<T> factory = getProvider().getFactory(target);
        return factory.create(id);
    }

    public static <T> T createResource(Class<? extends T> target) {
        return createResource(target, null);
    }

    public static <T extends ConfigurableResource> T createAndSetupResource(Class<? extends T> target, JMObject<JMNode> config) {
        ResourceFactory<T> factory = getProvider().getFactory(target);
        // Has the same precondition as createResource: a factory for target must be registered.
        return factory.createAndSetupResource(config);
    }


    ///////////////////////////////////////////////////////////////////////////
    // Resources Provider
    ///////////////////////////////////////////////////////////////////////////

    public static class Provider implements Configurable<JMObject<JMNode>> {

        // Group id to ResourceFactory.
        private Map<String, ResourceFactory> factoryGroups = new HashMap<>();

        // Resources classes to ResourceFactory.
        private Map<Class<?>, ResourceFactory> factoryClasses = new HashMap<>();

        // Paths mapper for mapping resources paths to custom locations.
        private PathMapper pathMapper = new PathMapper();

        /**
         * Group id to setup priority; lower values are set up earlier, and groups with no entry
         * count as Integer.MAX_VALUE.
         */
        private Map<String, Integer> groupsSetupPriority = new HashMap<>();

        public PathMapper getPathMapper() {
            return pathMapper;
        }

        public String resolve(String path, Dir dir) {
            // The PathMapper remaps first, so a mapped path can itself be absolute or start with
            // "//" and then skip the dir prefix.
            path = getPathMapper().resolve(path, dir);
            return !omitDirResolve(path, dir) ? dirs.resolve(dir, path) : path;
        }

        protected boolean omitDirResolve(String path, Dir dir) {
            // ROOT means no folder prefix at all, whatever the path.
            if (dir == Dir.ROOT) {
                return true;
            }

            // The length test keeps charAt(1) in range; "//assets/images/a.png" is returned
            // unchanged, while a single "/" goes on to the absolute check.
            if (path.length() > 1 && path.charAt(0) == '/' && path.charAt(1) == '/') {
                // Don't resolve paths that starts with double slash (absolute to root paths like "//assets/images/..).
                return true;
            }

            // Don't resolve already absolute paths.
            return PathUtils.isAbsolute(path);
        }

        ///////////////////////////////////////////////////////////////////////////
        // Factories.
        ///////////////////////////////////////////////////////////////////////////

        /**
         * Returns ResourceFactory by group id.
         */
        public <T> ResourceFactory<T> getFactory(String id) {
            // Logs an error but returns null, so callers must check the result, as
            // Resources.getResource and setup do.
            ResourceFactory<T> factory = factoryGroups.get(id);
            if (factory == null) {
                log.error("Can't find factory for group '" + id + "'");
            }
            return factory;
        }

        /**
         * Returns ResourceFactory by Resource type class.
         */
        public <T> ResourceFactory<T> getFactory(Class<? extends T> target) {
            // The lookup needs the exact registered base class; a subclass or interface of it
            // finds nothing.
            ResourceFactory<T> factory = factoryClasses.get(target);
            if (factory == null) {
                log.error("Can't find factory for " + target);
            }
            return factory;
        }

        /**
         * Registers ResourceFactory for resource type.
         */
        public <T> ResourceFactory<T> registerFactory(ResourceFactory<T> factory) {
            Class<? extends T> type = factory.getBaseClass();
            // Factories are keyed by their base class, so registering a second factory for the
            // same class replaces the first.
            ResourceFactory<T> prev = factoryClasses.get(type);
            if (prev != null) {
                log.info("Override already registered ResourceFactory for " + type);
                // The old factory's group id is removed so it no longer points at the replaced
                // factory; if the old id is null, removing null from the HashMap does nothing.
                factoryGroups.remove(prev.getId());
            }
            factoryClasses.put(type, factory);
            String id = factory.getId();
            if (id != null) {
                // A null id leaves the factory reachable by class only; a non-null id replaces any
                // group entry of that name, even one owned by a factory for another class.
                factoryGroups.put(id, factory);
            }
            return factory;
        }

        public boolean hasGroupSetupPriority(String group) {
            return groupsSetupPriority.containsKey(group);
        }

        public int getGroupSetupPriority(String id) {
            Integer value = groupsSetupPriority.get(id);
            // Unset groups get Integer.MAX_VALUE so they sort after every group that has a
            // priority.
            return value == null ? Integer.MAX_VALUE : value;
        }

        public void setGroupSetupPriority(String id, int value) {
            groupsSetupPriority.put(id, value);
        }

        ///////////////////////////////////////////////////////////////////////////
        // Groups loading.
        ///////////////////////////////////////////////////////////////////////////

        @Override
        public void setup(JMObject<JMNode> resources) {
            // Setup resources map before others.
            if (resources.isObject("resources-map")) {
                // Set up before any group, so remaps take effect for paths resolved while
                // factories are configured below.
                pathMapper.setup((JMObject) resources.get("resources-map"));
            }

            // Resources defined by single object.
            if (!resources.isObject("resources")) {
                log.warn("Resources section not found or is not object");
                // Without a "resources" object no group is configured, although the path mapper
                // above has already been set up.
                return;
            }

            JMObject<JMNode> groups = JMM.toObject(resources.get("resources"));

            // Setup potential resources ResourceBundles.
            for (String id : groups.fields()) {
                if (id.startsWith(".")) {
                    // Fields starting with "." become proto roots, so ".common" is registered as
                    // "#res.common" at "resources/.common". A separate loop registers all of them
                    // before any factory is set up.
                    Project.setProtoRoot("#res" + id, "resources/" + id);
                }
            }

            List<String> ids = new ArrayList<>();
            for (String id : groups.fields()) {
                ids.add(id);
            }

            // Sort resources groups to setup resources according to dependencies.
            Collections.sort(ids, new Comparator<String>() {
                @Override
                public int compare(String g1, String g2) {
                    int v1 = getGroupSetupPriority(g1);
                    int v2 = getGroupSetupPriority(g2);
                    // Compares instead of subtracting: with v1 = Integer.MAX_VALUE and v2 = -1, v1
                    // - v2 would overflow to Integer.MIN_VALUE and reverse the order.
                    return v1 < v2 ? -1 : v1 == v2 ? 0 : 1;
                }
            });

            for (String id : ids) {
                if (id.startsWith(".")) {
                    // Dot groups are only proto roots, registered above, and have no factory to
                    // set up.
                    continue;
                }
                if (log.hasLevel(Log.Level.DEBUG)) {
                    log.debug("Setup resources group: " + id);
                }
                ResourceFactory factory = getFactory(id);
                // getFactory has already logged an error for the unknown group, so this info line
                // follows it and the loop moves on.
                if (factory == null) {
                    log.info("Skip unknown resource group: '" + id + "'.");
                    continue;
                }
                // Each factory receives only its own group's object, converted by JMM.toObject.
                factory.setup(JMM.toObject(groups.get(id)));
            }
        }

        public void reset() {
            pathMapper.reset();

            for (ResourceFactory factory : factoryClasses.values()) {
                // Each factory registered by class is reset before the maps are cleared;
                // afterwards no factory is registered, so they must be registered again before
                // setup or any lookup.
                factory.reset();
            }

            factoryGroups.clear();
            factoryClasses.clear();

            groupsSetupPriority.clear();
        }

        ///////////////////////////////////////////////////////////////////////////

        public <T> T setResource(Class<? extends T> type, String id, T resource) {
            ResourceFactory<T> factory = getFactory(type);
            // Returns whatever the factory's setResource returns, or null when no factory is
            // registered for type.
            return factory == null  ? null : factory.setResource(id, resource);
        }

        public <T> Map<String, T> getResourcesMap(Class<? extends T> type) {
            ResourceFactory<T> factory = getFactory(type);
            return factory == null  ? null : factory.getResourceMap();
        }

        public <T> T addResource(Class<? extends T> type, String id, T resource) {
            // Reads the factory map directly, so an existing entry wins and is returned while the
            // new resource is dropped.
            T res = getResource(type, id);
            if (res != null) {
                String type_name = Reflection.simpleName(type);
                log.warn("Skip duplicate " + type_name + " definition. " + type_name + " with '" + id + "' already defined.");
                return res;
            }
            return setResource(type, id, resource);
        }

        public <T> Collection<T> getResources(Class<? extends T> type) {
            Map<String, T> allResources = getResourcesMap(type);
            // When there is no factory, an empty list is returned instead of null, so callers can
            // iterate the result without a check.
            return allResources == null ? Collections.<T>emptyList() : allResources.values();
        }

        public <T> T getResource(Class<? extends T> type, String id) {
            Map<String, T> allResources = getResourcesMap(type);
            // Looks only in the factory's map and returns null both for an unknown id and for a
            // missing factory.
            return allResources == null ? null : allResources.get(id);
        }

        public String getText(String id, String value) {
            if (id == null) {
                log.warn("Text id should not be null");
                return value;
            }
            ResourceFactory factory = getFactory(TextBundleResource.class);
            // Ids longer than 512 characters are never looked up, so value comes back unchanged.
            if (factory != null && id.length() <= 512) {
                // Optimized lookup only in loaded texts.
                if (factory instanceof TextBundleResourceFactory) {
                    // TextBundleResourceFactory answers the id directly with value as the
                    // fallback; any other factory uses a bundle stored under the id and passes
                    // value to its getText.
                    return ((TextBundleResourceFactory)factory).getText(id, value);
                } else {
                    TextBundleResource bundle = (TextBundleResource)factory.getResource(id);
                    if (bundle != null) {
                        value = bundle.getText(value);
                    }
                }
            }
            return value;
        }

        public String setText(String id, String text) {
            if (id == null) {
                log.warn("Text id should not be null");
                return text;
            }
            ResourceFactory factory = getFactory(TextBundleResource.class);
            // A TextBundleResource factory must be registered: with none, the else branch reaches
            // factory.create() on null.
            if (factory instanceof TextBundleResourceFactory) {
                return ((TextBundleResourceFactory)factory).setText(id, text);
            } else {
                TextBundleResource bundle = getResource(TextBundleResource.class, id);
                if (bundle == null) {
                    // A missing bundle is created by the factory, filled with the text and stored
                    // under the id.
                    bundle = (TextBundleResource) factory.create();
                }
                bundle.setText(text);
                factory.setResource(id, bundle);
            }
            return text;
        }

        public String addText(String id, String text) {
            // A null fallback makes a missing text come back as null, so only an id that really
            // has a text counts as a duplicate; over-long ids or a missing factory also return
            // null and are set.
            String res = getText(id, null);
            if (res != null) {
                log.warn("Skip duplicate text definition. Text '" + id + "' already defined");
                return res;
            }
            return setText(id, text);
        }

        ///////////////////////////////////////////////////////////////////////////

        public Collection<LoadableResource> getLoadable() {
            CompositeCollection<LoadableResource> result = new CompositeCollection<LoadableResource>();

            Set<Map.Entry<Class<?>, ResourceFactory>> entries = factoryClasses.entrySet();
            for (Map.Entry<Class<?>, ResourceFactory> entry : entries) {
                Class<?> cls = entry.getKey();
                // Skips interface keys and any class that is not a LoadableResource, so only
                // factories for concrete or abstract loadable classes contribute.
                if (cls.isInterface() || !Reflection.isAssignable(cls, LoadableResource.class)) {
                    continue;
                }
                // Adds each factory's collection to the composite as it is, without copying its
                // elements into a new list.
                result.addComposited(entry.getValue().getResources());
            }

            return result;
        }

        public Collection<TextFormat> getTextFormats() {
            return getResources(TextFormat.class);
        }

        public TextFormat getTextFormat(String id) {
            return getResource(TextFormat.class, id);
        }

        public TextFormat addTextFormat(String id, TextFormat format) {
            return addResource(TextFormat.class, id, format);
        }

        public TextFormat setTextFormat(String id, TextFormat format) {
            return setResource(TextFormat.class, id, format);
        }

        public Collection<ImageResource> getImages() {
            return getResources(ImageResource.class);
        }

        public ImageResource getImage(String id) {
            return getResource(ImageResource.class, id);
        }

        public ImageResource addImage(String id, ImageResource image) {
            return addResource(ImageResource.class, id, image);
        }

        public ImageResource setImage(String id, ImageResource image) {
            return setResource(ImageResource.class, id, image);
        }

        public Collection<Slice> getSlices() {
            return getResources(Slice.class);
        }

        public Slice getSlice(String id) {
            return getResource(Slice.class, id);
        }

        public Slice addSlice(String id, Slice slice) {
            return addResource(Slice.class, id, slice);
        }

        public Slice setSlice(String id, Slice slice) {
            return setResource(Slice.class, id, slice);
        }

        public Collection<VideoResource> getVideos() {
            return getResources(VideoResource.class);
        }

        public VideoResource getVideo(String id) {
            return getResource(VideoResource.class, id);
        }

        public Collection<TweenAnimation> getAnimations() {
            return getResources(TweenAnimation.class);
        }

        public TweenAnimation getAnimation(String id) {
            return getResource(TweenAnimation.class, id);
        }

        public TweenAnimation addAnimation(String id, TweenAnimation animation) {
            return addResource(TweenAnimation.class, id, animation);
        }

        public TweenAnimation setAnimation(String id, TweenAnimation animation) {
            return setResource(TweenAnimation.class, id, animation);
        }

        public WidgetBundle getWidgetBundle(String id) {
            return getResource(WidgetBundle.class, id);
        }

        public WidgetBundle addWidgetBundle(String id, WidgetBundle widgetBundle) {
            return addResource(WidgetBundle.class, id, widgetBundle);
        }

        public WidgetBundle setWidgetBundle(String id, WidgetBundle widgetBundle) {
            return setResource(WidgetBundle.class, id, widgetBundle);
        }

        /**
         * Filters resources by group.
         *
         * @param group filter resources by group.
         * @param includeDeferred also include deferred resources, not only urgent ones.
         * @return filtered images
         */
        public Collection<ImageResource> getImagesByGroup(String group, boolean includeDeferred) {
            // A HashSet collapses duplicates and does not keep the factory's order.
            Set<ImageResource> images = new HashSet<>();

            for (ImageResource i : getResources(ImageResource.class)) {
                LoadableResource.Preload p = i.preloadMode(group);
                // && binds tighter than ||, so urgent images are always included and deferred ones
                // only when includeDeferred is true.
                if (p.isUrgent() || includeDeferred && p.isDeferred()) {
                    images.add(i);
                }
            }
            return images;
        }

    }

}
