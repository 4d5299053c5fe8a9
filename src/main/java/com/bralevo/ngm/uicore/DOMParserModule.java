/*
 * Module that picks a platform-specific DOM parser extension and exposes the parser registered on
 * the Device.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.platform.PlatformToolkit;
import com.bralevo.ngm.uicore.platform.device.features.DOMParserProvider;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.utils.parsing.DOMParser;

public class DOMParserModule extends UICoreModule {

    public static void register() {
        Modules.register(DOMParserModule.class);
    }

    @Override
    public void init() {
        initPlatformExtension();
    }

    /**
     * Reads the DOMParserProvider feature, which an extension such as JSoupDOMParserModule
     * registers during its init.
     */
    public static DOMParser getParser() {
        return Device.getFeature(DOMParserProvider.class).getParser();
    }

    @Override
    protected String getPlatformExtensionClassname(PlatformToolkit.Type platformType) {
        // HTML maps to the Html extension. Every other platform type falls back to the JSoup one.
        switch (platformType) {
            case HTML:
                return "com.bralevo.ngm.uicore.HtmlDOMParserModule";
            default:
                return "com.bralevo.ngm.uicore.JSoupDOMParserModule";
        }
    }
}
