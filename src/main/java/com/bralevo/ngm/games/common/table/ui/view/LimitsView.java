/*
 * Declares the limits scene's widgets: ok and cancel buttons, the selectable limits table, its
 * scroll bar, and the container LimitsScene hides on either choice.
 */
package com.bralevo.ngm.games.common.table.ui.view;

import com.bralevo.ngm.games.common.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common.core.ui.widgets.SelectTable;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;

@JMM("limits-scene")
public interface LimitsView extends View {

    @JMM("button.ok")
    Widget btnOk();

    @JMM("button.cancel")
    Widget btnCancel();

    @JMM("scroll")
    ScrollBar limitsScroll();

    @JMM("limits")
    SelectTable limitsTable();

    @JMM("_container")
    Widget container();

}
