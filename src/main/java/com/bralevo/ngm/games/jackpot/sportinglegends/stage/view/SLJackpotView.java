/*
 * Declares the widgets of the jackpot view, each bound to a layout element by its @JMM name. There
 * are three tier panels and a list of panels, and only the daily and weekly tiers get a time-left
 * label with a prefix label.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends.stage.view;

import com.bralevo.ngm.games.jackpot.sportinglegends.ui.widgets.SLJackpotPanel;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.List;

public interface SLJackpotView extends View {

    @JMM("@jackpot_panels")
    List<SLJackpotPanel> jackpotPanels();

    @JMM("daily")
    SLJackpotPanel dailyPanel();

    @JMM("daily_time_left")
    Label dailyTickupLabel();

    @JMM("daily_time_left_prefix")
    Label dailyTickupPrefix();

    @JMM("weekly")
    SLJackpotPanel weeklyPanel();

    @JMM("weekly_time_left")
    Label weeklyTickupLabel();

    @JMM("weekly_time_left_prefix")
    Label weeklyTickupPrefix();

    @JMM("legends")
    SLJackpotPanel legendsPanel();
}
