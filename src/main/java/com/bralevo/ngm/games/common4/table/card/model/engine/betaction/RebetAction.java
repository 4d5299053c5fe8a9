/*
 * Re-places the previous round's bets, taken from model.getPrevRoundItem(), onto the current bet
 * places, and can turn golden-chip stakes into regular money. perform runs the per-place limit
 * check first. It then asks the golden-chip model to stage temporary chips for the rebet, and
 * checks chip values, chip count and the total bet. Only when all of these pass does it clear the
 * current bets and place the new units, so a rejected rebet leaves the table as it was. Staged
 * chips are committed by placeTemporaryBet on success and dropped by cancelTemporaryBets when a
 * later check fails. The placed units are pushed to the front of the bet history.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.BjGoldenChipModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipModel.GcActionResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.utils.log.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RebetAction implements IBetAction {
    protected final RulesConfig rulesConfig;
    /**
     * Built through createClearAllBetsAction, which a subclass can override. That override runs
     * from this constructor, before the subclass's own fields are initialised.
     */
    protected final IBetAction clearAllBetsAction;

    public static class Params implements IBetAction.Params {
        /**
         * When true, the previous round's golden stakes may be placed back as regular money
         * instead of being re-staged as golden chips.
         */
        protected final boolean replaceGcWithRegular;

        public Params(boolean replaceGcWithRegular) {
            this.replaceGcWithRegular = replaceGcWithRegular;
        }

        public boolean isReplaceGcWithRegular() {
            return replaceGcWithRegular;
        }
    }

    public RebetAction() {
        // The "rules" item is read once here, so this instance keeps the rules it was built with.
        rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
        clearAllBetsAction = createClearAllBetsAction();
    }

    protected IBetAction createClearAllBetsAction() {
        return new ClearAllBetsAction();
    }

    @Override
    public BetActionResult perform(EngineModel model, IBetAction.Params _params) {
        // _params must be a RebetAction.Params; any other type throws ClassCastException, and null
        // throws NullPointerException.
        boolean replaceGcWithRegular = ((Params) _params).isReplaceGcWithRegular();
        // This is the snapshot that SaveBetAction stores at the end of a round.
        BetHistoryItem sourceBetMap = model.getPrevRoundItem();

        // This check runs before anything is staged or cleared, so a rejection here needs no
        // cleanup.
        if (isExceedBetLimits(model, sourceBetMap)) {
            return BetActionResult.PLACE_LIMIT_EXCEEDED;
        }

        // The previous round's whole total is what checkTotalBet and addTotalBet later receive as
        // the real amount.
        long realAmountToAdd = sourceBetMap.getTotalBet();
        // With full replacement, the golden amount starts at 0 and replacedGcMap holds each
        // place's golden stake, which createBetUnitsMap adds to the regular amount.
        long gcAmountToAdd = initialGoldenBetToAdd(sourceBetMap, replaceGcWithRegular);
        Map<Integer, Long> replacedGcMap = initialRegularBetsToReplaceGc(sourceBetMap, replaceGcWithRegular);

        BjGoldenChipModel gcModel = model.getGcModel();
        // The chip model is consulted only when some golden amount is still to be re-staged.
        if (gcAmountToAdd > 0) {

            // Fails if the rules forbid mixing and any previous place held both chips and regular
            // money. Golden chip version 2 reports this as NO_GC_MIXED.
            if (!gcModel.mixingWithRealAllowed() && hasMixGcAndRealMoney(sourceBetMap)) {
                return isGcVersion2() ? BetActionResult.NO_GC_MIXED : BetActionResult.GC_MIXING_WITH_REAL;
            }

            BjGoldenChipModel.GcPlacementResult result;
            // If the previous round used more than one bonus and bonuses may not mix, the rebet
            // either converts every golden stake to regular money (no chips are staged) or fails.
            // A failure is reported as MIXING_BONUS, which resolveActionResult turns into
            // GC_MIXING_BONUSES_REBET.
            if (!gcModel.mixingBonusesAllowed() && gcModel.getPrevRoundBonuseIds().size() > 1) {
                if (replaceGcWithRegular) {
                    Map<Integer, Long> collectedGcBets = collectPlacedGcBet(sourceBetMap);
                    result = new BjGoldenChipModel.GcPlacementResult(collectedGcBets, GcActionResult.OK);
                } else {
                    result = new BjGoldenChipModel.GcPlacementResult(null, GcActionResult.MIXING_BONUS);
                }
            } else {
                result = gcModel.rebetPrevRound(replaceGcWithRegular);
            }

            // Returns without calling cancelTemporaryBets.
            if (!result.getResult().isOk()) {
                return resolveActionResult(result.getResult());
            }
            // Whatever the chip model converted to regular money is taken off the golden amount.
            // For example, a golden stake of 50 with {1: 20} replaced leaves 30 to be checked as
            // golden.
            replacedGcMap = result.getReplacedGcMap();
            gcAmountToAdd -= sum(replacedGcMap.values());
        }

        BetActionResult result = BetActionResult.OK;

        // These three checks run in order, and the first failure is the one reported.
        if (isRequireSameGcValues(model, sourceBetMap, replaceGcWithRegular)) {
            result = BetActionResult.GC_MIXING_BONUSES_AND_REAL;
        }

        if (result.isOk() && !isGcWithinMaxCount(model)) {
            result = BetActionResult.GC_MAX_COUNT;
        }

        if (result.isOk()) {
            result = model.checkTotalBet(realAmountToAdd, gcAmountToAdd);
        }

        if (result.isNotOk()) {
            gcModel.cancelTemporaryBets();
            return result;
        }

        // Clearing comes only after every check has passed, so the rebet replaces the current bets
        // rather than adding to them.
        clearAllBetsAction.perform(model, null);

        // The units are built before placeTemporaryBet commits the staged chips, because each unit
        // reads its chip values from the staging area.
        BetUnitsMap betUnits = createBetUnitsMap(model, sourceBetMap.getBetMap(), replacedGcMap);
        placeBetUnitsMap(model, betUnits);
        gcModel.placeTemporaryBet();
        // Only realAmountToAdd is added to the model's total here.
        model.addTotalBet(realAmountToAdd);
        model.getBetHistory().addFirst(new BetHistoryItem(betUnits));

        return BetActionResult.OK;
    }

    /**
     * Returns 0 under full replacement; otherwise returns the previous round's golden stake.
     */
    protected long initialGoldenBetToAdd(BetHistoryItem sourceBetMap, boolean replaceGcWithRegular) {
        return requireAllGcReplacement(replaceGcWithRegular) ? 0L : sourceBetMap.getGoldenBet();
    }

    /**
     * Under full replacement, returns each place's previous golden stake. Otherwise returns an
     * immutable empty map.
     */
    protected Map<Integer, Long> initialRegularBetsToReplaceGc(BetHistoryItem sourceBetMap,
                                                               boolean replaceGcWithRegular) {
        if (requireAllGcReplacement(replaceGcWithRegular)) {
            return collectPlacedGcBet(sourceBetMap);
        } else if (requireAllGcReplacement(replaceGcWithRegular)) {
            return collectPlacedGcBet(sourceBetMap);
        } else {
            return Collections.<Integer, Long>emptyMap();
        }
    }

    /**
     * Maps each place id to its golden stake and skips places without chips. For example, place 1
     * with 100 regular and 25 golden and place 2 with 50 regular only give {1: 25}.
     */
    protected Map<Integer, Long> collectPlacedGcBet(BetHistoryItem sourceBetMap) {
        Map<Integer, Long> newReplacedGcMap = new HashMap<>();
        for (Map.Entry<Integer, BetUnit> entry : sourceBetMap.getBetMap().entrySet()) {
            BetUnit betUnit = entry.getValue();
            if (betUnit.hasGoldenBet()) {
                newReplacedGcMap.put(entry.getKey(), betUnit.getGoldenBet());
            }
        }
        return newReplacedGcMap;
    }

    /**
     * True only when the caller asked for replacement and the rules turn on full replacement. Any
     * other replacement is left to the chip model.
     */
    protected boolean requireAllGcReplacement(boolean replaceGcWithRegular) {
        return replaceGcWithRegular && rulesConfig.isGcFullReplacement();
    }

    /**
     * Returns true at the first place that holds both a golden bet and a positive regular bet.
     */
    protected boolean hasMixGcAndRealMoney(BetHistoryItem sourceBetMap) {
        for (BetUnit betUnit: sourceBetMap.getBetMap().values()) {
            if (betUnit.hasGoldenBet() && betUnit.getRegularBet() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * MAX_COUNT becomes GC_MAX_COUNT_ASK. Any result not listed is logged and reported as
     * GC_MIXING_WITH_REAL.
     */
    protected BetActionResult resolveActionResult(GcActionResult result) {
        if (result.isOk()) {
            return BetActionResult.OK;
        } else if (GcActionResult.MIXING_BONUS == result) {
            return BetActionResult.GC_MIXING_BONUSES_REBET;
        } else if (GcActionResult.CHIPS_LACK == result) {
            return BetActionResult.GC_NOT_ENOUGH;
        } else if (GcActionResult.MAX_COUNT == result) {
            return BetActionResult.GC_MAX_COUNT_ASK;
        } else {
            Logger.warn("[DoubleBetAction] Unexpected GcActionResult: " + result);
            return BetActionResult.GC_MIXING_WITH_REAL;
        }
    }

    /**
     * Every key in betUnits must exist in the bet places map, or get() returns null and addBet
     * throws.
     */
    protected void placeBetUnitsMap(EngineModel model, BetUnitsMap betUnits) {
        Map<Integer, BjBetPlace> betPlacesMap = model.getBetPlacesMap();
        for (Map.Entry<Integer, BetUnit> entry : betUnits.entrySet()) {
            betPlacesMap.get(entry.getKey()).addBet(entry.getValue());
        }
    }

    protected BetUnitsMap createBetUnitsMap(EngineModel model, BetUnitsMap sourceBetMap,
                                            Map<Integer, Long> sourceRegularBetMap) {
        BetUnitsMap targetBetUnitsMap = new BetUnitsMap();
        for (Map.Entry<Integer, BetUnit> entry : sourceBetMap.entrySet()) {
            Integer betPlaceId = entry.getKey();

            // The regular amount is the previous regular stake plus any replaced golden stake; for
            // example, 100 + 25 gives 125. A place missing from the replacement map adds 0 through
            // zeroIfNull. Chip values come from what the chip model staged for that place.
            long regularAmount = entry.getValue().getRegularBet() + zeroIfNull(sourceRegularBetMap.get(betPlaceId));
            List<Long> tempGcValues = model.getGcModel().getTemporaryGoldenChips(betPlaceId);
            targetBetUnitsMap.put(betPlaceId, new BetUnit(regularAmount, tempGcValues));
        }
        return targetBetUnitsMap;
    }

    /**
     * Returns true at the first place that cannot accept its whole previous total.
     */
    protected boolean isExceedBetLimits(EngineModel model, BetHistoryItem sourceBetMap) {
        for (Map.Entry<Integer, BetUnit> entry : sourceBetMap.getBetMap().entrySet()) {
            long totalBet = entry.getValue().getTotalBet();
            BjBetPlace betPlace = model.getBetPlacesMap().get(entry.getKey());
            if (!betPlace.canAddBet(totalBet)) {
                return true;
            }
        }
        return false;
    }

    protected boolean isRequireSameGcValues(EngineModel model,
                                            BetHistoryItem sourceBetMap,
                                            boolean replaceGcWithRegular) {
        // The check is skipped when chips are replaced or for golden chip version 3.
        if (replaceGcWithRegular || rulesConfig.getGoldenChipsVersion() == 3) {
            return false;
        }
        // Each place that had chips must have staged the same values with the same counts. For
        // example, expected [5, 5, 10] and staged [10, 5, 5] both count to {5: 2, 10: 1} and pass,
        // while staged [5, 10] fails, as does a place with no staged chips.
        for (Map.Entry<Integer, BetUnit> entry : sourceBetMap.getBetMap().entrySet()) {
            List<Long> expectedGcValues = entry.getValue().getGcValues();
            if (expectedGcValues == null || expectedGcValues.isEmpty()) {
                continue;
            }

            List<Long> actualGcValues = model.getGcModel().getTemporaryGoldenChips(entry.getKey());
            if (actualGcValues != null && !actualGcValues.isEmpty() &&
                equalEntries(countEqualElements(expectedGcValues), countEqualElements(actualGcValues))) {
                continue;
            }

            return true;
        }
        return false;
    }

    /**
     * The maps are equal when they have the same size and every key of map1 has an equal value in
     * map2; a key missing from map2 compares as null.
     */
    protected <K, V> boolean equalEntries(Map<K, V> map1, Map<K, V> map2) {
        if (map1.size() != map2.size()) {
            return false;
        }
        for (Map.Entry<K, V> entry : map1.entrySet()) {
            if (!equalNullables(entry.getValue(), map2.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    protected <T> boolean equalNullables(T value1, T value2) {
        return value1 != null ? value1.equals(value2) : value2 == null;
    }

    /**
     * Counts how often each element occurs, so [5, 5, 10] becomes {5: 2, 10: 1}.
     */
    protected <T> Map<T, Integer> countEqualElements(List<T> list) {
        Map<T,Integer> res = new HashMap<>();
        for (T elem: list) {
            Integer c = res.get(elem);
            res.put(elem, (c != null) ? ++c : 1);
        }
        return res;
    }

    protected boolean isGcWithinMaxCount(EngineModel model) {
        int placedChipsCount = model.getGcModel().placedChipsCount(true);
        return model.getGcModel().gcCountAllowed(placedChipsCount);
    }

    protected boolean isGcVersion2() {
        return rulesConfig.getGoldenChipsVersion() == 2;
    }

    /**
     * Each Long is unboxed, so a null element throws NullPointerException.
     */
    protected long sum(Collection<Long> collection) {
        long res = 0;
        for (Long elem: collection) {
            res += elem;
        }
        return res;
    }

    protected long zeroIfNull(Long value) {
        return value == null ? 0 : value;
    }
}
