/*
 * Exposes the bonus scene's balance panel with its title and value labels as cached layout
 * lookups; the labels' names extend the panel's name with a dot.
 */
package com.bralevo.ngm.games.common4.slot.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public interface BaseBonusView extends View {

    @JMM(value = "balance_panel" , cache = ViewCacheType.CACHE)
    Pane balancePanel();
    @JMM(value = "balance_panel.title" , cache = ViewCacheType.CACHE)
    Label balancePanelTitle();
    @JMM(value = "balance_panel.value" , cache = ViewCacheType.CACHE)
    Label balancePanelValue();

}
