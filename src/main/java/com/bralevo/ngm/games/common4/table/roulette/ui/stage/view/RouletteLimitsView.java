/*
 * Declares the accessors of the "roulette-limits-scene": a popup parent, a SelectTable holding the
 * content, a join button and a scroll bar.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.stage.view;

import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

@JMM("roulette-limits-scene")
public interface RouletteLimitsView extends View {

    @JMM("limits_popup")
    ParentWidget limitsPopup();

    @JMM("limits_content")
    SelectTable limitsContent();

    @JMM("join_button")
    Widget joinButton();

    @JMM("scroll_bar")
    ScrollBar scrollBar();
}
