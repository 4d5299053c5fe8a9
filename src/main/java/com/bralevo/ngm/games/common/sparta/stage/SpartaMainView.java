/*
 * Declares the widgets of the Sparta main view that the total-win display and the splash screen
 * use, each bound by the @JMM key on its accessor.
 */
package com.bralevo.ngm.games.common.sparta.stage;

import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public interface SpartaMainView extends IBaseMainView {
    
    @JMM("total_win.label")
    Label totalWin();

    @JMM("total_win.container")
    Pane totalWinContainer();

    @JMM("total_win.panel")
    Pane totalWinPanel();

    @JMM("sparta_splash_screen")
    Pane spartaSplashScreen();

    @JMM("splash_continue_btn")
    ImageButton splashContinueBtn();
    
    /**
     * Toggled directly or through the do-not-show-again message; its selection decides whether the
     * splash is turned off when Continue is pressed.
     */
    @JMM("splash_checkbox")
    ImageToggle spartaSplashCheckbox();

    @JMM("do_not_show_again_msg")
    Widget spartaSplashDoNotShowAgainMsg();
}
