/*
 * Binds the "ageofgods-scene" layout to typed accessors by @JMM id. Scene code can then reach the
 * timer, jackpot bars and points, close button, info and win labels, win panel parts, coins,
 * animation containers and shine sprites without string lookups. Each accessor returns the widget
 * type its code expects at that id.
 */
package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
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
public interface AgeOfGodsView extends View {

    @JMM("aog_time_left")
    Label aogTimer();

    @JMM("aog_time_left_container")
    Pane timeLeftContainer();

    /**
     * Ids that start with @ name groups. These accessors return a List, which is the same id form
     * ControlsPanel passes to lookupAll.
     */
    @JMM("@jackpot_bar")
    List<Pane> jackpotBars();

    @JMM("@jp_bar_point")
    List<Pane> jackpotBarPoints();

    @JMM("aog_close_btn")
    Widget closeButton();

    @JMM("aog_info_msg")
    Label infoMsg();

    @JMM("aog_total_win")
    Label jackpotSummary();

    @JMM("aog_congratulations")
    ImageRegion congratulationsLabel();

    @JMM("aog_win_panel")
    Pane jackpotWinPanel();
    
    @JMM("aog_win_image_container")
    Pane jackpotImageCont();
    
    @JMM("jackpot_win_msg")
    Panel jackpotWinMsg();

    @JMM("@coins")
    List<Widget> coins();
    
    @JMM("@coin_cells")
    List<Pane> coinCells();

    @JMM("coin_anim_cont")
    StackPanel coinAnimContainer();

    @JMM("@win_elements")
	List<Widget> winElements();
    
    @JMM("power_animation_container")
	ViewPort powerAnimContainer();

    @JMM("win_shine_front")
    Sprite frontWinShine();
    
    @JMM("win_shine_back")
    Sprite backWinShine();
    
    @JMM("win_panel_firework")
    Sprite winPanelFirework();
}
