/*
 * Gives typed access to the pay table scene's close button and pay table panel, each looked up by
 * its layout name and marked for caching.
 */
package com.bralevo.ngm.games.common4.slot.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

@JMM("paytable-scene")
public interface BasePayTableView extends View {

    @JMM(value = "btn.close", cache = ViewCacheType.CACHE)
    Widget closeButton();

    @JMM(value = "payTablePanel", cache = ViewCacheType.CACHE)
    Pane payTablePanel();
}
