/*
 * Rebets the previous round and then doubles it by running RebetAction followed by
 * DoubleBetAction. Before changing any state, it checks that every place can take twice its
 * previous stake and that the doubled totals pass checkTotalBet. Golden chip version 2 refuses to
 * double a round that had golden bets unless those bets are replaced. If either stage fails,
 * staged chips are cancelled and all bets are cleared, so a failed double does not leave the plain
 * rebet on the table.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;

import java.util.Map;

public class RebetAndDoubleAction implements IBetAction {
    protected final RulesConfig rulesConfig;
    protected final IBetAction rebetAction;
    protected final IBetAction doubleBetAction;
    protected final IBetAction clearAllBetAction;

    /**
     * The three sub-actions come from overridable factories that run inside this constructor.
     */
    public RebetAndDoubleAction() {
        rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
        rebetAction = createRebetAction();
        doubleBetAction = createDoubleBetAction();
        clearAllBetAction = createClearAllBetsAction();
    }

    protected IBetAction createRebetAction() {
        return new RebetAction();
    }

    protected IBetAction createDoubleBetAction() {
        return new DoubleBetAction();
    }

    protected IBetAction createClearAllBetsAction() {
        return new ClearAllBetsAction();
    }

    @Override
    public BetActionResult perform(EngineModel model, IBetAction.Params _params) {
        BetHistoryItem prevRoundItem = model.getPrevRoundItem();
        // Both early checks read only the previous round, so a rejection here changes nothing.
        if (isDoublingExceedLimits(model, prevRoundItem)) {
            return BetActionResult.PLACE_LIMIT_EXCEEDED;
        }

        BetActionResult earlyBetCheckResult = earlyCheckTotalBet(model);
        if (earlyBetCheckResult.isNotOk()) {
            return earlyBetCheckResult;
        }

        // _params must be a RebetAndDoubleAction.Params; the same flag is passed on to both
        // sub-actions.
        boolean replaceGcWithRegular = ((Params) _params).isReplaceGcWithRegular();

        // For example, version 2 with a previous golden bet of 20 and no replacement returns
        // GC_MAX_COUNT if the chip model still has available value amounts, and
        // GC_MIXING_WITH_REAL otherwise.
        if (!replaceGcWithRegular && isGcVersion2() && prevRoundItem.getGoldenBet() > 0) {
            return !model.getGcModel().getAvailableValueAmounts().isEmpty()
                    ? BetActionResult.GC_MAX_COUNT : BetActionResult.GC_MIXING_WITH_REAL;
        }

        // The double runs only after a successful rebet and works on the model as the rebet left
        // it.
        BetActionResult result = rebetAction.perform(model, new RebetAction.Params(replaceGcWithRegular));
        if (result.isOk()) {
            result = doubleBetAction.perform(model, new DoubleBetAction.Params(replaceGcWithRegular));
        }
        // This cleanup also removes the bets a successful rebet placed, when the double step
        // fails.
        if (result.isNotOk()) {
            model.getGcModel().cancelTemporaryBets();
            clearAllBetAction.perform(model, null);
        }
        return result;
    }

    protected BetActionResult earlyCheckTotalBet(EngineModel model) {
        BetHistoryItem prevRoundItem = model.getPrevRoundItem();
        // Both totals are doubled; a previous total of 150 with 30 golden is checked as
        // checkTotalBet(300, 60).
        return model.checkTotalBet(prevRoundItem.getTotalBet() * 2, prevRoundItem.getGoldenBet() * 2);
    }

    /**
     * For example, a place that previously held 40 must be able to accept 80.
     */
    protected boolean isDoublingExceedLimits(EngineModel model, BetHistoryItem sourceBetMap) {
        for (Map.Entry<Integer, BetUnit> entry : sourceBetMap.getBetMap().entrySet()) {
            long targetDoubledBet = entry.getValue().getTotalBet() * 2;
            BjBetPlace sourceBetPlace = model.getBetPlacesMap().get(entry.getKey());
            if (!sourceBetPlace.canAddBet(targetDoubledBet)) {
                return true;
            }
        }
        return false;
    }

    protected boolean isGcVersion2() {
        return rulesConfig.getGoldenChipsVersion() == 2;
    }

    public static class Params implements IBetAction.Params {
        public final boolean replaceGcWithRegular;

        public Params(boolean replaceGcWithRegular) {
            this.replaceGcWithRegular = replaceGcWithRegular;
        }

        public boolean isReplaceGcWithRegular() {
            return replaceGcWithRegular;
        }
    }

}
