/*
 * Binds the "marvel-loading-scene" layout to its progress bar and start-time label through @JMM
 * ids; unlike the other loading view, it has no background or container accessor.
 */
package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;

@JMM("marvel-loading-scene")
public interface MarvelLoadingView extends View {

    @JMM("marvel_loading_progress")
    ProgressBar progress();

    @JMM("marvel_start_time")
    Label startTime();

}
