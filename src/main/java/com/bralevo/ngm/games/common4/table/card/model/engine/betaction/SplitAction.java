/*
 * Copies the main hand's stake onto the split bet place, either live through perform or when
 * rebuilding a round through restore. In the live case, the golden part is staged by the chip
 * model's split operation under the bonus-mixing and follow-up rules, and the total is checked. In
 * the restore case, chips come from saved follow-up data and the total check is skipped. After
 * that, the unit is added to the split place, the staged chips are recorded and committed, the
 * model total grows, and the unit is pushed to the bet history.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.BjGoldenChipModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.gc.BetPlaceGcFollowUpData;
import com.bralevo.ngm.games.common4.table.card.model.engine.gc.PlayerGcFollowUpData;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.net.restore.RestoreHelper;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipModel.GcActionResult;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipsList;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SplitAction implements IRestorableBetAction {
    protected final RulesConfig rulesConfig;

    public SplitAction() {
        rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
    }

    public static class Params implements IBetAction.Params {
        /**
         * Both ids are keys into model.getBetPlacesMap().
         */
        final int mainBetId;
        final int splitBetId;
        final boolean replaceGcWithRegular;

        public Params(int mainBetId, int splitBetId, boolean replaceGcWithRegular) {
            this.mainBetId = mainBetId;
            this.splitBetId = splitBetId;
            this.replaceGcWithRegular = replaceGcWithRegular;
        }

        public int getMainBetId() {
            return mainBetId;
        }

        public int getSplitBetId() {
            return splitBetId;
        }

        public boolean isReplaceGcWithRegular() {
            return replaceGcWithRegular;
        }
    }

    public static class RestoreParams extends Params {
        final Player player;
        final Card mainCard;
        final Card splitCard;
        final PlayerGcFollowUpData gcFollowUp;

        /**
         * The ids are taken from the player's main hand and split hand bet places.
         */
        public RestoreParams(Player player, Card mainCard, Card splitCard, PlayerGcFollowUpData gcFollowUp) {
            this(player.getMainHand().getBetPlace().getId(),
                 player.getSplitHand().getBetPlace().getId(),
                 player, mainCard, splitCard, gcFollowUp);
        }

        public RestoreParams(int mainBetId, int splitBetId,
                             Player player, Card mainCard, Card splitCard,
                             PlayerGcFollowUpData gcFollowUp) {
            // A restore never replaces golden chips with regular money.
            super(mainBetId, splitBetId, false);
            this.player = player;
            this.mainCard = mainCard;
            this.splitCard = splitCard;
            this.gcFollowUp = gcFollowUp;
        }

        public Player getPlayer() {
            return player;
        }

        public Card getMainCard() {
            return mainCard;
        }

        public Card getSplitCard() {
            return splitCard;
        }

        public PlayerGcFollowUpData getGcFollowUp() {
            return gcFollowUp;
        }
    }

    // RESTORE

    @Override
    public BetActionResult restore(EngineModel model, IBetAction.Params _params) {
        RestoreParams params = (RestoreParams) _params;
        Player player = params.getPlayer();
        Card mainCard = params.getMainCard();
        Card splitCard = params.getSplitCard();

        // The bet is restored before player.split(), so a failed bet step leaves the player's
        // hands unchanged.
        BetActionResult result = perform(model, _params, true);
        if (result.isOk()) {
            player.split();
            player.getMainHand().addCard(mainCard);
            player.getSplitHand().addCard(splitCard);
        }
        return result;
    }

    // PERFORM

    @Override
    public BetActionResult perform(EngineModel model, IBetAction.Params _params) {
        return perform(model, _params, false);
    }

    protected BetActionResult perform(EngineModel model, IBetAction.Params _params, boolean restore) {
        // When restore is true, _params must be a RestoreParams.
        Params params = (Params) _params;
        boolean replaceGcWithRegular = params.isReplaceGcWithRegular();
        int mainBetId = params.getMainBetId();
        int splitBetId = params.getSplitBetId();

        BjGoldenChipModel gcModel = model.getGcModel();
        BjBetPlace mainPlace = model.getBetPlacesMap().get(mainBetId);
        BjBetPlace splitPlace = model.getBetPlacesMap().get(splitBetId);

        List<Long> gcValues = new ArrayList<>();

        // Chip values come from saved data on restore. In the live case they are needed only when
        // the main place has a golden bet and full replacement is off.
        if (restore) {
            gcValues.addAll(restoreGcValues(model, splitBetId, ((RestoreParams) _params).getGcFollowUp()));
        } else if (requireGoldenBetToAdd(mainPlace)) {
            BetActionResult result = BetActionResult.OK;
            // If bonuses may not mix and more than one is placed, replacing keeps the result OK
            // without calling splitBetPlace; not replacing fails.
            if (!gcModel.mixingBonusesAllowed() && gcModel.getPlacedBonuseIds().size() > 1) {
                if (!replaceGcWithRegular) {
                    result = BetActionResult.GC_MIXING_BONUSES_REBET;
                }
            } else if (gcModel.followUpAllowed()) {
                result = resolveActionResult(
                        gcModel.splitBetPlace(mainBetId, splitBetId, replaceGcWithRegular).getResult());
            } else if (!replaceGcWithRegular) {
                result = BetActionResult.GC_FOLLOW_UP;
            }
            if (!result.isOk()) {
                return result;
            }
            // The golden values are whatever the chip model staged for the split place.
            gcValues.addAll(gcModel.getTemporaryGoldenChips(splitBetId));
        }

        // The split place receives the main place's full total, split between regular money and
        // chips.
        long regularAmount = mainPlace.getTotalBet();

        long goldenAmount = sum(gcValues);
        BetActionResult result = checkTotalBet(model, regularAmount, goldenAmount, restore);
        if (result.isNotOk()) {
            gcModel.cancelTemporaryBets();
            return result;
        }

        // The regular part is the total minus the chip values. For example, a main total of 100
        // with chips [25] gives a unit of 75 regular plus [25].
        BetUnit betUnit = createAddBetUnit(splitPlace, regularAmount - goldenAmount, gcValues);
        model.getBetPlacesMap().get(splitBetId).addBet(betUnit);

        // The follow-up is recorded from the staged chips before placeTemporaryBet commits them.
        gcModel.setLastFollowUpFromTemporary(splitBetId);
        gcModel.placeTemporaryBet();
        // The model total grows by the main place's full total, golden part included.
        model.addTotalBet(regularAmount);
        // The history entry holds only the split place's unit.
        model.getBetHistory().addFirst(new BetHistoryItem(BetUnitsMap.withBetUnit(splitBetId, betUnit), null));

        return BetActionResult.OK;
    }

    /**
     * Golden chips need staging only when the main place has a golden bet and full replacement is
     * off.
     */
    protected boolean requireGoldenBetToAdd(BjBetPlace mainPlace) {
        return !requireAllGcReplacement() && mainPlace.hasGoldenBet();
    }

    /**
     * A restore returns OK without consulting the model's total-bet check.
     */
    protected BetActionResult checkTotalBet(EngineModel model, long regularAmount, long goldenAmount, boolean restore) {
        if (restore) {
            return BetActionResult.OK;
        } else {
            return model.checkTotalBet(regularAmount, goldenAmount);
        }
    }

    protected boolean requireAllGcReplacement() {
        return rulesConfig.isGcFullReplacement();
    }

    /**
     * Overridable hook; betPlace is not used here.
     */
    protected BetUnit createAddBetUnit(BjBetPlace betPlace, long regularAmount, List<Long> gcValues) {
        return new BetUnit(regularAmount, gcValues);
    }

    /**
     * There is no MAX_COUNT case, so MAX_COUNT and any other unlisted result are logged and
     * reported as GC_NOT_ENOUGH.
     */
    protected BetActionResult resolveActionResult(GcActionResult result) {
        if (result.isOk()) {
            return BetActionResult.OK;
        } else if (GcActionResult.MIXING_BONUS == result) {
            return BetActionResult.GC_MIXING_BONUSES_REBET;
        } else if (GcActionResult.CHIPS_LACK == result) {
            return BetActionResult.GC_NOT_ENOUGH;
        } else {
            Logger.warn("[DoubleBetAction] Unexpected GcActionResult: " + result);
            return BetActionResult.GC_NOT_ENOUGH;
        }
    }

    /**
     * Null follow-up data is treated as having no saved split chips.
     */
    protected List<Long> restoreGcValues(EngineModel model, int splitBetId, PlayerGcFollowUpData gcFollowUp) {
        return restoreGcValues(model, splitBetId, gcFollowUp != null ? gcFollowUp.getSplit() : null);
    }

    /**
     * If saved initial chips exist, they are registered as placed on the split place and their
     * flattened values are returned. Otherwise an immutable empty list is returned and the restore
     * places regular money only.
     */
    protected List<Long> restoreGcValues(EngineModel model, int splitBetId, BetPlaceGcFollowUpData gcFollowUp) {
        if (gcFollowUp != null) {
            GoldenChipsList gcInitialValues = gcFollowUp.getInitial();
            if (!RestoreHelper.isEmpty(gcInitialValues)) {
                model.getGcModel().addPlacedGoldenChips(splitBetId, gcInitialValues);
                return model.getGcModel().flatGcValues(gcInitialValues);
            }
        }
        return Collections.emptyList();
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

}
