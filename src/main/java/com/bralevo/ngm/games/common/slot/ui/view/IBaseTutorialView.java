/*
 * Extends the main view under the same main-scene key, adding only the tutorial panel mask.
 */
package com.bralevo.ngm.games.common.slot.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.parents.Panel;

@JMM("main-scene")
public interface IBaseTutorialView extends IBaseMainView {

    @JMM("tutorial_panel_mask")
    Panel tutorialPanelMask();
}
