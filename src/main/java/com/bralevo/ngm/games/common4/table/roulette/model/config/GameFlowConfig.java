/*
 * Holds game-flow timing values and behaviour flags read from config. Each key has a fallback
 * default, so a missing entry never fails parsing.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.IConfigItem;

public class GameFlowConfig implements IConfigItem {

    /**
     * Possible values for gcVersion, which defaults to GC_2.
     */
    public static final int GC_3 = 3;
    public static final int GC_2 = 2;
    public static final int GC_1 = 1;

    protected final int showWinDuration;
    protected final int buttonHoldDelay;
    protected final int buttonsAnimationDelay;
    protected final int rebetAndSpinDelay;
    protected final int returnToTableDelay;
    protected final int delayBeforeShowResult;
    protected final int errorHideDelay;
    protected final boolean retainWinningBets;
    protected final int gcVersion;
    protected boolean shouldResetBalanceIfLow;
    protected boolean offlineZeroTotalBetEnabled;

    /**
     * Every read names its fallback, so an empty config object yields the defaults, e.g. 3000 for
     * show_win_duration and true for retain_winning_bets.
     */
    public GameFlowConfig(JMObject<JMNode> data) {
        showWinDuration = data.getInt("show_win_duration", 3000);
        buttonHoldDelay = data.getInt("button_hold_delay", 1000);
        buttonsAnimationDelay = data.getInt("buttons_animation_delay", 50);
        rebetAndSpinDelay = data.getInt("rebet_and_spin_delay", 500);
        returnToTableDelay = data.getInt("return_to_table_delay", 8000);
        delayBeforeShowResult = data.getInt("delay_before_show_result", 1000);
        errorHideDelay = data.getInt("error_hide_delay", 3000);
        retainWinningBets = data.getBoolean("retain_winning_bets", true);
        // The config key is golden_chips_version, while the field and getter use the gc name.
        gcVersion = data.getInt("golden_chips_version", GC_2);
        // These two flags are not final, unlike the rest, but only this constructor assigns them
        // here.
        shouldResetBalanceIfLow = data.getBoolean("should_reset_balance_if_low", false);
        offlineZeroTotalBetEnabled = data.getBoolean("offline_zero_total_bet_enabled", true);
    }

    public int getDelayBeforeShowResult() {
        return delayBeforeShowResult;
    }

    public int getShowWinDuration() {
        return showWinDuration;
    }

    public int getButtonHoldDelay() {
        return buttonHoldDelay;
    }

    public int getButtonsAnimationDelay() {
        return buttonsAnimationDelay;
    }

    public int getRebetAndSpinDelay() {
        return rebetAndSpinDelay;
    }

    public int getReturnToTableDelay() {
        return returnToTableDelay;
    }

    public int getErrorHideDelay() {
        return errorHideDelay;
    }

    public boolean isRetainWinningBets() {
        return retainWinningBets;
    }

    public int getGcVersion() {
        return gcVersion;
    }

    public boolean shouldResetBalanceIfLow() {
        return shouldResetBalanceIfLow;
    }

    public boolean isOfflineZeroTotalBetEnabled() {
        return offlineZeroTotalBetEnabled;
    }
}
