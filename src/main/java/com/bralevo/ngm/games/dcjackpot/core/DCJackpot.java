/*
 * Holds the jackpot feature's shared string keys and its one-time setup. It reads the feature's
 * config object from the project config and registers the feature's two scenes with caching, its
 * panel widget and its font with the project registries. The registration methods keep no state
 * and do not depend on each other.
 */
package com.bralevo.ngm.games.dcjackpot.core;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.dcjackpot.core.stage.DCJackpotLoadingScene;
import com.bralevo.ngm.games.dcjackpot.core.stage.DCJackpotScene;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotLoadingView;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotView;
import com.bralevo.ngm.games.dcjackpot.core.ui.widgets.DCJackpotPanel;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Widgets;

public class DCJackpot {
    public interface Key {
        // config
        String DC_CONFIG = "dc_jackpot";
        // scenes
        String LOADING_SHOW = "loading_scene_show";
        String LOADING_HIDE = "loading_scene_hide";
        String LOADING_TRANSITION = "loading_transition";
        // named sprites
        String BACKGROUND_SCALE = "background_scale";
        String FLAME_HIDE = "flame_hide";
        String FLAME_GROW = "flame_grow";
        String CELL_FLAME_PREFIX = "cell_flame.";
        String SELL_SPRITE_PREFIX = "cell_";
        String LIGHT_HIGHLIGHT = "light_highlight";
        String LIGHT_PATH_PREFIX = "light_path_";
        String POINT_SPLASH_REGULAR = "point_splash.regular";
        String OUTRO_MASK_L = "dc.outro_mask_l";
        String OUTRO_MASK_P = "dc.outro_mask_p";
        String OUTRO_SPRITE_PREFIX = "dc.outro.";
        String OUTRO_JP_TYPE_PREFIX = "dc.outro_jackpot.";
        String TIME_LEFT = "dc.bp.time_left";
    }

    /**
     * The raw cast skips the generic type check, so an entry that is present but not a JMObject
     * fails here with a ClassCastException.
     */
    public static JMObject<JMNode>  config() {
        return (JMObject) Project.config().get(Key.DC_CONFIG);
    }

    /**
     * Each scene is paired with its view class and registered with caching turned on.
     */
    public static void registerScenes() {
        Scenes.register(DCJackpotScene.class, DCJackpotView.class)
                .setCache(true);
        Scenes.register(DCJackpotLoadingScene.class, DCJackpotLoadingView.class)
                .setCache(true);
    }

    public static void registerWidgets() {
        Widgets.register("dc-jackpot-panel", DCJackpotPanel.class);
    }

    public static void registerFonts() {
        Resources.registerFont("helvetica_neue_cb", "dcjackpot/helvetica_neue_cb.otf");
    }
}
