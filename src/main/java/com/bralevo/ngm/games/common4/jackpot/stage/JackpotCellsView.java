/*
 * Binds the jackpot scene layout and exposes its selectable item widgets as a cached list whose
 * order defines the indices used by the cells scene.
 */
package com.bralevo.ngm.games.common4.jackpot.stage;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

@JMM("jackpot-scene")
public interface JackpotCellsView extends View {

    @JMM(value = "@items", cache = ViewCacheType.CACHE)
    List<Widget> items();

}
