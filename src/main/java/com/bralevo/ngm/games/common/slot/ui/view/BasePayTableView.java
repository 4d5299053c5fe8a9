/*
 * Declares the view keyed paytable-scene, which exposes only its payTablePanel pane.
 */
package com.bralevo.ngm.games.common.slot.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.parents.Pane;

@JMM("paytable-scene")
public interface BasePayTableView extends View {

    @JMM("payTablePanel")
    Pane payTablePanel();

}
