/*
 * Binds the loading overlay's widgets by key: the background whose tween starts the reveal, the
 * countdown label, and the container made visible after that tween.
 */
package com.bralevo.ngm.games.common4.jackpot.aog.stage;

import com.bralevo.ngm.games.common4.core.ui.view.SimpleLoadingView;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;

@JMM("ageofgods-loading-scene")
public interface AoGLoadingView extends SimpleLoadingView {

    @JMM("background")
    Widget background();

    @JMM("aog_start_time")
    Label startTime();

    @JMM("load_container")
    Widget loadingContainer();
}
