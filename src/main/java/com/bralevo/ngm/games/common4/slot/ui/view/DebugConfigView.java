/*
 * Gives typed access to the debug configuration scene: one reels configuration section and,
 * through the '@'-prefixed name, the list of all config sections.
 */
package com.bralevo.ngm.games.common4.slot.ui.view;

import com.bralevo.ngm.games.common4.slot.ui.widgets.debug.ConfigSection;
import com.bralevo.ngm.games.common4.slot.ui.widgets.debug.ReelsConfigSection;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;

import java.util.List;

@JMM("debug-config")
public interface DebugConfigView extends View {

    @JMM(value = "reelsConfig", cache = ViewCacheType.CACHE)
    ReelsConfigSection reelsConfig();

    @JMM(value = "@sections", cache = ViewCacheType.CACHE)
    List< ConfigSection> sections();

}
