/*
 * Static access point for the roulette session: the engine, hand manager, media manager and round
 * processor live in static fields, and the shared GameContext config, settings, state and limits
 * are narrowed to roulette types by casting. init and the setters fill the fields, reset asks each
 * present component to reset itself, and destroy clears the fields and installs a
 * NolockCpMenuController. After destroy, engine(), roundProcessor(), handManager() and
 * mediaManager() return null until init or the setters run again.
 */
package com.bralevo.ngm.games.common4.table.roulette.project;

import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.table.roulette.model.IRoundProcessor;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteEngine;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteSettings;
import com.bralevo.ngm.games.common4.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common4.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.HandManager;
import com.bralevo.ngm.games.common4.table.roulette.ui.utils.MediaManager;
import com.bralevo.ngm.games.common4.table.ui.cp.ITableCpMenuController;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.games.common4.table.ui.cp.context.NolockCpMenuController;

import java.util.List;
import java.util.Map;

public class RouletteGame extends GameContext {

    private static RouletteEngine engine;

    private static HandManager handManager;
    private static MediaManager mediaManager;
    private static IRoundProcessor roundProcessor;

    /**
     * Sets neither the engine nor the round processor; those come only from setEngine and
     * setRoundProcessor, so both must also be called before engine() or roundProcessor() return
     * non-null.
     */
    public static void init(HandManager handManager, MediaManager mediaManager, ITableCpMenuController cpMenuController) {
        RouletteGame.handManager = handManager;
        RouletteGame.mediaManager = mediaManager;
        CpMenuContext.setController(cpMenuController);
    }

    public static void setEngine(RouletteEngine engine) {
        RouletteGame.engine = engine;
    }

    public static void setRoundProcessor(IRoundProcessor roundProcessor) {
        RouletteGame.roundProcessor = roundProcessor;
    }

    public static void setHandManager(HandManager handManager) {
        RouletteGame.handManager = handManager;
    }

    public static void setMediaManager(MediaManager mediaManager) {
        RouletteGame.mediaManager = mediaManager;
    }

    public static HandManager handManager() {
        return handManager;
    }

    public static MediaManager mediaManager() {
        return mediaManager;
    }

    public static RouletteConfig config() {
        // These casts assume GameContext holds roulette-typed objects; any other type throws
        // ClassCastException at the call.
        return (RouletteConfig) GameContext.config();
    }

    public static RouletteEngine engine() {
        return engine;
    }

    public static RouletteSettings settings() {
        return (RouletteSettings) GameContext.settings();
    }

    public static RouletteGameState state() {
        return (RouletteGameState) GameContext.state();
    }

    @SuppressWarnings("unchecked")
    public static ITableCpMenuController cpMenu() {
        return (ITableCpMenuController) CpMenuContext.controller();
    }


    /**
     * Offline users get coin sizes from the config; otherwise they come from the current limits,
     * which must already be loaded.
     */
    public static List<Long> getCoinSizes() {
        return user().isOfflineMode() ? config().getOfflineCoinSizes() : limits().getCoinSizes();
    }

    public static List<Long> getSupportedCoinSizes() {
        return config().getSupportedCoinSizes();
    }

    public static IRoundProcessor roundProcessor() {
        return roundProcessor;
    }

    public static SelectableGameLimits<RouletteLimits> limits() {
        return (SelectableGameLimits<RouletteLimits>) GameContext.limits();
    }

    /**
     * Uses the selected limits when one is chosen, otherwise the first entry of the roulette
     * limits list; an empty list throws IndexOutOfBoundsException.
     */
    public static Map<RouletteLimitTypesEnum, LimitsData> rouletteLimitsMap() {
        return limits().isSelected() ? limits().getSelected().getLimits() :
                limits().get().getRouletteLimits().get(0).getLimits();
    }

    /**
     * Returns null when the map has no TABLE_LIMIT entry.
     */
    public static LimitsData tableLimits() {
        return rouletteLimitsMap().get(RouletteLimitTypesEnum.TABLE_LIMIT);
    }

    /**
     * Each component is null-checked so reset can run before init or after destroy; the round
     * processor is not reset here.
     */
    public static void reset() {
        if (handManager != null) {
            handManager.reset();
        }
        if (mediaManager != null) {
            mediaManager.reset();
        }
        if (engine != null) {
            engine.reset();
        }
        if (cpMenu() != null) {
            cpMenu().reset();
        }
    }

    /**
     * Installing a new controller instead of nulling it keeps cpMenu() non-null after teardown.
     */
    public static void destroy() {
        engine = null;
        roundProcessor = null;
        handManager = null;
        mediaManager = null;
        CpMenuContext.setController(new NolockCpMenuController());
    }
}
