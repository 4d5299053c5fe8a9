/*
 * Keeps the blackjack game's shared services in static fields so any code can reach them without
 * passing references. init stores the engine, round processor, hand manager and media manager and
 * installs the control-panel menu controller. Settings, config and state come from GameContext.
 * destroy releases the stored services, so the engine, round processor and hand manager accessors
 * return null before init and after destroy.
 */
package com.bralevo.ngm.games.common4.table.card.context;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.IConfigItem;
import com.bralevo.ngm.games.common4.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common4.table.card.model.settings.BjSettings;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.card.net.roundprocessor.IBjRoundProcessor;
import com.bralevo.ngm.games.common4.table.card.ui.utils.BjHandManager;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.MediaManager;
import com.bralevo.ngm.games.common4.table.ui.cp.ITableCpMenuController;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.games.common4.table.ui.cp.context.NolockCpMenuController;

public final class BjGame {

    private static IBjEngine engine;
    private static IBjRoundProcessor roundProcessor;
    private static BjHandManager handManager;
    private static MediaManager mediaManager;

    private BjGame() {
    }

    /**
     * Stores its arguments as given, with no null checks; calling it again replaces the earlier
     * values without shutting them down.
     */
    public static void init(IBjEngine engine,
                            IBjRoundProcessor roundProcessor,
                            BjHandManager handManager,
                            MediaManager mediaManager,
                            ITableCpMenuController cpMenuController) {
        BjGame.engine = engine;
        BjGame.roundProcessor = roundProcessor;
        BjGame.handManager = handManager;
        BjGame.mediaManager = mediaManager;
        CpMenuContext.setController(cpMenuController);
    }

    public static BjHandManager handManager() {
        return handManager;
    }

    /**
     * These accessors cast unchecked to whatever type the caller assigns to, so a wrong target
     * type fails with ClassCastException at the call site, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BjSettings> T settings() {
        return (T) GameContext.settings();
    }

    @SuppressWarnings("unchecked")
    public static <T extends IBjEngine> T engine() {
        return (T) engine;
    }

    @SuppressWarnings("unchecked")
    public static <T extends IBjRoundProcessor> T roundProcessor() {
        return (T) roundProcessor;
    }

    @SuppressWarnings("unchecked")
    public static <T extends BjConfig> T config() {
        return (T) GameContext.config();
    }

    @SuppressWarnings("unchecked")
    public static <T extends IConfigItem> T configItem(String itemName) {
        return (T) config().getConfigItem(itemName);
    }

    @SuppressWarnings("unchecked")
    public static <T extends BjGameState> T state() {
        return (T) GameContext.state();
    }

    @SuppressWarnings("unchecked")
    public static <T extends ITableCpMenuController> T cpMenu() {
        return (T) CpMenuContext.controller();
    }

    /**
     * A second call finds the hand manager null and skips its shutdown, while the media manager is
     * only reset and kept. The menu controller becomes a NolockCpMenuController instead of null,
     * so cpMenu() still returns an object.
     */
    public static void destroy() {
        engine = null;
        roundProcessor = null;
        if (handManager != null) {
            handManager.shutdown();
            handManager = null;
        }
        if (mediaManager != null) {
            mediaManager.reset();
        }
        CpMenuContext.setController(new NolockCpMenuController());
    }

}
