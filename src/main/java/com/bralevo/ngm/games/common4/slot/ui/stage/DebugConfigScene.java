/*
 * Debug scene that fills each config section's fields in init and applies them back when the scene
 * hides, so edits take effect on leaving. getReelsConfig returns the reel rotation settings from
 * the view's reels section, or null when the view has none.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.ui.view.DebugConfigView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.debug.ConfigSection;
import com.bralevo.ngm.uicore.stage.Scene;

public class DebugConfigScene<T extends DebugConfigView> extends Scene<T> {

    @Override
    public void init() {
        for (ConfigSection section : view().sections()) {
            section.initFields();
        }
    }

    @Override
    public void onHide() {
        for (ConfigSection section : view().sections()) {
            section.applyConfig();
        }
    }

    public ReelsRotationConfig getReelsConfig() {
        return view().reelsConfig() != null ? view().reelsConfig().getReelsConfig() : null;
    }
}
