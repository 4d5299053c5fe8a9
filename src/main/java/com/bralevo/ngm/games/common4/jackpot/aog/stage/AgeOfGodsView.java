/*
 * Binds the jackpot scene's widgets to the keys in its annotations, adding to the bindings of the
 * cell view it extends; the key on the interface names the scene layout. Keys starting with @
 * return lists, which the scene reads by position: bar points in groups of hitsToWin per bar, and
 * coin cells at the same index as the coins and the scenario entries.
 */
package com.bralevo.ngm.games.common4.jackpot.aog.stage;

import com.bralevo.ngm.games.common4.jackpot.stage.JackpotCellsView;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.List;

@JMM("ageofgods-scene")
public interface AgeOfGodsView extends JackpotCellsView {

    /**
     * Order matters, because the scene picks a bar as jackpotBars.get(size - winLevel), so the
     * last entry belongs to win level 1.
     */
    @JMM("@jackpot_bar")
    List<Pane> jackpotBars();

    @JMM("@jp_bar_point")
    List<Pane> jackpotBarPoints();

    @JMM("jackpot_win_msg")
    Panel jackpotWinMsg();

    @JMM("win_panel_firework")
    Sprite winPanelFirework();

    @JMM("aog_win_panel")
    Pane jackpotWinPanel();

    @JMM("coin_anim_cont")
    StackPanel coinAnimContainer();

    @JMM("aog_total_win")
    Label jackpotSummary();

    @JMM("power_animation_container")
    ViewPort powerAnimContainer();

    @JMM("aog_close_btn")
    Widget closeButton();

    @JMM("aog_time_left")
    Label aogTimer();

    @JMM("aog_info_msg")
    Widget infoMsg();

    @JMM("aog_time_left_container")
    Pane timeLeftContainer();

    @JMM("@coin_cells")
    List<Pane> coinCells();

    @JMM("win_shine_front")
    Sprite frontWinShine();

    @JMM("win_shine_back")
    Sprite backWinShine();

    @JMM("@win_elements")
    List<Widget> winElements();

    @JMM("aog_congratulations")
    ImageRegion congratulationsLabel();
}
