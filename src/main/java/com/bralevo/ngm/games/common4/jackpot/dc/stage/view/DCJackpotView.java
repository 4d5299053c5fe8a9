/*
 * Declares the main jackpot scene's widgets by JMM key, extending the cells view with the jackpot
 * panels, cell highlights, continue button, info messages and outro elements. DCSceneAnimator
 * reads these accessors during the win sequence. It hides the two instruction messages, shows the
 * congratulations label, enables the continue button, starts the win-type tween and counts the
 * outro amount label up.
 */
package com.bralevo.ngm.games.common4.jackpot.dc.stage.view;

import com.bralevo.ngm.games.common4.jackpot.dc.ui.widgets.DCJackpotPanel;
import com.bralevo.ngm.games.common4.jackpot.stage.JackpotCellsView;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("dc-jackpot-scene")
public interface DCJackpotView extends JackpotCellsView {

    @JMM("@jp_panels")
    List<DCJackpotPanel> jackpotPanels();

    @JMM("@highlights")
    List<Widget> cellHighlights();

    @JMM("continue_btn")
    Widget continueBtn();

    @JMM("dc.continue_btn_high")
    Widget continueBtnHighLight();

    @JMM("complete_in_msg")
    Widget completeInMsg();

    @JMM("click_on_icons_msg")
    Widget clickOnIconsMsg();

    @JMM("time_left")
    Label timeLeft();

    @JMM("win_cells")
    Pane winFlamesContainer();

    /**
     * During the win, DCSceneAnimator gives this pane a cached branch and the outro
     * post-processor, then removes both once the flames have hidden.
     */
    @JMM("animation_container")
    Pane animationContainer();

    @JMM("congratulations")
    Label congratulationsMsg();

    @JMM("@dc.outro")
    List<Widget> outroElements();

    @JMM("outro.amount")
    Label outroJackpotAmount();

    @JMM("win_type")
    Pane outroWinType();
}
