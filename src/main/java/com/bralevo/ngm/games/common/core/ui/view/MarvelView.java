/*
 * Binds the "marvel-scene" layout to typed accessors by @JMM id: the close button, timer,
 * total-win label, game area, win panel and match-3 symbol widget.
 */
package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("marvel-scene")
public interface MarvelView extends View {

    @JMM("marvel_close_btn")
    Widget closeButton();

    @JMM("marvel_timer")
    Label marvelTimer();

    @JMM("marvel_total_win")
    Label jackpotSummary();

    @JMM("marvel_game_area")
    Pane gameArea();

    @JMM("marvel_win_panel")
    Widget jackpotWinPanel();
    
    /**
     * The @ prefix marks a group id, so all power buttons come back as one List.
     */
    @JMM("@marvel_power_buttons")
    List<Widget> powerButtons();
    
    @JMM("marvel_match-3-symbols")
    Widget marvelMatch3Symbols();
}
