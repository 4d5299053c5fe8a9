/*
 * Doubles the bet on a single bet place and can replay that double from saved golden chip
 * follow-up data. In the live path, a place holding golden chips gets matching temporary chips
 * from the chip model, subject to bonus mixing and follow-up rules; the rest of the place's total
 * is added as regular money and checked against the model's limits. The restore path takes the
 * chips from the follow-up entry, registers them as placed and skips every check. Both paths then
 * add the unit to the place, the model's double bet unit, the total and the history.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.BjGoldenChipModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.gc.BetPlaceGcFollowUpData;
import com.bralevo.ngm.games.common4.table.card.model.engine.gc.PlayerGcFollowUpData;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.net.restore.RestoreHelper;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipModel;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipsList;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DoubleBetPlaceAction implements IRestorableBetAction {

    /**
     * Used for restore; replacement is fixed to false and the follow-up data supplies the golden
     * chips instead of the chip model.
     */
    public static class RestoreParams extends Params {

        final PlayerGcFollowUpData gcFollowUp;

        public RestoreParams(PlayerGcFollowUpData gcFollowUp, int betId) {
            super(betId, false);
            this.gcFollowUp = gcFollowUp;
        }

        public PlayerGcFollowUpData getGcFollowUp() {
            return gcFollowUp;
        }
    }

    public static class Params implements IBetAction.Params {

        final int betId;
        final boolean replaceGcWithRegular;

        public Params(int betId, boolean replaceGcWithRegular) {
            this.betId = betId;
            this.replaceGcWithRegular = replaceGcWithRegular;
        }

        public int getBetId() {
            return betId;
        }

        public boolean isReplaceGcWithRegular() {
            return replaceGcWithRegular;
        }

    }

    /**
     * Read from the game config when the action is constructed, so the config must already hold
     * the rules and table items by then.
     */
    protected final RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
    protected final TableConfig tableConfig = (TableConfig) BjGame.config().getConfigItem("table");

    @Override
    public BetActionResult restore(EngineModel model, IBetAction.Params params) {
        return perform(model, params, true);
    }

    @Override
    public BetActionResult perform(EngineModel model, IBetAction.Params params) {
        return perform(model, params, false);
    }

    protected BetActionResult perform(EngineModel model, IBetAction.Params params, boolean restore) {
        Params placeParams = (Params) params;
        boolean replaceGcWithRegular = placeParams.isReplaceGcWithRegular();
        int betId = placeParams.getBetId();
        // betId must name an existing bet place, since place is used without a null check.
        BjBetPlace place = model.getBetPlacesMap().get(betId);
        List<Long> addGoldenChips = new ArrayList<>();

        BjGoldenChipModel gcModel = model.getGcModel();
        if (restore) {
            addGoldenChips.addAll(restoreGcValues(model, betId, ((RestoreParams) params).getGcFollowUp()));
        } else if (requireGoldenBetToAdd(place)) {
            BetActionResult result = BetActionResult.OK;
            // With more than one bonus placed and bonus mixing forbidden, the double goes on only
            // when the caller asked to replace golden chips with regular money; the same holds
            // when follow-up is not allowed.
            if (!gcModel.mixingBonusesAllowed() && gcModel.getPlacedBonuseIds().size() > 1) {
                if (!replaceGcWithRegular) {
                    result = BetActionResult.GC_MIXING_BONUSES_REBET;
                }
            } else if (gcModel.followUpAllowed()) {
                List<Integer> betPlaceIds = Collections.singletonList(betId);
                // Only this place is doubled, with the last argument true, where the whole-table
                // double passes false.
                result = resolveActionResult(gcModel.doublePlacedChips(betPlaceIds, replaceGcWithRegular, true).getResult());
            } else {
                if (!replaceGcWithRegular) {
                    result = BetActionResult.GC_FOLLOW_UP;
                }
            }
            if (!result.isOk()) {
                return result;
            }
            // The added golden part is whatever the chip model now holds as temporary chips for
            // this place.
            addGoldenChips.addAll(model.getGcModel().getTemporaryGoldenChips(betId));
        }

        long totalBet = place.getTotalBet();
        long addGoldenBetSum = sum(addGoldenChips);

        BetActionResult result = restore
                ? BetActionResult.OK
                : model.checkTotalBet(totalBet, addGoldenBetSum);

        if (result.isNotOk()) {
            //If some problem appeared then cancel whole performing
            gcModel.cancelTemporaryBets();
            return result;
        }

        // The regular part fills the rest of the place total, so the added unit equals the current
        // total; for example total 100 with new chips 20 and 10 adds 70 regular plus those two
        // chips.
        BetUnit addBet = createAddBetUnit(place, totalBet - addGoldenBetSum, addGoldenChips);

/////////////////////
//Modify game state//
/////////////////////
        place.addDoubleActionBet(addBet);
        // Reads the follow-up from the temporary chips, so it has to run before placeTemporaryBet
        // commits them.
        model.getGcModel().setLastFollowUpFromTemporary(betId);
        model.getGcModel().placeTemporaryBet();

        model.getDoubleBetUnit().addBet(addBet);
        model.addTotalBet(addBet.getTotalBet());
        model.getBetHistory().addFirst(new BetHistoryItem(BetUnitsMap.withBetUnit(betId, addBet), null));

        return BetActionResult.OK;
    }

    protected boolean requireGoldenBetToAdd(BjBetPlace place) {
        return !rulesConfig.isGcFullReplacement() && place.hasGoldenBet();
    }

    protected BetActionResult checkTotalBet(EngineModel model, long totalBet, long goldenBet, boolean restore) {
        // Skips the limit check during restore.
        return restore ? BetActionResult.OK : model.checkTotalBet(totalBet, goldenBet);
    }

    protected BetUnit createAddBetUnit(BjBetPlace place, long originAmount, List<Long> goldenChips) {
        return new BetUnit(originAmount, goldenChips);
    }

    /**
     * Unlike the whole-table action, this mapping does not depend on whether mixing with real
     * money is allowed, and unknown codes become GC_NOT_ENOUGH.
     */
    protected BetActionResult resolveActionResult(GoldenChipModel.GcActionResult result) {
        if (result.isOk()) {
            return BetActionResult.OK;
        } else if (GoldenChipModel.GcActionResult.MIXING_BONUS == result) {
            return BetActionResult.GC_MIXING_BONUSES_REBET;
        } else if (GoldenChipModel.GcActionResult.CHIPS_LACK == result) {
            return BetActionResult.GC_NOT_ENOUGH;
        } else {
            Logger.warn("[DoubleBetAction] Unexpected GcActionResult: " + result);
            return BetActionResult.GC_NOT_ENOUGH;
        }
    }

    ////////////
    //Restore//
    ////////////
    protected List<Long> restoreGcValues(EngineModel model, int betId, PlayerGcFollowUpData gcData) {
        // Picks the main or split follow-up entry by whether betId is a main hand place; null data
        // yields an empty list.
        return restoreGcValues(model, betId, gcData != null
                ? tableConfig.isMainHandBetPlace(betId) ? gcData.getMain() : gcData.getSplit()
                : null);
    }

    protected List<Long> restoreGcValues(EngineModel model, int betId, BetPlaceGcFollowUpData gcData) {
        // A non-empty double-down list is registered straight away as placed chips on the place,
        // not as temporaries, and its values are returned flattened for the sum.
        if (gcData != null) {
            GoldenChipsList gcList = gcData.getDoubleDown();
            if (!RestoreHelper.isEmpty(gcList)) {
                model.getGcModel().addPlacedGoldenChips(betId, gcList);
                return model.getGcModel().flatGcValues(gcList);
            }
        }
        return Collections.emptyList();
    }

////////////////
//Restore end //
////////////////
    protected long sum(Collection<Long> goldenChips) {
        // An empty list gives 0.
        long result = 0;
        for (Long value : goldenChips) {
            result += value;
        }
        return result;
    }

}
