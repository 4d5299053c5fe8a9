/*
 * Lazily creates one DOMParser per provider through the subclass's createParser and returns that
 * same instance on later calls.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.platform.device.Feature;
import com.bralevo.ngm.uicore.utils.parsing.DOMParser;

public abstract class DOMParserProvider extends Feature {

    private DOMParser domParser;

    protected abstract DOMParser createParser();

    /**
     * If createParser returns null, the next call tries again.
     */
    public DOMParser getParser() {
        if (domParser == null) {
            domParser = createParser();
        }
        return domParser;
    }

    @Override
    public String getTitle() {
        return "DOM parser provider";
    }
}
