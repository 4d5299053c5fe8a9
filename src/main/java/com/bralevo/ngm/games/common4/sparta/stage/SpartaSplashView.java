/*
 * Declares the splash screen widgets, each named by its @JMM key: the screen pane, the continue
 * button, the "do not show again" checkbox and its message.
 */
package com.bralevo.ngm.games.common4.sparta.stage;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public interface SpartaSplashView extends View {

    @JMM("sparta_splash_screen")
    Pane spartaSplashScreen();

    @JMM("splash_continue_btn")
    ImageButton splashContinueBtn();

    /**
     * A toggle rather than a button, so it keeps a checked state.
     */
    @JMM("splash_checkbox")
    ImageToggle spartaSplashCheckbox();

    @JMM("do_not_show_again_msg")
    Widget spartaSplashDoNotShowAgainMsg();
}
