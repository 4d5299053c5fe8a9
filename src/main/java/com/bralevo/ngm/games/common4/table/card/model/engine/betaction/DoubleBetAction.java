/*
 * Doubles every bet on the table in one step, golden chips included. perform first checks that
 * each bet place can take its own bet again, then has the golden-chip model place matching
 * temporary golden chips, some of which may be turned into regular money, and checks the mixing
 * rules, chip count and model limits. A failure after chips were placed cancels the temporary
 * chips. On success each place gets its doubled unit, the temporary chips become permanent, a
 * history item is pushed and the model total grows by the old total.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.engine.BjGoldenChipModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.net.restore.RestoreHelper;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipModel;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.utils.log.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DoubleBetAction implements IBetAction {

    public static class Params implements IBetAction.Params {

        protected final boolean replaceGcWithRegular;

        public Params(boolean replaceGcWithRegular) {
            this.replaceGcWithRegular = replaceGcWithRegular;
        }

        public boolean isReplaceGcWithRegular() {
            return replaceGcWithRegular;
        }

    }

    @Override
    public BetActionResult perform(EngineModel model, IBetAction.Params params) {
        // Runs before any golden chips are touched, so a place that cannot take another copy of
        // its bet fails the whole action with nothing to undo.
        if (!canDoublePlacedBets(model)) {
            return BetActionResult.PLACE_LIMIT_EXCEEDED;
        }
        boolean replaceGcWithRegular = ((Params) params).isReplaceGcWithRegular();
        BjGoldenChipModel gcModel = model.getGcModel();
        long totalBet = model.getTotalBet();
        long goldenBet = model.getGoldenBet();
        // Stays empty when there is no golden bet; otherwise it maps bet place id to the golden
        // value that the chip model replaced with regular money.
        Map<Integer, Long> replacedGcMap = Collections.emptyMap();

        //Place golden chips if they are exists
        if (goldenBet > 0) {
            BjGoldenChipModel.GcPlacementResult result = gcModel.doublePlacedChips(model.collectBetPlacesWithGc(), replaceGcWithRegular, false);
            if (!result.getResult().isOk()) {
                return resolveActionResult(gcModel.mixingWithRealAllowed(), result.getResult());
            }
            replacedGcMap = result.getReplacedGcMap();

            // Replaced chips are paid as regular money, so they leave the golden part of the check
            // while totalBet is unchanged; for example a golden bet of 50 with 20 replaced is
            // checked as 30 golden.
            goldenBet -= sum(replacedGcMap.values());
        }

        //Check if place is not allowed
        BetActionResult result = BetActionResult.OK;
        // Checks stop at the first failure: mixing first, then golden chip count, then the model's
        // limits for adding totalBet with the adjusted golden amount.
        if (!gcModel.mixingWithRealAllowed() && hasTemporaryMixedGcAndRealMoney(model, replacedGcMap)) {
            result = BetActionResult.GC_MIXING_WITH_REAL;
        }
        if (result.isOk() && !isGcWithinMaxCount(model)) {
            result = BetActionResult.GC_MAX_COUNT;
        }
        if (result.isOk()) {
            result = model.checkAddBet(totalBet, goldenBet);
        }

        //If some problem appeared then cancel whole performing
        if (result.isNotOk()) {
            // Drops the temporary golden chips from doublePlacedChips so a rejected double leaves
            // the table as it was.
            gcModel.cancelTemporaryBets();
            return result;
        }

        // Built before placing because it reads each place's current regular bet; after
        // placeBetUnitsMap that amount would already be doubled.
        BetUnitsMap betUnitsMap = createDoubleBetUnitsMap(model, replacedGcMap);
        //Double each bet place bet value
        placeBetUnitsMap(model, betUnitsMap);
        //Place temporary golden chips to permanent
        gcModel.placeTemporaryBet();
        //Create history item for the doubled bets
        model.getBetHistory().addFirst(new BetHistoryItem(betUnitsMap));
        //Add double bet to total
        model.addTotalBet(totalBet);

        return BetActionResult.OK;
    }

    /**
     * Whether mixing golden chips with real money is allowed chooses between the two outcomes for
     * each code; any other code is logged and reported as GC_MIXING_WITH_REAL.
     */
    protected BetActionResult resolveActionResult(boolean mixingWithRealAllowed, GoldenChipModel.GcActionResult result) {
        switch (result) {
            case OK: {
                return BetActionResult.OK;
            }
            case MIXING_BONUS: {
                return mixingWithRealAllowed ? BetActionResult.GC_MIXING_BONUSES_REBET : BetActionResult.GC_MIXING_BONUSES_AND_REAL;
            }
            case CHIPS_LACK: {
                return mixingWithRealAllowed ? BetActionResult.GC_NOT_ENOUGH : BetActionResult.GC_MIXING_WITH_REAL;
            }
            case MAX_COUNT: {
                return mixingWithRealAllowed ? BetActionResult.GC_MAX_COUNT_ASK : BetActionResult.GC_MAX_COUNT;
            }
            default: {
                Logger.warn("[DoubleBetAction] Unexpected GcActionResult: " + result);
                return BetActionResult.GC_MIXING_WITH_REAL;
            }
        }
    }

    protected boolean canDoublePlacedBets(EngineModel model) {
        boolean result = true;
        for (BjBetPlace place : model.getBetPlacesMap().values()) {
            // The per-place call sits left of && so every place is evaluated; the result is true
            // only if all places pass.
            result = canDoublePlacedBets(place) && result;
        }
        return result;
    }

    protected boolean canDoublePlacedBets(BjBetPlace place) {
        // A place without a bet always passes; one with a bet must accept a second unit equal to
        // its current one.
        return !place.hasBet() || place.canAddBet(place.getBetUnit());
    }

    protected void placeBetUnitsMap(EngineModel model, BetUnitsMap map) {
        Map<Integer, BjBetPlace> betPlacesMap = model.getBetPlacesMap();
        for (Map.Entry<Integer, BetUnit> entry : map.entrySet()) {
            // Keys come from the model's own bet places map in createDoubleBetUnitsMap, so each
            // lookup finds a place.
            betPlacesMap.get(entry.getKey()).addBet(entry.getValue());
        }
    }

    protected BetUnitsMap createDoubleBetUnitsMap(EngineModel model, Map<Integer, Long> replacedGcMap) {
        BetUnitsMap result = new BetUnitsMap();
        for (Map.Entry<Integer, BjBetPlace> entry : model.getBetPlacesMap().entrySet()) {
            Integer betPlaceId = entry.getKey();
            BjBetPlace place = entry.getValue();
            if (place.hasBet()) {
                // The added regular part is the place's regular bet plus any golden value replaced
                // there; for example regular 30 with 20 replaced gives 50, and the new temporary
                // chips form the golden part.
                long addRegular = place.getRegularBet() + zeroIfNull(replacedGcMap.get(betPlaceId));
                List<Long> addGoldenChips = model.getGcModel().getTemporaryGoldenChips(betPlaceId);
                result.put(betPlaceId, new BetUnit(addRegular, addGoldenChips));
            }
        }
        return result;
    }

    /**
     * True if any place with a bet would mix kinds: it holds regular money and receives new golden
     * chips, or it holds golden chips and some of its doubled chips were replaced by regular
     * money.
     */
    protected boolean hasTemporaryMixedGcAndRealMoney(EngineModel model, Map<Integer, Long> replacedGcMap) {
        for (Map.Entry<Integer, BjBetPlace> entry : model.getBetPlacesMap().entrySet()) {
            Integer betPlaceId = entry.getKey();
            BjBetPlace place = entry.getValue();
            if (place.hasBet()) {
                List<Long> addGoldenChips = model.getGcModel().getTemporaryGoldenChips(betPlaceId);
                // An empty temporary list counts as zero added golden value.
                long addGcValue = RestoreHelper.isEmpty(addGoldenChips) ? 0 : sum(addGoldenChips);
                long addGcLost = zeroIfNull(replacedGcMap.get(betPlaceId));
                if ((place.getRegularBet() > 0 && addGcValue > 0) || (place.hasGoldenBet() && addGcLost > 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected boolean isGcWithinMaxCount(EngineModel model) {
        int gcCount = model.getGcModel().placedChipsCount(true);
        return model.getGcModel().gcCountAllowed(gcCount);
    }

    protected long sum(Collection<Long> values) {
        long result = 0;
        for (Long value : values) {
            result += value;
        }
        return result;
    }

    protected long zeroIfNull(Long value) {
        return value == null ? 0 : value;
    }

}
