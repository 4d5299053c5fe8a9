/*
 * Binds the "ageofgods-loading-scene" layout to accessors for its background, progress bar,
 * start-time label and loading container, each matched by its @JMM id.
 */
package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;
import com.bralevo.ngm.uicore.widget.parents.Pane;

@JMM("ageofgods-loading-scene")
public interface AoGLoadingView extends View {

    @JMM("background")
    Pane background();

    @JMM("aog_loading_progress")
    ProgressBar progress();

    @JMM("aog_start_time")
    Label startTime();

    @JMM("load_container")
	Pane loadingContainer();
}
