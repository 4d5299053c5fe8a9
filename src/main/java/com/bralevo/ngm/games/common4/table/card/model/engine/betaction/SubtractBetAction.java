/*
 * Removes one chip's worth of stake from a single bet place and records the removal as an undoable
 * history entry. perform first checks that the place actually holds the kind of chip being
 * removed. subtractChip then sizes the removal through calculateBetUnitToSubtract, limits it to
 * what the place holds, and changes the place. The unit actually removed is fed back to the
 * golden-chip model and the model total, and a negated copy goes to the front of the bet history.
 * Once the model total drops to zero or below, the history is emptied.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;

import java.util.ArrayList;
import java.util.List;

/**
 * Subtracts a bet from a bet place of the model, depending on its type.
 */
public class SubtractBetAction implements IBetAction {

    @Override
    public BetActionResult perform(EngineModel model, IBetAction.Params params) {
        SubtractBetAction.Params args = (SubtractBetAction.Params) params;
        int betId = args.getBetId();
        ChipData chipData = args.getChipData();

        BjBetPlace place = model.getBetPlacesMap().get(betId);
        if (chipData.isGolden() && !place.hasGoldenBet()) {
            return BetActionResult.NO_GC_TO_REMOVE;
        }
        if (chipData.isRegular() && place.getRegularBet()<=0) {
            return BetActionResult.NO_RC_TO_REMOVE;
        }

        // subtractChip returns the amount really taken, which can be smaller than the chip's
        // value. The golden-chip return and the total therefore use that unit, not the chip, so
        // the model stays in step with the place.
        BetUnit unit = subtractChip(place, chipData);
        model.getGcModel().returnChips(betId, unit.getGcMap());
        model.addTotalBet(-unit.getTotalBet());

        BetHistoryItem historyItem = subtractedChipToPlaceItem(place.getId(), unit);
        // Entries are pushed to the head, so the newest action is first in the history.
        model.getBetHistory().addFirst(historyItem);

        // With nothing left staked, no history entry outlives the stake it described.
        if (model.getTotalBet()<=0) {
            model.getBetHistory().clear();
        }

        return BetActionResult.OK;
    }

    /**
     * The history stores a removal as a negated unit keyed by the place id, so replaying it adds
     * the stake back.
     */
    protected BetHistoryItem subtractedChipToPlaceItem(int placeId, BetUnit unit) {
        BetUnit negatedBetUnit = negateBetUnit(unit);
        return new BetHistoryItem(BetUnitsMap.withBetUnit(placeId, negatedBetUnit));
    }

    /**
     * Limits the removal to the place's contents. Full case: the place holds regular 30 and no
     * gold, and the chip is 50. Both comparisons hold, so the place's whole unit (30) is returned
     * and the place is cleared. Second case: the place holds regular 30 plus gold and the chip is
     * regular 50, so only the 30 regular is taken and the gold stays. Otherwise the computed unit
     * is undone as is.
     */
    protected BetUnit subtractChip(BjBetPlace place, ChipData chipData) {
        BetUnit unit = calculateBetUnitToSubtract(place, chipData);

        boolean completelySubtreeRegular = place.getRegularBet() <= unit.getRegularBet();
        boolean completelySubtreeGolden = place.getGoldenBet() <= unit.getGoldenBet();
        if (completelySubtreeRegular && completelySubtreeGolden) {
            unit.clearBet();
            unit.addBet(place.getBetUnit());
            place.clearBet();
        } else if (completelySubtreeRegular && !unit.hasGoldenBet()) {
            BetUnit remainingRegular = new BetUnit(place.getRegularBet(), null);
            unit.clearBet();
            unit.addBet(remainingRegular);
            place.undoBet(remainingRegular);
        } else {
            place.undoBet(unit);
        }

        return unit;
    }

    /**
     * A golden removal takes every golden chip value on the place at once, with regular 0. Any
     * other removal is the chip's face value as a regular amount.
     */
    protected BetUnit calculateBetUnitToSubtract(BjBetPlace place, ChipData chipData) {
        if (place.hasGoldenBet() && chipData.isGolden()) {
            List<Long> missingGold = new ArrayList<>(place.getGcValues());
            return new BetUnit(0, missingGold);
        }
        return new BetUnit(chipData.getValue(), null);
    }

    /**
     * For a unit with gold, only the golden values are negated and the regular part is written as
     * 0. Otherwise the whole total becomes a negative regular amount.
     */
    protected BetUnit negateBetUnit(BetUnit unit) {
        if (unit.hasGoldenBet()) {
            List<Long> missingGoldNegated = new ArrayList<>();
            for (Long value : unit.getGcValues()) {
                missingGoldNegated.add(-value);
            }
            return new BetUnit(0, missingGoldNegated);
        }
        return new BetUnit(-unit.getTotalBet(), null);
    }

    /**
     * perform casts its params to this type, so any other Params implementation passed to it
     * throws ClassCastException.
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
