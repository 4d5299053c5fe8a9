/*
 * Module init wiring for Sparta games. It registers the Sparta win animator and its data class,
 * binds "line-win" to SpartaLineWinPanel, and stores a new SpartaConfig in GameContext. requires()
 * lists SlotGameModule as its only dependency.
 */
package com.bralevo.ngm.games.common4.sparta;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.SlotGameModule;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.sparta.animation.SpartaWinAnimatorData;
import com.bralevo.ngm.games.common4.sparta.animation.win.SpartaWinAnimator;
import com.bralevo.ngm.games.common4.sparta.animation.win.widgets.SpartaLineWinPanel;
import com.bralevo.ngm.games.common4.sparta.config.SpartaConfig;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.project.Widgets;

import java.util.Arrays;
import java.util.List;

public class SpartaModule extends UICoreModule {
    @Override
    public void init() {
        UIComponentsProvider.registerWinAnimator(SpartaWinAnimator.class);
        UIComponentsProvider.registerWinAnimatorData(SpartaWinAnimatorData.class);
        // Overrides are switched on before the register call so the "line-win" registration can
        // take the place of an earlier one.
        Widgets.allowOverride(true);
        Widgets.register("line-win", SpartaLineWinPanel.class);
        // Each init call stores a fresh SpartaConfig instance.
        GameContext.setConfig(SpartaConfig.class, new SpartaConfig());
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        return Arrays.asList(SlotGameModule.class);
    }
}
