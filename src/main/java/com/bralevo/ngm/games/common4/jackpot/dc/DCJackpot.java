/*
 * Plugs the dc jackpot feature into the UI core. init stores a fresh JackpotConfig in GameContext,
 * then registers a paint processor, the panel widget and the two scenes, in that order. The config
 * must be stored first, because scene and data-provider code later reads the levels through
 * GameContext.config(JackpotConfig.class). config() and the Key constants give the rest of the
 * package one place for the "jackpot" project node and for the resource, text and animation keys.
 */
package com.bralevo.ngm.games.common4.jackpot.dc;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.jackpot.dc.stage.DCJackpotLoadingScene;
import com.bralevo.ngm.games.common4.jackpot.dc.stage.DCJackpotScene;
import com.bralevo.ngm.games.common4.jackpot.dc.stage.view.DCJackpotLoadingView;
import com.bralevo.ngm.games.common4.jackpot.dc.stage.view.DCJackpotView;
import com.bralevo.ngm.games.common4.jackpot.dc.ui.OrientablePaintProcessor;
import com.bralevo.ngm.games.common4.jackpot.dc.ui.widgets.DCJackpotPanel;
import com.bralevo.ngm.games.common4.jackpot.model.config.JackpotConfig;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Widgets;

public class DCJackpot extends UICoreModule {

    /**
     * Reads the "jackpot" node of the project config, the same name as Key.DC_CONFIG. It is cast
     * to JMObject here, so a non-null node of another type throws on this call.
     */
    public static JMObject<JMNode> config() {
        return (JMObject) Project.config().get("jackpot");
    }

    public interface Key {
        String DC_CONFIG = "jackpot";
        String DC_JACKPOT_FEATURE = "dc-jackpot";

        /**
         * The prefixes below are completed with a jackpot level id where they are used; for
         * example, SELL_SPRITE_PREFIX plus the id names the sprite added to a picked cell.
         */
        String CELL_FLAME_PREFIX  = "cell_flame.";
        String LIGHT_PATH_PREFIX  = "light_path_";
        String SELL_SPRITE_PREFIX = "cell_";
        String OUTRO_SPRITE_PREFIX = "dc.outro.";
        String OUTRO_JP_TYPE_PREFIX = "dc.outro_jackpot.";

        String LIGHT_HIGHLIGHT     = "light_highlight";
        String POINT_SPLASH_REGULAR = "point_splash.regular";
        String FLAME_GROW          = "flame_grow";
        String FLAME_HIDE          = "flame_hide";
        String BACKGROUND_SCALE    = "background_scale";
        String TIME_LEFT           = "dc.bp.time_left";

        String LOADING_TRANSITION  = "loading_transition";
        String LOADING_SHOW        = "loading_scene_show";
        String LOADING_HIDE        = "loading_scene_hide";
    }

    @Override
    public void init() {
        // The config goes in before any registration so that scenes built later can read the
        // levels from it.
        GameContext.setConfig(JackpotConfig.class, new JackpotConfig());

        registerPaintProcessor();
        registerWidgets();
        registerScenes();
    }

    protected void registerPaintProcessor() {
        Widgets.registerPaintProcessor("orientable-clip-mask", OrientablePaintProcessor.class);
    }

    protected void registerWidgets() {
        Widgets.register("dc-jackpot-panel", DCJackpotPanel.class);
    }

    protected void registerScenes() {
        Scenes.register(DCJackpotScene.class, DCJackpotView.class).setCache(true);
        Scenes.register(DCJackpotLoadingScene.class, DCJackpotLoadingView.class).setCache(true);
    }
}
