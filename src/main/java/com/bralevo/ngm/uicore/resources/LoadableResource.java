/*
 * Base for resources that load asynchronously. Configuration fills id, directory, path, url and
 * per-scope preload and unload rules, and a lazily built Source joins path and url and resolves
 * them against the directory. A caller asks for the resource through prepare with a handler: the
 * first call from IDLE moves to LOADING and invokes the subclass's prepareResource. Waiting
 * handlers are released only when setReady or setException is called, both of which set the ready
 * flag and schedule every queued handler through Project.runLater. Handlers added after that run
 * at once, and unload returns the state to IDLE so a later prepare loads again.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.HasPropertyMap;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Resources.Dir;
import com.bralevo.utils.EnumUtils;
import com.bralevo.utils.PathUtils;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.collections.IdentityPropertyMap;
import com.bralevo.utils.collections.PropertyMap;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;
import com.bralevo.utils.reflection.Reflection;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class LoadableResource implements ConfigurableResource, HasPropertyMap {

    /**
     * Lifecycle of a resource; ERROR is treated like READY for the ready flag, so handlers are
     * released on failure too.
     */
    public enum State {
        IDLE, LOADING, UNLOADING, READY, ERROR;

        public boolean isIdle() {
            return this == IDLE;
        }

        public boolean isReady() {
            return this == READY;
        }

        public boolean isLoading() {
            return this == LOADING;
        }

        public boolean isUnloading() {
            return this == UNLOADING;
        }

        public boolean isError() {
            return this == ERROR;
        }
    }

    /**
     * Resolved location of a resource, built from a raw url, an optional location prefix and a
     * directory.
     */
    public static class Source {

        /**
         * url holds the result of Resources.resolve; path is the part of the joined url before its
         * last slash, or "" when it has no slash.
         */
        String url, path;
        /**
         * Computed from the raw url before the location is prepended.
         */
        boolean absolute;

        /**
         * Example: url "img/a.png" with location "assets" gives "assets/img/a.png" and path
         * "assets/img"; location "assets/" with url "/img/a.png" gives the same, because exactly
         * one slash is kept at the join.
         */
        public Source(String url, Dir dir, String location, boolean forceAbsolute) {
            // A null url marks the source absolute and leaves url and path null.
            if (url == null) {
                absolute = true;
                return;
            }
            absolute = PathUtils.isAbsolute(url);
            if (location != null) {
                boolean dirEndsWithSlash = location.endsWith("/");
                boolean fileStartsWithSlash = url.startsWith("/");
                if (dirEndsWithSlash) {
                    url = location + (fileStartsWithSlash ? url.substring(1) : url);
                } else {
                    url = location + (fileStartsWithSlash ? "" : "/") + url;
                }
            }
            int n = url.lastIndexOf("/");
            path = (n != -1) ? url.substring(0, n) : "";
            this.url = Resources.resolve(url, dir, forceAbsolute);
        }

        public boolean isAbsolute() {
            return absolute;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }
    }

    public interface CFG {
        String ID = "id";
        String DIR = "dir";
        String PATH = "path";
        String URL = "url";
        String PRELOAD = "preload";
        String PRELOAD_DEFERRED = "preload.deferred";
        String LOAD = "load";
        String UNLOAD = "unload";
        String SCOPE = "scope";
    }

    public interface Props {
        String ID = "id";
    }

    /**
     * Shared by every instance and subclass; log adds the instance's toString in front of each
     * message.
     */
    protected static Log logger = Logger.getLogger(LoadableResource.class);

    private String id, path, url;
    private Dir dir;
    /**
     * Null until the first setProperty; the static IdentityPropertyMap helpers take the current
     * map and return the one to keep.
     */
    private IdentityPropertyMap<Object, Object> props;

    private State state = State.IDLE;
    private Source source;
    private Throwable exception;

    /**
     * Cached result of setState, so isReady never has to inspect the state.
     */
    private boolean ready;

    /**
     * Fallback mode; preloadOn holds per-scope modes and is created on the first defined entry.
     */
    private Preload preload = Preload.UNDEFINED;
    private Map<Object, Preload> preloadOn;
    private Map<Object, Unload> unloadOn;
    /**
     * Null whenever no handler is waiting; resourceReady sets it back to null after scheduling the
     * handlers.
     */
    private List<Handler<LoadableResource>> readyHandlers;

    protected LoadableResource() {
    }

    protected LoadableResource(JMObject<JMNode> cfg) {
        setup(cfg);
    }

    protected LoadableResource(String url) {
        setUrl(url);
    }

    /**
     * Keys are applied in a fixed order: preload before preload.deferred, so a scope named in both
     * ends up DEFERRED, and the scope key last, because it reads the preload keys set earlier.
     */
    @Override
    public void setup(JMObject<JMNode> c) {
        if (c.contains(CFG.ID)) {
            setId(c.getString(CFG.ID));
        }
        if (c.contains(CFG.DIR)) {
            setDir(Dir.parse(c.getString(CFG.DIR), null));
        }
        if (c.contains(CFG.PATH)) {
            setPath(c.getString(CFG.PATH));
        }
        if (c.contains(CFG.URL)) {
            setupURL(c.get(CFG.URL));
        }
        if (c.contains(CFG.PRELOAD)) {
            setupPreload(c.getValue(CFG.PRELOAD), false);
        }
        if (c.contains(CFG.PRELOAD_DEFERRED)) {
            setupPreload(c.getValue(CFG.PRELOAD_DEFERRED), true);
        }
        // The load value is an object whose field names are scopes and whose values name a Preload
        // mode.
        if (c.contains(CFG.LOAD)) {
            setupPreload(JMM.toObject(c.get(CFG.LOAD)));
        }
        if (c.contains(CFG.UNLOAD)) {
            setupUnload(c.getValue(CFG.UNLOAD));
        }
        // With scope "scene" (any letter case), every scope that already has a defined preload
        // mode also gets Unload.DEFAULT.
        if (c.contains(CFG.SCOPE)) {
            Logger.warn("LoadableResource scope key is deprecated and will be removed, use "
                    + CFG.UNLOAD + ":'scene list' instead");
            if (c.getString(CFG.SCOPE, "").equalsIgnoreCase("scene")) {
                for (Object k : getPreloadKeys()) {
                    if (!getPreload(k).isUndefined()) {
                        setUnload(k, Unload.DEFAULT);
                    }
                }
            }
        }
    }

    protected void setupURL(JMNode c) {
        if (JMHelper.isValue(c)) {
            setUrl(JMHelper.asValue(c).asText(""));
        } else {
            Logger.warn("Can't setup URL from config: '" + c + "'");
        }
    }

    /**
     * Fields whose value parses to UNDEFINED, or does not parse, are skipped, so they neither set
     * nor clear a scope.
     */
    protected void setupPreload(JMObject<JMNode> c) {
        for (String k : c.fields()) {
            Preload unload = Preload.parse(c.getString(k), Preload.UNDEFINED);
            if (unload != Preload.UNDEFINED) {
                setPreload(k, unload);
            }
        }
    }

    /**
     * A boolean sets the fallback mode (false sets UNDEFINED), a text is a comma list of scopes,
     * and other value types are ignored; e.g. "menu, game" with deferred true gives both scopes
     * DEFERRED.
     */
    protected void setupPreload(JMValue c, boolean deferred) {
        switch (c.valueType()) {
            case BOOL:
                setPreload(c.asBoolean(false) ? Preload.mode(deferred) : Preload.UNDEFINED);
                break;
            case TEXT:
                String[] sa = c.asText("").split(",");
                for (String s : sa) {
                    s = s.trim();
                    if (!s.isEmpty()) {
                        setPreload(s, Preload.mode(deferred));
                    }
                }
        }
    }

    /**
     * Comma list of scopes; "a, ,b" marks a and b with Unload.DEFAULT, and blank items are
     * skipped.
     */
    protected void setupUnload(JMValue c) {
        String[] sa = c.asText("").split(",");
        for (String s : sa) {
            s = s.trim();
            if (!s.isEmpty()) {
                setUnload(s, Unload.DEFAULT);
            }
        }
    }

    public Type getResourceType() {
        return Type.OTHER;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * An explicitly set directory wins; otherwise the caller's default is used.
     */
    public Dir getDir(Dir defaultDir) {
        return dir != null ? dir : defaultDir;
    }

    public Dir getDir() {
        return getDir(getDefaultDir());
    }

    public void setDir(Dir dir) {
        this.dir = dir;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Subclasses override this to change where an unset directory points, e.g. MediaResource uses
     * MEDIA.
     */
    protected Dir getDefaultDir() {
        return Dir.BASE;
    }

    public final void setLocation(Dir dir, String path) {
        setDir(dir);
        setPath(path);
    }

    /**
     * In relative mode the other resource's Source path is used, e.g. a Source with url
     * "assets/img/a.png" gives path "assets/img"; otherwise its configured path is copied.
     */
    protected void setLocationTo(LoadableResource other, boolean locationRelative) {
        setLocation(other.getDir(), locationRelative ? other.getSource().getPath() : other.getPath());
    }

    public final void setLocationTo(LoadableResource other) {
        setLocationTo(other, false);
    }

    public final void setLocationRelativeTo(LoadableResource other) {
        setLocationTo(other, true);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Rejects null and whitespace-only urls with IllegalArgumentException; the String constructor
     * goes through here as well.
     */
    public void setUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalArgumentException("Resource url can't be null or empty");
        }
        this.url = url;
    }

    /**
     * Built on first use and then cached, so later changes to url, dir or path are not seen until
     * setSource is called.
     */
    public final Source getSource() {
        if (source == null) {
            setSource(resolveSource());
        }
        return source;
    }

    public final String getSourceUrl() {
        return getSource().getUrl();
    }

    protected final void setSource(Source source) {
        this.source = source;
    }

    protected Source resolveSource() {
        // resolveToAbsolutePath lets subclasses force absolute resolution.
        return new Source(getUrl(), getDir(), getPath(), resolveToAbsolutePath());
    }

    /**
     * Only the IDLE case starts loading; LOADING queues the handler, READY and ERROR run it
     * immediately through addReadyHandler, and UNLOADING neither stores nor calls it.
     */
    public void prepare(final Handler<LoadableResource> readyHandler) {
        switch (getState()) {
            case IDLE:
                // The state changes before prepareResource runs, so a second prepare made during
                // loading only queues its handler.
                setState(State.LOADING);
                addReadyHandler(readyHandler);
                prepareResource();
                break;
            case LOADING:
            case READY:
            case ERROR:
                addReadyHandler(readyHandler);
                break;
        }
    }

    public void setPreload(Preload mode) {
        this.preload = mode;
    }

    public Preload getPreload() {
        return preload;
    }

    /**
     * A null or UNDEFINED mode removes the scope entry instead of storing it.
     */
    public void setPreload(Object scope, Preload mode) {
        if (mode != null && !mode.isUndefined()) {
            if (preloadOn == null) {
                preloadOn = new HashMap<Object, Preload>();
            }
            preloadOn.put(scope, mode);
        } else if (preloadOn != null) {
            preloadOn.remove(scope);
        }
    }

    public Preload getPreload(Object scope) {
        if (preloadOn == null) {
            return Preload.UNDEFINED;
        }
        Preload s = preloadOn.get(scope);
        return s == null ? Preload.UNDEFINED : s;
    }

    /**
     * Returns the live key set of the map, not a copy.
     */
    public Collection<Object> getPreloadKeys() {
        return preloadOn == null ? Collections.emptyList() : preloadOn.keySet();
    }

    /**
     * PACKLOAD_PRELOAD_ALL forces URGENT for every scope; otherwise a scope's own mode wins, and
     * UNDEFINED falls back to the global mode.
     */
    public Preload preloadMode(Object scope) {
        if (Flag.PACKLOAD_PRELOAD_ALL.isActive()) {
            return Preload.URGENT;
        }
        Preload m = getPreload(scope);
        return m.isUndefined() ? getPreload() : m;
    }

    /**
     * Turning a mode off clears only that mode: with the global mode URGENT, setPreload(false,
     * true) leaves it URGENT.
     */
    public void setPreload(boolean state, boolean deferred) {
        Preload mv = Preload.mode(deferred);
        if (state) {
            setPreload(mv);
        } else if (getPreload() == Preload.mode(deferred)) {
            setPreload(Preload.UNDEFINED);
        }
    }

    /**
     * Same rule per scope: a false state clears the entry only when it holds the matching mode.
     */
    public void setPreloadOn(Object scope, boolean state, boolean deferred) {
        Preload mv = Preload.mode(deferred);
        if (state) {
            setPreload(scope, mv);
        } else if (getPreload(scope) == mv) {
            setPreload(scope, Preload.UNDEFINED);
        }
    }

    public boolean needPreload(boolean deferred) {
        return getPreload() == Preload.mode(deferred);
    }

    /**
     * Goes through preloadMode, so the flag and the global fallback apply here, unlike
     * needPreload.
     */
    public boolean needPreloadOn(Object scope, boolean deferred) {
        return preloadMode(scope) == Preload.mode(deferred);
    }

    /**
     * Resets to IDLE and clears the exception synchronously, then calls the given handler inline
     * rather than through runLater.
     */
    public void unload(Handler<LoadableResource> readyHandler) {
        resetState();
        if (readyHandler != null) {
            readyHandler.handle(this);
        }
    }

    public final void unload() {
        unload(null);
    }

    /**
     * A null or UNDEFINED mode removes the scope entry.
     */
    public void setUnload(Object scope, Unload mode) {
        if (mode != null && !mode.isUndefined()) {
            if (unloadOn == null) {
                unloadOn = new HashMap<Object, Unload>();
            }
            unloadOn.put(scope, mode);
        } else if (unloadOn != null) {
            unloadOn.remove(scope);
        }
    }

    public Unload getUnload(Object scope) {
        if (unloadOn == null) {
            return Unload.UNDEFINED;
        }
        Unload s = unloadOn.get(scope);
        return s == null ? Unload.UNDEFINED : s;
    }

    public Unload unloadMode(Object scope) {
        return getUnload(scope);
    }

    public State getState() {
        return state;
    }

    /**
     * All state changes go through here so the ready flag stays in step with the state.
     */
    protected void setState(State state) {
        this.state = state;
        ready = state.isReady() || state.isError();
    }

    protected void resetState() {
        setState(State.IDLE);
        exception = null;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Null handlers are ignored. A ready resource runs the handler inline before returning;
     * otherwise it waits for resourceReady.
     */
    public LoadableResource addReadyHandler(final Handler<LoadableResource> readyHandler) {
        if (readyHandler == null) {
            return this;
        }
        if (isReady()) {
            readyHandler.handle(this);
        } else {
            if (readyHandlers == null) {
                readyHandlers = new IdentityArrayList<Handler<LoadableResource>>();
            }
            readyHandlers.add(readyHandler);
        }
        return this;
    }

    public boolean removeReadyHandler(final Handler<LoadableResource> readyHandler) {
        return readyHandlers != null && readyHandlers.remove(readyHandler);
    }

    abstract protected void prepareResource();

    /**
     * A second completion, whether after READY or ERROR, only logs an error and leaves the state
     * and handlers unchanged.
     */
    protected void setReady() {
        if (isReady()) {
            error("Resource already has ready state: " + this);
        } else {
            setState(State.READY);
            resourceReady();
        }
    }

    public Throwable getException() {
        return exception;
    }

    public boolean hasException() {
        return getException() != null;
    }

    /**
     * Stores the cause and logs a warning before switching to ERROR, so handlers see the exception
     * through getException.
     */
    protected void setException(Throwable exception) {
        if (isReady()) {
            error("Resource already has ready state: " + this);
        } else {
            this.exception = exception;
            warn("Can't load resource: " + this, exception);
            setState(State.ERROR);
            resourceReady();
        }
    }

    /**
     * Each queued handler is scheduled through Project.runLater instead of being called inline,
     * and the list is dropped so each handler fires once.
     */
    private void resourceReady() {
        if (readyHandlers != null) {
            for (int i = 0, n = readyHandlers.size(); i < n; i++) {
                final Handler<LoadableResource> handler = readyHandlers.get(i);
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        handler.handle(LoadableResource.this);
                    }
                });
            }
            readyHandlers = null;
        }
    }

    @Override
    public <T> T getProperty(Object key, T defValue) {
        return IdentityPropertyMap.get(props, key, defValue);
    }

    @Override
    public <T> T getProperty(Object key) {
        return getProperty(key, null);
    }

    @Override
    public void setProperty(Object key, Object value) {
        props = IdentityPropertyMap.set(props, key, value);
    }

    @Override
    public boolean hasProperty(Object key) {
        return PropertyMap.contains(props, key);
    }

    /**
     * The message goes on a new tabbed line after the resource's toString; a null message logs
     * only the description.
     */
    protected void log(Log.Level level, String msg, Throwable e) {
        logger.log(level, this + (msg == null ? "" : "\n\t" + msg), e);
    }

    protected void error(String msg, Throwable e) {
        log(Log.Level.ERROR, msg, e);
    }

    protected void error(Throwable t) {
        error(null, t);
    }

    protected void error(String msg) {
        error(msg, null);
    }

    protected void warn(String msg, Throwable e) {
        log(Log.Level.WARN, msg, e);
    }

    protected void warn(String msg) {
        warn(msg, null);
    }

    /**
     * Passed as forceAbsolute when the Source is built; subclasses override it to return true.
     */
    protected boolean resolveToAbsolutePath() {
        return false;
    }

    public String toStringParams() {
        return "";
    }

    /**
     * Gives the class name, ready status, any error, id, raw url, preload settings and subclass
     * params.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(Reflection.simpleName(this) + " {");
        sb.append(isReady() ? "READY" : "NOT READY");
        if (hasException()) {
            sb.append(", ERR: '").append(getException().getMessage()).append('\'');
        }
        String id = getId();
        if (id != null) {
            sb.append(", id: ").append(id);
        }
        sb.append(", url: '").append(url).append('\'');
        boolean customPreload = preloadOn != null && !preloadOn.isEmpty();
        Preload m = getPreload();
        // The global mode is printed unless per-scope modes exist and the global one is UNDEFINED.
        if (!customPreload || !m.isUndefined()) {
            sb.append(", preload: ").append(m.name());
        }
        if (customPreload) {
            sb.append(", preloadOn: [").append(StrUtils.implode(preloadOn, "=", ", ")).append("]");
        }
        String p = toStringParams();
        if (!p.isEmpty()) {
            sb.append(", ").append(p);
        }
        return sb.append("}").toString();
    }

    public boolean isPreloadSuspendable() {
        return false;
    }

    public enum Preload {
        UNDEFINED, URGENT, DEFERRED, FORCED;

        public static Preload mode(boolean deferred) {
            return deferred ? DEFERRED : URGENT;
        }

        /**
         * Returns def when the text does not match a constant.
         */
        public static Preload parse(String s, Preload def) {
            return EnumUtils.parseUCE(values(), s, def);
        }

        public boolean isUrgent() {
            return this == URGENT;
        }

        public boolean isDeferred() {
            return this == DEFERRED;
        }

        public boolean isForced() {
            return this == FORCED;
        }

        public boolean isUndefined() {
            return this == UNDEFINED;
        }
    }

    public enum Unload {
        UNDEFINED, DEFAULT, DEACTIVATE, DESTROY;

        /**
         * Tells whether this mode satisfies the requested one: DEFAULT covers every request,
         * DEACTIVATE covers DEACTIVATE and DESTROY, DESTROY covers only DESTROY, and an UNDEFINED
         * request is covered by any mode; e.g. DEACTIVATE.isCover(DEFAULT) is false.
         */
        public boolean isCover(Unload unload) {
            switch (unload) {
                case UNDEFINED:
                    return true;
                case DEFAULT:
                    return this == DEFAULT;
                case DEACTIVATE:
                    return this == DEFAULT || this == DEACTIVATE;
                case DESTROY:
                    return this == DEFAULT || this == DEACTIVATE || this == DESTROY;
            }
            return false;
        }

        public boolean isUndefined() {
            return this == UNDEFINED;
        }
    }

    public enum Type {
        IMAGE, VIDEO, AUDIO, TEXT, BLOB, FONT, OTHER;

        public boolean isImage() {
            return this == IMAGE;
        }
        public boolean isText() {
            return this == TEXT;
        }
        public boolean isBlob() {
            return this == BLOB;
        }
        public boolean isAudio() {
            return this == AUDIO;
        }
        public boolean isVideo() {
            return this == VIDEO;
        }
        public boolean isMedia() {
            return isAudio() || isVideo();
        }
    }

}
