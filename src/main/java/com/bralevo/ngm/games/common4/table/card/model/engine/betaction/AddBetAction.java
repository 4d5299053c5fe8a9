/*
 * Places one chip on one bet place after a fixed chain of checks and returns the first failing
 * BetActionResult. The checks run in this order: golden chip forbidden for the side bet type, the
 * place limit, the model-wide check, mixing golden chips with real money, and then golden chip
 * availability, count and bonus rules. Only when all of them pass does it record the chip in the
 * golden chip model, the bet place, the model total and the front of the bet history, so no
 * refused path reaches these updates.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;

public class AddBetAction implements IBetAction {

    /**
     * Both are read once from the game config when the action is created.
     */
    protected final RulesConfig rulesConfig = BjGame.config().getConfigItem("rules");
    protected final TableConfig tableConfig = BjGame.config().getConfigItem("table");

    @Override
    public BetActionResult perform(EngineModel model, IBetAction.Params params) {

        Params paramsType = (Params) params;
        int betPlaceId = paramsType.getBetId();
        ChipData data = paramsType.getChipData();
        BjBetPlace betPlace = model.getBetPlacesMap().get(betPlaceId);
        BetActionResult result;
        // This runs before the limit checks, so a golden chip on a forbidden side bet reports
        // ONLY_REAL_MONEY rather than a limit error.
        if (isGcBlockedForBetType(betPlace, data)) {
            return BetActionResult.ONLY_REAL_MONEY;
        }
        if (!betPlace.canAddBet(data.getValue().longValue())) {
            return BetActionResult.PLACE_LIMIT_EXCEEDED;
        }
        // The model-wide check gets both the chip's value and its golden value.
        result = model.checkAddBet(data.getValue(), data.getGoldenValue());
        if (result.isNotOk()) {
            return result;
        }

        if (!isGcMixedWithRealMoneyAllowed(model, data, betPlace)) {
            return gcMixedWithRealResult();
        }

        if (data.isGolden()) {
            if (!hasAvailableGc(model, data.getValue())) {
                return BetActionResult.GC_MIXING_BONUSES_AND_REAL;
            }
            if (!isGcWithinMaxCount(model)) {
                return BetActionResult.GC_MAX_COUNT;
            }
            if (model.getGcModel().checkMixingBonusesRule(data.getValue())) {
                return BetActionResult.GC_MIXING_BONUSES_BETTING;
            }
            // The golden chip model records the chip against the place before the place itself
            // takes the chip.
            model.getGcModel().placeNewChip(betPlaceId, data.getValue());
        }

        betPlace.addBet(data);

        model.addTotalBet(data.getValue());
        // addFirst keeps the most recent placement at index 0 of the history.
        model.getBetHistory().addFirst(chipToPlaceItem(betPlace.getId(), data));
        return BetActionResult.OK;
    }

    protected BetHistoryItem chipToPlaceItem(int placeId, ChipData chipData) {
        return new BetHistoryItem(BetUnitsMap.chipToPlace(placeId, chipData));
    }

    /**
     * True only when the golden chip model lists an available amount keyed by exactly this chip
     * value.
     */
    protected boolean hasAvailableGc(EngineModel model, long chipVal) {
        return model.getGcModel().getAvailableValueAmounts().get(chipVal) != null;
    }

    /**
     * When the golden chip model forbids mixing, a place holding a real bet of 10 refuses a golden
     * chip, and a place holding any golden bet refuses a regular chip.
     */
    protected boolean isGcMixedWithRealMoneyAllowed(EngineModel model, ChipData data, BjBetPlace betPlace) {
        return model.getGcModel().mixingWithRealAllowed() ||
                (data.isGolden() ? betPlace.getRegularBet() <= 0 : !betPlace.hasGoldenBet());
    }

    protected BetActionResult gcMixedWithRealResult() {
        return isGcVersion2() ? BetActionResult.NO_GC_MIXED : BetActionResult.GC_MIXING_WITH_REAL;
    }

    /**
     * Counts the chip being placed, so with 2 golden chips already down it asks whether 3 are
     * allowed.
     */
    protected boolean isGcWithinMaxCount(EngineModel model) {
        int gcPlacedCount = 1 + model.getGcModel().placedChipsCount(true);
        return model.getGcModel().gcCountAllowed(gcPlacedCount);
    }

    /**
     * Only places that the table config maps to a side bet type are checked; any other place gets
     * null and passes.
     */
    protected boolean isGcBlockedForBetType(BjBetPlace betPlace, ChipData data) {
        String betType = tableConfig.getSideBetType(betPlace.getId());
        return data.isGolden() && betType != null && isGcForbidden(betType);
    }

    protected boolean isGcForbidden(String betType) {
        for (String forbiddenBetType : rulesConfig.getGcForbiddenBetTypes()) {
            if (forbiddenBetType.equals(betType)) {
                return true;
            }
        }
        return false;
    }

    protected boolean isGcVersion2() {
        return rulesConfig.getGoldenChipsVersion() == 2;
    }

    /**
     * Carries the target bet place id and chip; perform casts to this type, so any other Params
     * type throws ClassCastException.
     */
    public static class Params implements IBetAction.Params {

        protected final int betId;
        protected final ChipData chipData;

        public Params(int betId, ChipData chipData) {
            this.betId = betId;
            this.chipData = chipData;
        }

        public int getBetId() {
            return betId;
        }

        public ChipData getChipData() {
            return chipData;
        }

    }

}
