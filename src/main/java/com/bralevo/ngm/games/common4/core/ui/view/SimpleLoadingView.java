/*
 * A view contract for the "loading-scene" element that exposes its progress bar through one
 * accessor, bound under the "progress" key with CACHE caching.
 */
package com.bralevo.ngm.games.common4.core.ui.view;

import com.bralevo.ngm.games.common4.core.ui.widgets.ProgressBar;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;

@JMM("loading-scene")
public interface SimpleLoadingView extends View {

    @JMM(value = "progress", cache = ViewCacheType.CACHE)
    ProgressBar progress();

}
