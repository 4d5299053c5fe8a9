/*
 * Main view combining the splash screen widgets with the total win label.
 */
package com.bralevo.ngm.games.common4.sparta.stage;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Label;

public interface SpartaMainView extends View, SpartaSplashView {

    @JMM("total_win.label")
    Label totalWin();
}
