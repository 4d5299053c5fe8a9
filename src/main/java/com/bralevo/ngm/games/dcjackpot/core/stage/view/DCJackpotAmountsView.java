/*
 * Declares the accessors shared by jackpot scenes: a list of ticker panel widgets and one label
 * per jackpot tier amount, each bound by a JMM key; DCJackpotView extends it.
 */
package com.bralevo.ngm.games.dcjackpot.core.stage.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.List;

public interface DCJackpotAmountsView extends View {

    @JMM("@dc.ticker_panels")
    List<Widget> tickerPanels();

    @JMM("dc.mini_amount")
    Label miniAmount();

    @JMM("dc.minor_amount")
    Label minorAmount();

    @JMM("dc.major_amount")
    Label majorAmount();

    @JMM("dc.grand_amount")
    Label grandAmount();

}
