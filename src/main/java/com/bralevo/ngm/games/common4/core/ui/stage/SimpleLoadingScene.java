/*
 * Moves the view's progress bar to the loaded fraction of the total, scaled to the bar's maximum.
 */
package com.bralevo.ngm.games.common4.core.ui.stage;

import com.bralevo.ngm.games.common4.core.ui.BaseLoadingScene;
import com.bralevo.ngm.games.common4.core.ui.view.SimpleLoadingView;

public class SimpleLoadingScene extends BaseLoadingScene<SimpleLoadingView> {

    @Override
    public void updateProgress(float progress, float total) {
        // For example, progress 3 of total 4 with max 100 sets 75.
        view().progress().setProgress(view().progress().getMax() * progress / total);
    }

}
