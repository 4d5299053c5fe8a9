/*
 * Declares the debug-config view with a list of configuration sections under the @sections key and
 * a single reels config section, both marked with the CACHE cache type.
 */
package com.bralevo.ngm.games.common.slot.ui.view;

import com.bralevo.ngm.games.common.slot.ui.widgets.debug.ConfigSection;
import com.bralevo.ngm.games.common.slot.ui.widgets.debug.ReelsConfigSection;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;

import java.util.List;

@JMM("debug-config")
public interface DebugConfigView extends View {

    @JMM(value = "@sections", cache = ViewCacheType.CACHE)
    List<ConfigSection> sections();

    @JMM(value = "reelsConfig", cache = ViewCacheType.CACHE)
    ReelsConfigSection reelsConfig();

}
