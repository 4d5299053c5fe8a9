/*
 * Reads blackjack rule settings from a config section and derives golden chips behaviour from a
 * single version number. isGcDeductionEnabled and isGcFullReplacement compare goldenChipsVersion
 * with the two version constants, so any new version value must be checked against both.
 */
package com.bralevo.ngm.games.common4.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

public class RulesConfig implements IConfigItem {
    /**
     * Version 1 gives no deduction, and version 2, the default, gives deduction; both versions
     * count as full replacement.
     */
    public static final int GC_INITIAL_VERSION = 1;
    public static final int GC_WIN_DEDUCTION_VERSION = 2;


    public static final String TYPE = "rules";

    protected String[] sideBetTypes;
    /**
     * decksCount through alternativeAcePoints are plain ints taken from config without range
     * checks.
     */
    protected int decksCount;
    protected int dealerStandScore;
    protected int charlieCardsCount;
    protected int hitConfirmScore;
    protected int standConfirmScore;
    /**
     * Stored as a boxed Float, so the getter returns an object that callers unbox.
     */
    protected Float insuranceBetMultiplier;
    protected int delayAfterDouble;
    protected boolean hasPaytableHighlights;
    protected int maxPoints;
    protected int blackjackCardsCount;
    protected int alternativeAcePoints;
    protected int onlineSelectedIndex;
    protected int offlineSelectedIndex;
    protected int goldenChipsVersion;
    protected boolean isBothHandsSupported;
    protected String restoreCardsOrder;
    protected String dealBetsOrder;
    protected boolean oldServerSplitOrder;
    protected String[] gcForbiddenBetTypes;
    protected boolean newSideBetsFlow;
    protected boolean shouldResetBalanceIfLow;

    @Override
    public void init(JMObject<JMNode> node) {
        // The array reads pass no default. isSideBetsAvailable relies on sideBetTypes being an
        // array, where a length of 0 means no side bets.
        sideBetTypes = JMM.stringArray(node.get("side_bet_types"));
        gcForbiddenBetTypes = JMM.stringArray(node.get("gc_forbidden_bet_types"));
        decksCount = node.getInt("card_decks");
        dealerStandScore = node.getInt("dealer_stand_score");
        charlieCardsCount = node.getInt("charlie_cards_count");
        hitConfirmScore = node.getInt("hit_confirm_score");
        standConfirmScore = node.getInt("stand_confirm_score");
        delayAfterDouble = node.getInt("delay_after_double");
        maxPoints = node.getInt("max_points");
        blackjackCardsCount = node.getInt("blackjack_cards_count");
        alternativeAcePoints = node.getInt("alternative_ace_points");
        insuranceBetMultiplier = node.getFloat("insurance_bet_multiplier");
        hasPaytableHighlights = node.getBoolean("has_paytable_highlights");
        // Only these five reads have defaults: selected index 3 offline and 1 online, golden chips
        // version 2, and false for both new_side_bets_flow and should_reset_balance_if_low. The
        // other keys pass no default.
        offlineSelectedIndex = node.getInt("offline_selected_index", 3);
        onlineSelectedIndex = node.getInt("online_selected_index", 1);
        goldenChipsVersion = node.getInt("golden_chips_version", GC_WIN_DEDUCTION_VERSION);
        isBothHandsSupported = node.getBoolean("both_hands");
        // deal_bets_order and restore_cards_order are kept as raw strings, and nothing here checks
        // their values.
        dealBetsOrder = node.getString("deal_bets_order");
        restoreCardsOrder = node.getString("restore_cards_order");
        oldServerSplitOrder = node.getBoolean("old_server_split_order");
        newSideBetsFlow = node.getBoolean("new_side_bets_flow", false);
        shouldResetBalanceIfLow = node.getBoolean("should_reset_balance_if_low", false);
    }

    public String[] getSideBetTypes() {
        return sideBetTypes;
    }

    public boolean isSideBetsAvailable() {
        return sideBetTypes.length > 0;
    }

    public int getDecksCount() {
        return decksCount;
    }

    public int getDealerStandScore() {
        return dealerStandScore;
    }

    public int getCharlieCardsCount() {
        return charlieCardsCount;
    }

    public int getHitConfirmScore() {
        return hitConfirmScore;
    }

    public int getStandConfirmScore() {
        return standConfirmScore;
    }

    public Float getInsuranceBetMultiplier() {
        return insuranceBetMultiplier;
    }

    public int getDelayAfterDouble() {
        return delayAfterDouble;
    }

    public boolean hasPaytableHighlights() {
        return hasPaytableHighlights;
    }

    public int getMaxPoints() {
        return maxPoints;
    }

    public int getBlackjackCardsCount() {
        return blackjackCardsCount;
    }

    public int getAlternativeAcePoints() {
        return alternativeAcePoints;
    }

    public int getOfflineSelectedIndex() {
        return offlineSelectedIndex;
    }

    public int getOnlineSelectedIndex() {
        return onlineSelectedIndex;
    }

    public int getGoldenChipsVersion() {
        return goldenChipsVersion;
    }

    public String getRestoreCardsOrder() {
        return restoreCardsOrder;
    }

    public String getDealBetsOrder() {
        return dealBetsOrder;
    }

    public boolean isOldServerSplitOrder() {
        return oldServerSplitOrder;
    }

    /**
     * Example: version 1 gives false, while versions 2 and 3 give true.
     */
    public boolean isGcDeductionEnabled() {
        return goldenChipsVersion != GC_INITIAL_VERSION;
    }

    /**
     * Example: versions 1 and 2 give true and version 3 gives false, so from version 3 on,
     * deduction stays on without full replacement.
     */
    public boolean isGcFullReplacement() {
        return goldenChipsVersion == GC_WIN_DEDUCTION_VERSION
                || goldenChipsVersion == GC_INITIAL_VERSION;
    }

    /**
     * The comparison is strict: with version 2, isGcVersionHigherThen(2) is false and
     * isGcVersionHigherThen(1) is true.
     */
    public boolean isGcVersionHigherThen(int version) {
        return goldenChipsVersion > version;
    }

    public boolean isBothHandsSupported() {
        return isBothHandsSupported;
    }

    /**
     * Returned as stored; as with getSideBetTypes, writes by a caller are visible to later
     * readers.
     */
    public String[] getGcForbiddenBetTypes() {
        return gcForbiddenBetTypes;
    }

    public boolean isNewSideBetsFlow() {
        return newSideBetsFlow;
    }



    public boolean shouldResetBalanceIfLow() {
        return shouldResetBalanceIfLow;
    }
}
