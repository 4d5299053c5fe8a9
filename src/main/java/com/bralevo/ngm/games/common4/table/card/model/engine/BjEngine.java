/*
 * Implements the blackjack engine as a thin dispatcher: each bet operation looks up a named action
 * in a DynamicFactory and runs it against the shared EngineModel with a small parameter object,
 * returning that action's BetActionResult. Restore variants ask for the same named action as an
 * IRestorableBetAction and call restore instead of perform. The model, win calculator and balance
 * manager are set once in the constructor, while the restore snapshot can be replaced at any time.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.engine.balance.IBalanceManager;
import com.bralevo.ngm.games.common4.table.card.model.engine.betaction.AddBetAction;
import com.bralevo.ngm.games.common4.table.card.model.engine.betaction.ClearBetAction;
import com.bralevo.ngm.games.common4.table.card.model.engine.betaction.DoubleBetAction;
import com.bralevo.ngm.games.common4.table.card.model.engine.betaction.DoubleBetPlaceAction;
import com.bralevo.ngm.games.common4.table.card.model.engine.betaction.IBetAction;
import com.bralevo.ngm.games.common4.table.card.model.engine.betaction.IRestorableBetAction;
import com.bralevo.ngm.games.common4.table.card.model.engine.betaction.InsuranceAction;
import com.bralevo.ngm.games.common4.table.card.model.engine.betaction.RebetAction;
import com.bralevo.ngm.games.common4.table.card.model.engine.betaction.RebetAndDoubleAction;
import com.bralevo.ngm.games.common4.table.card.model.engine.betaction.SplitAction;
import com.bralevo.ngm.games.common4.table.card.model.engine.betaction.SubtractBetAction;
import com.bralevo.ngm.games.common4.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common4.table.card.model.engine.gc.PlayerGcFollowUpData;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.utils.log.Logger;

import java.util.List;

public class BjEngine implements IBjEngine {

    protected final EngineModel data;
    protected final IWinCalculator winCalculator;
    protected final IBalanceManager balanceManager;
    protected BjBrokenData brokenData;
    /**
     * This initialiser runs before the constructor body, so createBetActions is called during
     * construction; a subclass override runs before that subclass's own fields are set and must
     * not depend on them.
     */
    protected final DynamicFactory<IBetAction> betActions = createBetActions();

    public BjEngine(
            EngineModel data,
            IWinCalculator winCalculator,
            IBalanceManager balanceManager
    ) {
        this.data = data;
        this.winCalculator = winCalculator;
        this.balanceManager = balanceManager;
    }

    /**
     * Subclasses can override this to supply another factory; the keys looked up below, such as
     * double_bet, split and save, are the names requested from whatever factory it returns.
     */
    protected DynamicFactory<IBetAction> createBetActions() {
        return new DynamicFactory<>("bet_actions");
    }

    @Override
    public void setBrokenData(BjBrokenData brokenData) {
        this.brokenData = brokenData;
    }

    @Override
    public BjBrokenData getBrokenData() {
        return brokenData;
    }

    @Override
    public EngineModel getModel() {
        return data;
    }

    @Override
    public IWinCalculator getWinCalculator() {
        return winCalculator;
    }

    @Override
    public void clear() {
        // Bets are cleared through the clear_all_bets action while the model still holds them,
        // then the model is cleared and the balance manager reset; the action's result is not
        // checked.
        clearAllBets();
        data.clear();
        balanceManager.reset();
    }

    @Override
    public IBalanceManager getBalanceManager() {
        return balanceManager;
    }

    @Override
    public BetActionResult doubleBet(boolean useGc) {
        return betActions.get("double_bet").perform(data,
                new DoubleBetAction.Params(useGc));
    }

    @Override
    public BetActionResult doubleBetPlace(int placeId, boolean useGc) {
        return betActions.get("double_bet_place").perform(data,
                new DoubleBetPlaceAction.Params(placeId, useGc));
    }

    @Override
    public BetActionResult restoreDoubleBetPlace(int placeId, PlayerGcFollowUpData followUpData) {
        // Asks the factory for the double_bet_place action as an IRestorableBetAction and calls
        // restore on it with the follow-up data and place, so restoring uses the same named action
        // as a live place double.
        return betActions.get("double_bet_place", IRestorableBetAction.class).restore(data,
                new DoubleBetPlaceAction.RestoreParams(followUpData, placeId));
    }

    @Override
    public BetActionResult rebet(boolean useGc) {
        return betActions.get("rebet").perform(data,
                new RebetAction.Params(useGc));
    }

    @Override
    public BetActionResult rebetAndDouble(boolean useGc) {
        return betActions.get("rebet_and_double").perform(data,
                new RebetAndDoubleAction.Params(useGc));
    }

    @Override
    public BetActionResult addBet(int placeId, ChipData chip) {
        return betActions.get("add_bet").perform(data,
                new AddBetAction.Params(placeId, chip));
    }

    @Override
    public BetActionResult subtractBet(int placeId, ChipData chip) {
        return betActions.get("subtract_bet").perform(data,
                new SubtractBetAction.Params(placeId, chip));
    }

    @Override
    public BetActionResult insurance(int placeId, float koeff) {
        return betActions.get("insurance").perform(data,
                new InsuranceAction.Params(placeId, koeff));
    }

    @Override
    public BetActionResult restoreInsurance(int placeId, float koeff) {
        // Unlike the split and place-double restores, restoring insurance reuses the same Params
        // type that perform takes.
        return betActions.get("insurance", IRestorableBetAction.class).restore(data,
                new InsuranceAction.Params(placeId, koeff));
    }

    @Override
    public BetActionResult split(int placeId, int newPlaceId, boolean useGc) {
        return betActions.get("split").perform(data,
                new SplitAction.Params(placeId, newPlaceId, useGc));
    }

    @Override
    public BetActionResult restoreSplit(Player player, Card currFirstCard, Card newFirstCard, PlayerGcFollowUpData followUpData) {
        return betActions.get("split", IRestorableBetAction.class).restore(data,
                new SplitAction.RestoreParams(player, currFirstCard, newFirstCard, followUpData));
    }

    @Override
    public BetActionResult saveBets() {
        // The save action and clear_all_bets take no parameters, so null is passed as the params
        // object.
        return betActions.get("save").perform(data, null);
    }

    @Override
    public BetActionResult returnGcBets() {
        // Goes straight to the model rather than through a named action.
        return data.returnGcBets();
    }

    @Override
    public BetActionResult clearBet(int placeId) {
        return betActions.get("clear_bet").perform(data,
                new ClearBetAction.Params(placeId));
    }

    @Override
    public BetActionResult clearBets(List<Integer> placeIds) {
        // Stops at the first failing place and returns its result, leaving earlier places cleared;
        // for places [1, 2, 3] where 2 fails, only 1 is cleared and 3 is never tried. An empty
        // list returns OK.
        for (int placeId : placeIds) {
            BetActionResult result = clearBet(placeId);
            if (result.isNotOk()) {
                return result;
            }
        }

        return BetActionResult.OK;
    }

    @Override
    public BetActionResult clearAllBets() {
        return betActions.get("clear_all_bets").perform(data, null);
    }

    @Override
    public void requestFreezeBalance(boolean doFreeze) {
        Logger.getLogger(getClass()).info("Balance " + (doFreeze ? "freeze" : "unfreeze"));
        // The request is forwarded to the object GameContext.cp() returns; the engine keeps no
        // freeze flag of its own.
        GameContext.cp().freezeBalance(doFreeze);
    }
}
