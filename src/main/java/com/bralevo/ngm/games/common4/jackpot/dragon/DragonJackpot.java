/*
 * Module entry for the dragon jackpot. On init it installs the dragon config as the game's
 * JackpotConfig and registers the game scene and the loading scene, each with its view.
 */
package com.bralevo.ngm.games.common4.jackpot.dragon;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.jackpot.dragon.model.config.DragonJackpotConfig;
import com.bralevo.ngm.games.common4.jackpot.dragon.stage.DragonJackpotLoadingScene;
import com.bralevo.ngm.games.common4.jackpot.dragon.stage.DragonJackpotScene;
import com.bralevo.ngm.games.common4.jackpot.dragon.stage.view.DragonJackpotLoadingView;
import com.bralevo.ngm.games.common4.jackpot.dragon.stage.view.DragonJackpotView;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.project.Scenes;

public class DragonJackpot extends UICoreModule {

    @Override
    public void init() {
        // The dragon config replaces any JackpotConfig set earlier; code that casts JackpotConfig
        // to DragonJackpotConfig depends on this.
        GameContext.setConfig(JackpotConfig.class, new DragonJackpotConfig());
        registerScenes();
    }

    protected void registerScenes() {
        // Caching keeps the built scene and view for reuse instead of making them again on each
        // visit.
        Scenes.register(DragonJackpotScene.class, DragonJackpotView.class).setCache(true);
        Scenes.register(DragonJackpotLoadingScene.class, DragonJackpotLoadingView.class).setCache(true);
    }
}
