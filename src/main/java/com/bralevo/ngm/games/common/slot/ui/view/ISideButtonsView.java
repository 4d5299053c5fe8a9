/*
 * Side button and winline accessors that IBaseMainView inherits; this interface itself does not
 * extend View. It exposes the left and right side button widgets, the @sideButtons list and the
 * winlines plane.
 */
package com.bralevo.ngm.games.common.slot.ui.view;

import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public interface ISideButtonsView {

    @JMM("sb.left")
    Widget leftSideButtons();

    @JMM("sb.right")
    Widget rightSideButtons();

    @JMM("@sideButtons")
    List<AbstractSideButton> sideButtons();

    @JMM("winlines")
    Winlines payLinesPlane();
}
