/*
 * Declares the bonus view's balance panel with its title and value labels, each tagged with a JMM
 * key; the label keys are dotted under balance_panel.
 */
package com.bralevo.ngm.games.common.slot.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public interface BaseBonusView extends View {

    @JMM("balance_panel")
    Pane balancePanel();

    @JMM("balance_panel.title")
    Label balancePanelTitle();

    @JMM("balance_panel.value")
    Label balancePanelValue();
}
