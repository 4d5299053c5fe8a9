/*
 * Declares the loading scene's widgets, each bound by a JMM key, that DCLoadingAnimator drives.
 * These are the light list, the background pane, the scene content, the widget flown in during the
 * intro, the white splash that covers the exit, and a timer label.
 */
package com.bralevo.ngm.games.common4.jackpot.dc.stage.view;

import com.bralevo.ngm.games.common4.core.ui.view.SimpleLoadingView;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("dcjackpot-loading-scene")
public interface DCJackpotLoadingView extends SimpleLoadingView {

    @JMM("@lights")
    List<Widget> lights();

    @JMM("loading_background")
    Pane background();

    @JMM("loading_scene_content")
    Widget loadingSceneContent();

    /**
     * Bound to the "transition_bullet" element; DCLoadingAnimator slides this widget in from a
     * start X derived from its width.
     */
    @JMM("transition_bullet")
    Widget largeFireball();

    @JMM("white_splash")
    Widget whiteSplash();

    @JMM("timer")
    Label startTime();
}
