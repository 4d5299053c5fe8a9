/*
 * Base for engine modules: the lifecycle hooks do nothing by default, and an optional platform
 * extension is loaded by reflection. A subclass names the extension class for a platform type in
 * getPlatformExtensionClassname and calls initPlatformExtension itself, since nothing here calls
 * it. The extension is created through its no-argument constructor, given this module, and kept
 * until shutdown shuts it down and drops it.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.platform.PlatformToolkit;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * A module of the engine: {@link com.bralevo.ngm.uicore.project.Modules} creates it, prepares the
 * modules it {@link #requires()} first, then calls {@link #init()}, and later pause, resume,
 * cleanup and shutdown. A module may have a platform extension: a class picked by the running
 * platform's type and created by name, so that platform code stays out of the common build.
 */
public abstract class UICoreModule {

    private static final Log logger = Logger.getLogger(UICoreModule.class);

    /**
     * Null until initPlatformExtension succeeds, and null again after shutdown.
     */
    private PlatformExtension platformExtension;

    public abstract void init();

    /** The modules that must be prepared before this one. */
    public List<Class<? extends UICoreModule>> requires() {
        // Returns a new empty list on each call, so a subclass may add to what super returns.
        return new ArrayList<Class<? extends UICoreModule>>();
    }

    public void cleanup() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void shutdown() {
        if (platformExtension != null) {
            // The field is cleared next, so a second shutdown does nothing and
            // getPlatformExtension then returns null.
            platformExtension.shutdown();
            platformExtension = null;
        }
    }

    /** The class name of this module's extension for the given platform, or null for none. */
    protected String getPlatformExtensionClassname(PlatformToolkit.Type platformType) {
        return null;
    }

    /** Creates and initialises the extension for the running platform, if there is one. */
    protected void initPlatformExtension() {
        PlatformToolkit toolkit = Project.getToolkit();
        // With no toolkit, the platform type passed is null, and the subclass decides what that
        // means.
        String name = getPlatformExtensionClassname(toolkit != null ? toolkit.getType() : null);
        if (name == null) {
            return;
        }
        try {
            // Needs a public no-argument constructor. A missing class, a failed construction, or a
            // class that is not a PlatformExtension all end in the catch below.
            platformExtension = (PlatformExtension) Class.forName(name).newInstance();
        } catch (Exception e) {
            // The failure is only logged: the module goes on without an extension, and the field
            // keeps whatever value it had before.
            logger.error("Can't create platform extension " + name + ": " + e);
            return;
        }
        // init runs outside the try, so an exception from it propagates, and by then the extension
        // is already stored.
        platformExtension.init(this);
    }

    public PlatformExtension getPlatformExtension() {
        return platformExtension;
    }

    /** The platform-specific part of a module. */
    public abstract static class PlatformExtension {

        public abstract void init(UICoreModule module);

        public void shutdown() {
        }
    }
}
