/*
 * Debug scene for editing config sections. init fills each section's fields, and hiding the scene
 * applies every section's config, so edits take effect on hide.
 */
package com.bralevo.ngm.games.common.slot.ui.stage;

import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.ui.view.DebugConfigView;
import com.bralevo.ngm.games.common.slot.ui.widgets.debug.ConfigSection;
import com.bralevo.ngm.uicore.stage.Scene;

public class DebugConfigScene<T extends DebugConfigView> extends Scene<T> {

    public static final String SPLITTER = ",";

    public DebugConfigScene() {
    }

    @Override
    public void init() {
        for (ConfigSection s : view().sections()) {
            s.initFields();
        }
    }

    @Override
    public void onHide() {
        for (ConfigSection s : view().sections()) {
            s.applyConfig();
        }
    }


    public ReelsRotationConfig getReelsConfig() {
        // Returns null when the view has no reels config section.
        return view().reelsConfig() != null ? view().reelsConfig().getReelsConfig() : null;
    }

}
