/*
 * Binds the ticker panel widgets of the jackpot amounts display as one list through the JMM key on
 * its only accessor.
 */
package com.bralevo.ngm.games.common4.jackpot.dc.stage.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public interface DCJackpotAmountsView extends View {

    @JMM("@dc.ticker_panels")
    List<Widget> tickerPanels();
}
