/*
 * Holds the jackpot's string constants and its start-up registration calls. registerScenes pairs
 * each scene class with its view interface, and registerFonts maps font family names to font
 * files.
 */
package com.bralevo.ngm.games.dragonjackpot.core.util;

import com.bralevo.ngm.games.common4.jackpot.dragon.stage.DragonJackpotLoadingScene;
import com.bralevo.ngm.games.dragonjackpot.core.stage.DragonJackpotScene;
import com.bralevo.ngm.games.dragonjackpot.core.stage.view.DragonJackpotLoadingView;
import com.bralevo.ngm.games.dragonjackpot.core.stage.view.DragonJackpotView;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;

public class DragonJackpotUtils {

	/**
	 * Keys for the jackpot server's up and down states.
	 */
	public static final String JACKPOT_SERVER_UP = "drgj_server_up";
	public static final String JACKPOT_SERVER_DOWN = "drgj_server_down";

	/**
	 * Cheat codes: a bare "jp" plus four numbered codes, each named for a jackpot colour.
	 */
	public static final String RANDOM_JACKPOT_CHEAT = "jp";
	public static final String GOLD_JACKPOT_CHEAT = "jp1";
	public static final String RED_JACKPOT_CHEAT = "jp2";
	public static final String BLUE_JACKPOT_CHEAT = "jp3";
	public static final String GREEN_JACKPOT_CHEAT = "jp4";

	public static void registerScenes() {
		// Both scenes are registered with caching turned on.
		Scenes.register(DragonJackpotScene.class, DragonJackpotView.class).setCache(true);
		Scenes.register(DragonJackpotLoadingScene.class, DragonJackpotLoadingView.class).setCache(true);
	}

	public static void registerFonts() {
		// Each path starts with ../dragonjackpot, so the files are looked up one level above the
		// current base rather than beside it.
		Resources.registerFont("MadeInChina", "../dragonjackpot/fonts/made_in_china.ttf");
		Resources.registerFont("FrenchScriptMT", "../dragonjackpot/fonts/FrenchScriptMT.ttf");
		Resources.registerFont("AdobeGaramondPro-Bold", "../dragonjackpot/fonts/AdobeGaramondPro-Bold.otf");
		Resources.registerFont("HelveticaNeue-Bold", "../dragonjackpot/fonts/helvetica_neue_b.ttf");
		Resources.registerFont("FrutigerLTS", "../dragonjackpot/fonts/FrutigerLTStd-Bold.otf");
		Resources.registerFont("HelveticaNeue-CondensedBold", "../dragonjackpot/fonts/helvetica_neue_cb.ttf");
		Resources.registerFont("MSYaHeyBold", "../dragonjackpot/fonts/msyhbd.ttf");
	}

}
