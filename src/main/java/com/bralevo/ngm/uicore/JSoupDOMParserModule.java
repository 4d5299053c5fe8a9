/*
 * Platform extension that registers a JSoup-backed DOMParserProvider on the Device once per init
 * and shutdown cycle.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.platform.device.features.DOMParserProvider;
import com.bralevo.ngm.uicore.platform.device.features.JSoupDOMParserProvider;
import com.bralevo.ngm.uicore.project.Device;

public class JSoupDOMParserModule extends UICoreModule.PlatformExtension {

    /**
     * Static, so the one-time guard covers all instances, not just this one.
     */
    private static boolean initialized;

    @Override
    public void init(UICoreModule module) {
        if (initialized) {
            throw new IllegalStateException(getClass() + " already initialized");
        }

        Device.registerFeature(DOMParserProvider.class, new JSoupDOMParserProvider());

        initialized = true;
    }

    @Override
    public void shutdown() {
        // Clearing the flag lets a later init register the provider again.
        initialized = false;
        super.shutdown();
    }
}
