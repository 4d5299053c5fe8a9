/*
 * Extends the jackpot amounts view with the main bonus scene's widgets: the countdown label,
 * selectable cells, jackpot panels, win flame and outro containers, and the info messages that
 * DCSceneAnimator toggles when a jackpot is won.
 */
package com.bralevo.ngm.games.dcjackpot.core.stage.view;

import com.bralevo.ngm.games.dcjackpot.core.ui.widgets.DCJackpotPanel;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("dc-jackpot-scene")
public interface DCJackpotView extends DCJackpotAmountsView {

    @JMM("time_left")
    Label timeLeft();

    @JMM("@cells")
    List<Pane> cells();

    @JMM("@jp_panels")
    List<DCJackpotPanel> jackpotPanels();

    @JMM("win_cells")
    Pane winFlamesContainer();

    @JMM("win_type")
    Pane outroWinType();

    @JMM("@highlights")
    List<Widget> cellHighlights();

    /**
     * DCSceneAnimator caches this pane's render branch and applies an orientation-dependent mask
     * to it only while the win flames grow and hide.
     */
    @JMM("animation_container")
    Pane animationContainer();

    @JMM("@dc.outro")
    List<Widget> outroElements();

    @JMM("dc.continue_btn_high")
    Widget continueBtnHighLight();

    @JMM("complete_in_msg")
    Widget completeInMsg();

    @JMM("click_on_icons_msg")
    Widget clickOnIconsMsg();

    @JMM("congratulations")
    Label congratulationsMsg();

    @JMM("continue_btn")
    Widget continueBtn();

    @JMM("outro.amount")
    Label outroJackpotAmount();

}
