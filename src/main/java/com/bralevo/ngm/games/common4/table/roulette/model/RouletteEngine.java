/*
 * Keeps one player's roulette bets for a table: bet places built from the table config, a separate
 * map of neighbor (custom-table) bets, a running total exposed as an observable property, an undo
 * stack of history items and a snapshot of the last round. Actions that add chips usually check
 * balance and table limit through checkAddBet or checkTotalBet first, then place limits and
 * golden-chip rules. Only then do they change bet places, push a history item to the front of
 * betHistory and move the total by a delta. Golden chips are tracked in parallel by
 * GoldenChipModel, whose temporary bets are placed or cancelled at the end of an action.
 * calculateWinAmount snapshots the round that rebet later replays.
 */
package com.bralevo.ngm.games.common4.table.roulette.model;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipRequestData;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipBonusData;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipConfig;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipModel;
import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipsList;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.model.config.GameFlowConfig;
import com.bralevo.ngm.games.common4.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.BetPlaceConfig;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.IComplexPlaceConfig;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.NeighborPlaceConfig;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.utils.GoldenChipsConverter;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RouletteEngine implements IRouletteEngine {

    /**
     * Read from the game's flow config; supplies the golden-chip version, the retain-winning-bets
     * default and the low-balance reset flag.
     */
    protected final GameFlowConfig gameFlowConfig;
    protected final UserContext userContext;

    protected final GoldenChipModel goldenChipModel;

    /**
     * Changed only through addTotalBet deltas or direct resets to 0, never recomputed from the
     * places, so every change to a bet place must be matched by a change here.
     */
    protected final LongProperty totalBetProperty = new LongProperty(0L);
    /**
     * Holds every configured bet place, with or without a bet, keyed by config id; it is built
     * once and never replaced.
     */
    protected final Map<Integer, BetPlace> betPlacesMap;
    /**
     * Bets recorded per intersected (neighbor) place id, kept beside the chips spread onto the
     * ordinary places; used when subtracting, doubling and rebetting.
     */
    protected final BetUnitsMap neighborBetMap = new BetUnitsMap();
    /**
     * Undo stack with the newest item first (addFirst/removeFirst); items holding negative units
     * record subtractions.
     */
    protected final LinkedList<BetHistoryItem> betHistory = new LinkedList<>();

    /**
     * Snapshot made by saveRoundBet; null before the first round and after reset, and must be set
     * before rebet or rebetAndDoubleAction, which read it directly.
     */
    protected BetHistoryItem previousRoundItem;

    protected final Log logger = Logger.getLogger(getClass());

    public RouletteEngine(RouletteConfig rouletteConfig) {
        // gameFlowConfig has to be assigned before createGoldenChipModel, which reads the
        // golden-chip version from it.
        gameFlowConfig = RouletteGame.config().getGameFlowConfig();
        userContext = GameContext.user();
        goldenChipModel = createGoldenChipModel();

        betPlacesMap = initBetPlacesMap(rouletteConfig);

        addTotalBetListener();
    }

    /**
     * The golden-chip model is built for the configured version; overriding this lets a subclass
     * supply another model.
     */
    protected GoldenChipModel createGoldenChipModel() {
        return new GoldenChipModel(gameFlowConfig.getGcVersion(), true);
    }

    /**
     * One BetPlace per configured place, keyed by its id; if two configs share an id, the later
     * one in iteration order replaces the earlier.
     */
    protected Map<Integer, BetPlace> initBetPlacesMap(RouletteConfig rouletteConfig) {
        Map<Integer, BetPlace> map = new HashMap<>();
        for (BetPlaceConfig betPlaceConfig : rouletteConfig.getTableConfig().getBetPlaceIdsMap().values()) {
            map.put(betPlaceConfig.getId(), new BetPlace(betPlaceConfig));
        }
        return map;
    }

    private void addTotalBetListener() {
        // Every invalidation of the total forwards the new value to the control panel's
        // betChanged.
        totalBetProperty.addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable sender) {
                GameContext.cp().betChanged(totalBetProperty.getValue());
            }
        });
    }

    @Override
    public Map<Long, Integer> getAvailableGcMap() {
        if (isDealing()) {
            return goldenChipModel.getFullValueAmounts();
        } else {
            return goldenChipModel.getAvailableValueAmounts();
        }
    }

    @Override
    public Map<Long, Integer> getPlacedGcMap() {
        Map<Long, Integer> placedGcMap = new HashMap<>();
        for (BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasGoldenBet())
                for (Long value : betPlace.getGcValues()) {
                    Integer valueTotal = placedGcMap.get(value);
                    placedGcMap.put(value, (valueTotal == null ? 1 : 1 + valueTotal));
                }
        }
        return placedGcMap;
    }

    /**
     * Golden-chip version 1 never removes anything. Otherwise, where a place's golden bet exceeds
     * the sum of the model's placed chips for it, the surplus chips of each value are undone.
     * Example: gcMap {10=3}, model lists two 10-chips, so countToRemove is 1, a BetUnit(0, [10])
     * is undone and the total drops by 10. Returns true if any chip was removed; no history item
     * is pushed, so this cannot be undone.
     */
    public boolean removeUnavailableGc() {
        if (gameFlowConfig.getGcVersion() == 1)
            return false;
        boolean undoBet = false;
        for (BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasGoldenBet()) {
                GoldenChipsList availableGcList = goldenChipModel.getPlacedGoldenChips(betPlace.getId());
                if (betPlace.getGoldenBet() > availableGcList.getSumValue()) {
                    for (Map.Entry<Long, Integer> gcEntry : betPlace.getGcMap().entrySet()) {
                        int gcPlaceCount = gcEntry.getValue();
                        int gcAvailableCount = availableGcList.getValuesCount(gcEntry.getKey());
                        if (gcPlaceCount > gcAvailableCount) {
                            int countToRemove = gcPlaceCount - gcAvailableCount;
                            List<Long> chipsToRemove = new ArrayList<>();
                            for (int i = 0; i < countToRemove; i++)
                                chipsToRemove.add(gcEntry.getKey());
                            BetUnit chipsToUndo = new BetUnit(0, chipsToRemove);
                            betPlace.undoBet(chipsToUndo);
                            addTotalBet(-chipsToUndo.getTotalBet());
                            undoBet = true;
                        }
                    }
                }
            }
        }
        return undoBet;
    }

    @Override
    public void updateBetLimits() {
        for (BetPlace betPlace : betPlacesMap.values())
            betPlace.updateBetLimits();
    }

    protected BetActionResult checkTotalBet(long betTotal, long gcValue) {
        // Only the regular part is compared with the balance. Example: balance 50, total 80 of
        // which 40 golden gives regular 40, which passes. The golden part still counts toward the
        // table maximum, and a maximum of 0 or less means no limit. A balance failure is reported
        // before a limit failure.
        long regularBet = betTotal - gcValue;
        long myBalance = userContext.getBalance().getAmount();
        if (myBalance < regularBet) {
            checkForInsufficientBalance(myBalance, betTotal);
            return BetActionResult.INSUFFICIENT_BALANCE;
        } else if (tableLimits().getMaxBet() > 0 && betTotal > tableLimits().getMaxBet())
            return BetActionResult.TABLE_LIMIT_EXCEEDED;

        return BetActionResult.OK;
    }

    protected LimitsData tableLimits() {
        return RouletteGame.tableLimits();
    }

    protected void checkForInsufficientBalance(long myBalance, long betTotal) {
        // Reads the first configured coin size, so the coin list must not be empty.
        long coinSize = TableGame.limits().getCoinSizes().get(0);
        long minimalBet = TableGame.limits().getMinBet();
        // Offline play without balance reset, while the balance still covers both the minimum bet
        // and the smallest coin, only shows an info message; every other case fires an
        // InsufficientBalanceEvent carrying the attempted total.
        if (GameContext.user().isOfflineMode() && !gameFlowConfig.shouldResetBalanceIfLow()
                && myBalance >= minimalBet && myBalance >= coinSize) {
            TableGame.cp().showInfoMessage(null, Resources.getText("mb.insufficient"), null);
        } else {
            Events.fire(new InsufficientBalanceEvent(betTotal));
        }
    }

    protected BetActionResult checkAddBet(long addToTotalBet, long addToGcBet) {
        // Projects the table total and golden total after the addition and checks those projected
        // values.
        long betTotal = getTotalBet() + addToTotalBet;
        long gcValue = getGoldenBet() + addToGcBet;
        return checkTotalBet(betTotal, gcValue);
    }

    @Override
    public List<Integer> getPlacedBetIds() {
        List<Integer> placedIds = new ArrayList<>();
        for (BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasBet()) {
                placedIds.add(betPlace.getId());
            }
        }
        return placedIds;
    }

    @Override
    public Collection<BetPlace> getPlacedBetPlaces() {
        Collection<BetPlace> placedBetPlaces = new ArrayList<>();
        for (BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasBet()) {
                placedBetPlaces.add(betPlace);
            }
        }
        return placedBetPlaces;
    }

    @Override
    public long calculateWinAmount(Integer pocket) {
        // The round is saved first, so previousRoundItem reflects the bets in play at spin time.
        saveRoundBet();
        long winAmount = 0;
        boolean deductFromWin = shouldDeductFromWin();
        for (BetPlace betPlace : betPlacesMap.values()) {
            // A place wins when its pockets include the result; with deduction on, its golden bet
            // comes off its payout, e.g. payout 360 with golden 10 adds 350.
            if (betPlace.containsPocket(pocket)) {
                winAmount += betPlace.getPayoutValue();
                if (deductFromWin) {
                    winAmount -= betPlace.getGoldenBet();
                }
            }
        }
        return winAmount;
    }

    public boolean shouldDeductFromWin() {
        // A custom boolean stored in game state under "deduct_from_win" takes precedence over the
        // model's setting.
        Boolean cheat = (Boolean) RouletteGame.state().getCustomCheat("deduct_from_win");

        return cheat != null ? cheat : goldenChipModel.shouldDeductFromWin();
    }

    /**
     * Keeps the winning bets on the table when retaining is enabled, otherwise clears all bets.
     */
    @Override
    public void retainWinningBets(Integer winningPocket) {
        // When retaining, the model's placed chips are cleared (flag false), history is emptied so
        // undo cannot reach the previous round, and the totals of the cleared places are summed so
        // the property moves once.
        if (shouldRetainBets()) {
            goldenChipModel.clearAllPlacedChips(false);
            betHistory.clear();
            long betsChange = 0;
            for (BetPlace betPlace : betPlacesMap.values()) {
                if (shouldNotRetain(betPlace, winningPocket)) {
                    betsChange += betPlace.getTotalBet();
                    betPlace.clearBet();
                }
            }
            addTotalBet(-betsChange);
        } else {
            clearAllBets(false);
        }
        // Neighbor bets are dropped in both branches, even when winning places keep their chips.
        neighborBetMap.clear();
    }

    protected boolean shouldNotRetain(BetPlace betPlace, Integer winningPocket) {
        // Short-circuit order matters: tryToRetainGc, which calls the model's retainGc, runs only
        // for places that have a bet and cover the winning pocket.
        return !betPlace.containsPocket(winningPocket) || !betPlace.hasBet() || tryToRetainGc(betPlace);
    }

    protected boolean tryToRetainGc(BetPlace betPlace) {
        // True means the place holds golden chips that the model could not retain, so the place
        // gets cleared.
        return betPlace.hasGoldenBet() && !goldenChipModel.retainGc(betPlace.getId()).isOk();
    }

    protected boolean shouldRetainBets() {
        // A custom boolean stored in game state under "retain_winning_bets" takes precedence over
        // the flow config.
        Boolean cheat = (Boolean) RouletteGame.state().getCustomCheat("retain_winning_bets");

        return cheat != null ? cheat : gameFlowConfig.isRetainWinningBets();
    }

    @Override
    public void clearAllBets(boolean clearPrevious) {
        // Places, golden chips, total, history and neighbor bets are all reset, bet states are
        // refreshed, and the round processor is told to clear bets over the network. clearPrevious
        // is passed to the model, and the total is set to 0 directly rather than moved by a delta.
        for (BetPlace betPlace : betPlacesMap.values())
            betPlace.clearBet();
        goldenChipModel.clearAllPlacedChips(clearPrevious);
        totalBetProperty.setValue(0);
        betHistory.clear();
        updateBetStates();
        neighborBetMap.clear();
        ((RoundProcessor) RouletteGame.roundProcessor()).networkClearBet();
    }

    @Override
    public boolean undoBet() {
        // Bet states are refreshed even when there is nothing to undo; the return value says
        // whether an item was popped.
        boolean canUndo = !betHistory.isEmpty();
        if (canUndo)
            undoHistoryItem(betHistory.removeFirst());
        updateBetStates();
        return canUndo;
    }

    protected void undoHistoryItem(BetHistoryItem betHistoryItem) {
        // totalChange sums the recorded units, so a subtraction item (negative units) raises the
        // total again. E.g. +25 on place 3 lowers the total by 25, while -10 raises it by 10.
        // Golden chips are returned to the model per place before the place's unit is reverted.
        long totalChange = 0;
        for (Map.Entry<Integer, BetUnit> entry : betHistoryItem.getBetMap().entrySet()) {
            BetUnit betUnit = entry.getValue();
            totalChange += betUnit.getTotalBet();
            if (betUnit.hasGoldenBet())
                goldenChipModel.returnChips(entry.getKey(), betUnit.getGcMap());
            // History keys must be ids present in betPlacesMap.
            undoBetUnit(betUnit, betPlacesMap.get(entry.getKey()).getBetUnit());
        }
        if (betHistoryItem.hasNeighborBet()) {
            for (Map.Entry<Integer, BetUnit> entry : betHistoryItem.getNeighborBetMap().entrySet()) {
                undoBetUnit(entry.getValue(), neighborBetMap.get(entry.getKey()));
            }
        }
        addTotalBet(-totalChange);
    }

    protected void undoBetUnit(BetUnit betUnitToUndo, BetUnit currentBetUnit) {
        // A negative unit came from a subtraction, so its absolute value is added back; a positive
        // unit is undone.
        if (betUnitToUndo.getTotalBet() < 0)
            currentBetUnit.addBet(absBetUnit(betUnitToUndo));
        else
            currentBetUnit.undoBet(betUnitToUndo);
    }

    public static BetUnit absBetUnit(BetUnit betUnit) {
        // The same instance is returned when both parts are non-negative. Otherwise a new unit
        // gets the absolute regular value and chip values, e.g. regular -20 with chips [-10]
        // becomes 20 with [10].
        if (betUnit.getRegularBet() >= 0 && betUnit.getGoldenBet() >= 0)
            return betUnit;
        List<Long> gcList = new ArrayList<>();
        List<Long> betUnitGcValues = betUnit.getGcValues();
        if (betUnitGcValues != null && !betUnitGcValues.isEmpty())
            for (Long chipValue : betUnitGcValues) {
                gcList.add(Math.abs(chipValue));
            }
        return new BetUnit(Math.abs(betUnit.getRegularBet()), gcList);
    }

    @Override
    public BetActionResult doubleBet(boolean replaceGc) {
        // Doubling adds the current total again; in replace mode none of the added amount counts
        // as golden, so all of it is checked against the balance.
        long addTotal = getTotalBet();
        long addGc = (replaceGc ? 0 : getGoldenBet());
        BetActionResult result = checkAddBet(addTotal, addGc);
        if (result.isNotOk())
            return result;
        // Every placed bet must accept its current unit once more under the place limits.
        if (!canBetPlacesDouble())
            return BetActionResult.PLACE_LIMIT_EXCEEDED;

        if (getGoldenBet() > 0) {
            List<Integer> placesWithGc = getBetPlacesWithGc();
            if (!replaceGc) {
                // A failure maps to GC_MIXING_WITH_REAL when the code is MIXING_REAL or mixing is
                // disallowed; the other listed codes map to their own results.
                GoldenChipModel.GcActionResult gcResult = goldenChipModel.tryToDoubleGcOnly(placesWithGc, false);
                logger.info("double, result: " + gcResult);
                if (!gcResult.isOk())
                    if (gcResult == GoldenChipModel.GcActionResult.MIXING_REAL || !goldenChipModel.mixingWithRealAllowed())
                        return BetActionResult.GC_MIXING_WITH_REAL;
                    else if (gcResult == GoldenChipModel.GcActionResult.MIXING_BONUS)
                        return BetActionResult.GC_MIXING_BONUSES_REBET;
                    else if (gcResult == GoldenChipModel.GcActionResult.CHIPS_LACK)
                        return BetActionResult.GC_NOT_ENOUGH;
                    else if (gcResult == GoldenChipModel.GcActionResult.MAX_COUNT)
                        return BetActionResult.GC_MAXIMUM_COUNT_ASK;
            } else {
                // In replace mode, mixing must be allowed. The model proposes per-place values,
                // and their sum sets the golden credit for a second balance check. Example: total
                // 100, golden 30, sum 20 checks a total of 200 with golden 30 + 10 = 40, so
                // regular 160.
                if (!goldenChipModel.mixingWithRealAllowed())
                    return BetActionResult.GC_MIXING_WITH_REAL;
                Map<Integer, Long> betMap = goldenChipModel.tryToDoubleMixedBet(placesWithGc, false);
                Long betsSum = 0L;
                for (Map.Entry<Integer, Long> entry : betMap.entrySet())
                    betsSum += entry.getValue();
                result = checkAddBet(addTotal, getGoldenBet() - betsSum);
                if (result.isNotOk()) {
                    goldenChipModel.cancelTemporaryBets();
                    return result;
                }
            }
            // Cancels the model's temporary bets before returning.
            if (!goldenChipModel.gcCountAllowed(goldenChipModel.placedChipsCount(true))) {
                goldenChipModel.cancelTemporaryBets();
                return BetActionResult.GC_MAXIMUM_COUNT;
            }
        }
        // createDoubleHistoryItem also adds the doubled units to the places and the neighbor map,
        // so it must run before the model's temporary chips are committed and the total is raised.
        betHistory.addFirst(createDoubleHistoryItem(replaceGc));
        goldenChipModel.placeTemporaryBet();

        addTotalBet(addTotal);
        return BetActionResult.OK;
    }

    protected BetHistoryItem createDoubleHistoryItem(boolean replaceGc) {
        // Holds both the main and the neighbor doubling, so one undo reverses both.
        return new BetHistoryItem(doubleTotalBet(replaceGc), doubleNeighborBet(replaceGc));
    }

    protected BetUnitsMap doubleTotalBet(boolean replaceGc) {
        // Each place with a bet gets a copy of its unit, with golden chips swapped by
        // createBetUnitCopy for the model's temporary ones; the same copy is stored for undo.
        BetUnitsMap betHistoryMap = new BetUnitsMap();
        for (Map.Entry<Integer, BetPlace> entry : betPlacesMap.entrySet()) {
            BetPlace betPlace = entry.getValue();
            if (betPlace.hasBet()) {
                BetUnit doubledBet = createBetUnitCopy(betPlace.getId(), betPlace.getBetUnit());
                betPlace.addBet(doubledBet);
                betHistoryMap.put(betPlace.getId(), doubledBet);
            }
        }
        return betHistoryMap;
    }

    protected BetUnitsMap doubleNeighborBet(boolean replaceGc) {
        // The copy is taken before doubling, so it equals the amount added; returns null when
        // there are no neighbor bets.
        if (!neighborBetMap.isEmpty()) {
            BetUnitsMap neighborCopy = neighborBetMap.createCopy(replaceGc);
            neighborBetMap.doubleBet(replaceGc);
            return neighborCopy;
        } else
            return null;
    }

    protected boolean canBetPlacesDouble() {
        // Every place is checked; there is no early exit, and one failure makes the result false.
        boolean canDouble = true;
        for (BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasBet() && !betPlace.canAddBet(betPlace.getBetUnit()))
                canDouble = false;
        }
        return canDouble;
    }

    protected List<Integer> getBetPlacesWithGc() {
        List<Integer> betPlaces = new ArrayList<>();
        for (BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasGoldenBet())
                betPlaces.add(betPlace.getId());
        }
        return betPlaces;
    }

    @Override
    public BetActionResult rebet(boolean replaceGc) {
        // In replace mode the first balance check is skipped; the mixed branch below checks later
        // when a golden bet is involved.
        long betTotal = previousRoundItem.getTotalBet();
        long gcValue = (replaceGc ? 0 : previousRoundItem.getGoldenBet());
        BetActionResult result = (replaceGc ? BetActionResult.OK : checkTotalBet(betTotal, gcValue));
        if (result.isNotOk())
            return result;

        // The previous round's bets are re-placed onto an emptied table.
        clearAllBets(false);

        // Stays null when the previous round had no golden bet, and in that case no temporary
        // chips are committed below.
        GoldenChipModel.GcActionResult gcResult = null;
        if (previousRoundItem.getGoldenBet() > 0) {
            if (!replaceGc) {
                gcResult = goldenChipModel.tryToRebetGcOnly();
                logger.info("rebet, result: " + gcResult);
                if (gcResult == GoldenChipModel.GcActionResult.MIXING_BONUS)
                    return BetActionResult.GC_MIXING_BONUSES_REBET;
                else if (gcResult == GoldenChipModel.GcActionResult.CHIPS_LACK)
                    return BetActionResult.GC_NOT_ENOUGH;
                else if (gcResult == GoldenChipModel.GcActionResult.MAX_COUNT)
                    return BetActionResult.GC_MAXIMUM_COUNT_ASK;
            } else {
                // Same arithmetic as in doubleBet: the previous golden total minus the model's
                // summed values is credited as golden for the balance check, and temporary bets
                // are cancelled on failure.
                Map<Integer, Long> betMap = goldenChipModel.tryToRebetMixedBet();
                Long betsSum = 0L;
                for (Map.Entry<Integer, Long> entry : betMap.entrySet())
                    betsSum += entry.getValue();
                result = checkTotalBet(betTotal, previousRoundItem.getGoldenBet() - betsSum);
                if (result.isNotOk()) {
                    goldenChipModel.cancelTemporaryBets();
                    return result;
                } else
                    gcResult = GoldenChipModel.GcActionResult.OK;
            }
        }

        // Each recorded unit is copied through createBetUnitCopy, so golden chips chosen by the
        // model replace the recorded ones.
        for (Map.Entry<Integer, BetUnit> doubledBetEntry : previousRoundItem.getBetMap().entrySet()) {
            Integer betPlaceId = doubledBetEntry.getKey();
            BetUnit rebetUnit = createBetUnitCopy(betPlaceId, doubledBetEntry.getValue());
            betPlacesMap.get(betPlaceId).addBet(rebetUnit);
        }

        if (gcResult != null && gcResult.isOk())
            goldenChipModel.placeTemporaryBet();

        BetUnitsMap roundNeighborMap = previousRoundItem.getNeighborBetMap();
        if (roundNeighborMap != null)
            neighborBetMap.putAll(roundNeighborMap.createCopy(replaceGc));

        // The history item records the unit of every place, including empty ones, so one undo
        // reverses the whole rebet.
        betHistory.addFirst(createRebetHistoryItem());

        // The total rises by the previous round's whole total in one delta.
        addTotalBet(betTotal);
        return BetActionResult.OK;
    }

    protected BetHistoryItem createRebetHistoryItem() {
        BetUnitsMap rebetMap = new BetUnitsMap();
        for (Map.Entry<Integer, BetPlace> betPlaceEntry : betPlacesMap.entrySet()) {
            rebetMap.put(betPlaceEntry.getKey(), betPlaceEntry.getValue().getBetUnit());
        }
        BetUnitsMap roundNeighborCopy = neighborBetMap.isEmpty() ? null : neighborBetMap.createCopy();
        return new BetHistoryItem(rebetMap, roundNeighborCopy);
    }

    protected BetUnit createBetUnitCopy(Integer betPlaceId, BetUnit transferBet) {
        // With golden chips, the model's temporary chips for the place replace the recorded ones,
        // and any value difference moves into the regular part. Example: regular 20, golden 30,
        // temporary [10, 10] gives regular 30 with [10, 10], so the total stays 50. With no
        // temporary chips, all of the golden value becomes regular.
        BetUnit betUnit;
        if (transferBet.hasGoldenBet()) {
            long temporaryGcSum = 0;
            List<Long> temporaryGc = goldenChipModel.getTemporaryGoldenChips(betPlaceId);
            for (Long gcValue : temporaryGc)
                temporaryGcSum += gcValue;
            long regularDelta = transferBet.getGoldenBet() - temporaryGcSum;
            betUnit = new BetUnit(transferBet.getRegularBet() + regularDelta, temporaryGc);
        } else
            betUnit = transferBet.createCopy(true);
        return betUnit;
    }

    @Override
    public BetActionResult rebetAndDouble(boolean replaceGc) {
        // A table with bets is just doubled; an empty table is rebet and then doubled.
        return getTotalBet() > 0 ? rebetAndDoubleActionWhenTableNotEmpty(replaceGc) : rebetAndDoubleAction(replaceGc);
    }

    protected BetActionResult rebetAndDoubleActionWhenTableNotEmpty(boolean replaceGc) {
        return doubleBet(replaceGc);
    }

    protected BetActionResult rebetAndDoubleAction(boolean replaceGc) {
        // Checks balance for twice the previous total, and place limits for twice each previous
        // bet, before doing anything.
        long addTotal = 2 * previousRoundItem.getTotalBet();
        long addGcValue = (replaceGc ? 0 : 2 * previousRoundItem.getGoldenBet());
        BetActionResult result = (replaceGc ? BetActionResult.OK : checkTotalBet(addTotal, addGcValue));
        if (result.isNotOk())
            return result;
        if (!canRebetAndDouble())
            return BetActionResult.PLACE_LIMIT_EXCEEDED;

        result = rebet(replaceGc);
        if (result.isOk()) {
            // If doubling fails after a successful rebet, undoBet pops the rebet's history item to
            // revert it.
            result = doubleBet(replaceGc);
            if (result.isNotOk())
                undoBet();
            return result;
        }
        Logger.error("[RouletteEngine] rebetAndDouble: rebet result is " + result);
        return result;
    }

    protected boolean canRebetAndDouble() {
        boolean can = true;
        for (Map.Entry<Integer, BetUnit> betEntry : previousRoundItem.getBetMap().entrySet()) {
            // Each previous place must accept twice its previous total on top of its current bet.
            long addToBet = 2 * betEntry.getValue().getTotalBet();
            if (!betPlacesMap.get(betEntry.getKey()).canAddBet(addToBet))
                can = false;
        }
        return can;
    }

    public BetActionResult addComplexGoldenBet(List<Integer> betPlaceIds, ChipData chipData, boolean replaceGc) {
        // The chip goes once onto each listed id, so a repeated id counts twice in both totals.
        int count = betPlaceIds.size();
        long addTotal = count * chipData.getValue();
        long addGc = count * chipData.getGoldenValue();
        BetActionResult result = checkAddBet(addTotal, addGc);
        if (result.isNotOk())
            return result;
        if (chipData.getValue() > 0 && isCoverageLimitExceed(betPlaceIds))
            return BetActionResult.COVERAGE_LIMIT_EXCEEDED;
        if (!canAddChip(betPlaceIds, chipData))
            return BetActionResult.PLACE_LIMIT_EXCEEDED;
        // A regular chip, or any chip in replace mode, conflicts with golden chips; a golden chip
        // conflicts with regular ones.
        if (mixingChipsConflict(chipData.isRegular() || replaceGc, betPlaceIds)) {
            logger.info("addComplexGoldenBet(), replaceGC: " + replaceGc + ", result: " + BetActionResult.GC_MIXING_WITH_REAL);
            return BetActionResult.GC_MIXING_WITH_REAL;
        }
        // Temporary model bets are committed only on success and cancelled on failure; the earlier
        // returns happen before the model is touched.
        result = gcComplexBetActionResult(betPlaceIds, chipData, replaceGc, addTotal);
        if (result.isOk()) {
            BetUnitsMap betMap = complexBetUnitsMap(betPlaceIds, chipData);
            saveComplexBet(addTotal, betMap);
            goldenChipModel.placeTemporaryBet();
        } else
            goldenChipModel.cancelTemporaryBets();
        return result;
    }

    protected BetActionResult gcComplexBetActionResult(List<Integer> betPlaceIds, ChipData chipData, boolean replaceGc,
                                                       long addTotal) {
        // Only golden chips go through the model, which gets the inverse of replaceGc as its flag.
        if (chipData.isGolden()) {
            GoldenChipModel.GcActionResult result = goldenChipModel.tryToPlaceComplexBet(betPlaceIds, chipData.getGoldenValue(), !replaceGc);
            logger.info("tryToPlaceComplexBet(), replaceGC: " + replaceGc + ", result: " + result);
            if (result.isOk()) {
                // In replace mode, the values of the temporary chips the model picked across all
                // places are summed and credited as golden for a second balance check.
                if (replaceGc) {
                    long addGc = 0;
                    for (Integer placeId : betPlaceIds)
                        for (Long chipValue : goldenChipModel.getTemporaryGoldenChips(placeId))
                            addGc += chipValue;
                    BetActionResult addResult = checkAddBet(addTotal, addGc);
                    if (addResult.isNotOk()) {
                        logger.info("gcComplexBetActionResult(), replaceGC: true, checkAdd Bet: " + addResult);
                        return addResult;
                    }
                }
            } else
                return replaceGc ? BetActionResult.GC_MIXING_BONUSES_REBET : BetActionResult.NO_SUITABLE_GC;
        }
        return BetActionResult.OK;
    }

    protected void saveComplexBet(long addTotal, BetUnitsMap betMap) {
        betHistory.addFirst(new BetHistoryItem(betMap));
        addTotalBet(addTotal);
    }

    protected boolean mixingChipsConflict(boolean regularBet, List<Integer> betPlaceIds) {
        // No conflict is possible when the model allows mixing golden with real chips.
        if (goldenChipModel.mixingWithRealAllowed())
            return false;
        return hasRegularOrGoldenBet(regularBet, betPlaceIds);
    }

    public boolean hasRegularOrGoldenBet(boolean regularBet, List<Integer> betPlaceIds) {
        // Returns at the first conflicting place: golden chips when a regular bet is added,
        // regular chips when a golden bet is added.
        for (Integer placeId : betPlaceIds) {
            if (regularBet && betPlacesMap.get(placeId).hasGoldenBet())
                return true;
            else if (!regularBet && betPlacesMap.get(placeId).hasRegularBet())
                return true;
        }
        return false;
    }

    protected BetUnitsMap complexBetUnitsMap(List<Integer> betPlaceIds, ChipData chipData) {
        // Each place gets a unit built from the chip, converted to the model's temporary chips,
        // added to the place and recorded for undo under that id.
        BetUnitsMap betMap = new BetUnitsMap();
        for (Integer placeId : betPlaceIds) {
            BetPlace betPlace = betPlacesMap.get(placeId);
            BetUnit betUnit = new BetUnit();
            betUnit.addBet(chipData);
            BetUnit changeCopy = createBetUnitCopy(betPlace.getId(), betUnit);
            betPlace.addBet(changeCopy);
            betMap.put(betPlace.getId(), changeCopy);
        }
        return betMap;
    }

    @Override
    public BetActionResult addBet(BetPlace betPlace, ChipData chipData) {
        // A negative chip value is a removal, rerouted to subtractBet with the positive value.
        if (chipData.getValue() < 0)
            return subtractBet(betPlace, new ChipData(-chipData.getValue(), chipData.isGolden()));

        // Coverage is checked only for positive values; a zero chip skips it.
        if (chipData.getValue() > 0 && isCoverageLimitExceed(Collections.singletonList(betPlace.getId())))
            return BetActionResult.COVERAGE_LIMIT_EXCEEDED;

        BetActionResult result = checkAddBet(chipData.getValue(), chipData.getGoldenValue());
        if (result.isNotOk())
            return result;

        if (betPlace.cantAddChip(chipData))
            return BetActionResult.PLACE_LIMIT_EXCEEDED;

        if (chipData.isGolden()) {
            // The count includes the chip being placed, so with a cap of 5 and 5 chips placed the
            // chip is rejected.
            if (!goldenChipModel.gcCountAllowed(getPlacedGcCount() + 1))
                return BetActionResult.GC_MAXIMUM_COUNT;
            else {
                // Golden chips already on the table are checked against the bonus-mixing rule for
                // this chip's value.
                if (getGoldenBet() > 0 && goldenChipModel.checkMixingBonusesRule(chipData.getGoldenValue()))
                    return BetActionResult.GC_MIXING_BONUSES_BETTING;
                else if (betPlace.hasRegularBet()
                        && !goldenChipModel.mixingWithRealAllowed())
                    return BetActionResult.GC_MIXING_WITH_REAL;
                else if (getAvailableGcMap().get(chipData.getValue()) == null)
                    return BetActionResult.NO_SUITABLE_GC;
                else
                    savePlacedGoldenChip(betPlace, chipData);
            }
        } else if (betPlace.hasGoldenBet() && !goldenChipModel.mixingWithRealAllowed()) {
            logger.error("Mixing with real forbidden. GC placed, can't add RealChip");
            return BetActionResult.GC_MIXING_WITH_REAL;
        }

        // The place, total and history move together; undoing the history item later reverses all
        // three.
        betPlace.addBet(chipData);

        addTotalBet(chipData.getValue());
        betHistory.addFirst(chipToPlaceItem(betPlace.getId(), chipData));

        return BetActionResult.OK;
    }

    protected void savePlacedGoldenChip(BetPlace betPlace, ChipData chipData) {
        // The model records the chip's golden value against the place id.
        goldenChipModel.placeNewChip(betPlace.getId(), chipData.getGoldenValue());
    }

    protected BetActionResult subtractBet(BetPlace betPlace, ChipData chipData) {
        // Rejects a removal when the place is empty, when a golden chip is asked for but none are
        // on the place, or when a regular chip is asked for but only golden ones are there.
        if (!betPlace.hasBet())
            return BetActionResult.NO_CHIPS_TO_REMOVE;
        if (chipData.isGolden() && !betPlace.hasGoldenBet())
            return BetActionResult.NO_GC_TO_REMOVE;
        if (chipData.isRegular() && betPlace.hasGoldenBet() && !betPlace.hasRegularBet())
            return BetActionResult.NO_RC_TO_REMOVE;

        BetUnit removingBetUnit = calculateBetUnitToSubtract(betPlace, chipData);

        // May shrink removingBetUnit to what the place actually held, so the total below drops
        // only by the real amount.
        subtractBetUnitFromMainBetPlace(betPlace, removingBetUnit);

        // Must run after the place is reduced, since it compares neighbor bets with the place's
        // remaining regular bet.
        BetUnitsMap intersectedBetPlacesMap = getNeighborsBetUnitsMap(betPlace);
        addTotalBet(-removingBetUnit.getTotalBet());
        // The history item stores the negated unit plus any neighbor reductions (null when none),
        // so undo adds both back.
        BetUnitsMap betMap = BetUnitsMap.withBetUnit(betPlace.getId(), negateBetUnit(removingBetUnit));
        betHistory.addFirst(createNeighborsItem(betMap, intersectedBetPlacesMap));

        return BetActionResult.OK;
    }

    protected BetUnit calculateBetUnitToSubtract(BetPlace betPlace, ChipData chipData) {
        BetUnit removingBetUnit;

        // With golden chips on the place, a regular chip removes only its value from the regular
        // part, while a golden chip removes all golden chips there.
        if (betPlace.hasGoldenBet()) {
            if (chipData.isRegular()) {
                removingBetUnit = new BetUnit(chipData.getValue(), null);
            } else {
                removingBetUnit = new BetUnit(0, new ArrayList<>(betPlace.getGcValues()));
            }
        } else if (chipData.getGoldenValue() > 0) {
            removingBetUnit = new BetUnit(chipData.getValue(), null);
        } else {
            removingBetUnit = new BetUnit();
            removingBetUnit.addBet(chipData);
        }
        return removingBetUnit;
    }

    protected void subtractBetUnitFromMainBetPlace(BetPlace betPlace, BetUnit removingBetUnit) {
        // When the removal covers both parts, it becomes a copy of the whole place, and the place
        // and its model chips are cleared. Example: regular 20, no golden, removing 50 becomes 20.
        if (betPlace.getRegularBet() <= removingBetUnit.getRegularBet() && betPlace.getGoldenBet() <= removingBetUnit.getGoldenBet()) {
            removingBetUnit.clearBet();
            removingBetUnit.addBet(betPlace.getBetUnit());
            betPlace.clearBet();
            goldenChipModel.clearBet(betPlace.getId());
        } else if (betPlace.getRegularBet() <= removingBetUnit.getRegularBet() && removingBetUnit.getGoldenBet() == 0) {
            BetUnit betPlaceBetUnit = new BetUnit();
            betPlaceBetUnit.addBet(betPlace.getBetUnit());
            removingBetUnit.clearBet();
            removingBetUnit.addBet(new BetUnit(betPlaceBetUnit.getRegularBet(), null));
            betPlace.clearBet();
            betPlace.addBet(new BetUnit(0, betPlaceBetUnit.getGcValues()));
        } else {
            // Otherwise a partial undo; the model's record for the place is cleared whenever
            // golden chips were removed.
            betPlace.undoBet(removingBetUnit);
            if (removingBetUnit.hasGoldenBet())
                goldenChipModel.clearBet(betPlace.getId());
        }
    }

    protected BetUnitsMap getNeighborsBetUnitsMap(BetPlace betPlace) {
        int betPlaceId = betPlace.getId();
        long neighborsBet = 0;

        // Neighbor regular bets over the intersected ids are summed, each weighted by how many
        // times this place is a child of that neighbor place. The place's remaining regular bet is
        // subtracted from that sum. A positive remainder means the neighbor bets claim more than
        // the place still holds, so they are reduced. Example: neighbor 10 listing place 5 once,
        // place 5 now 0, gives remainder 10.
        Map<Integer, ArrayList<Integer>> intersectedBetPlaceIdsMap =
                RouletteGame.config().getTableConfig().getIntersectedBetPlaceIdsMap();
        if (intersectedBetPlaceIdsMap.containsKey(betPlaceId))
            for (Integer intersectedBetPlaceId : intersectedBetPlaceIdsMap.get(betPlaceId)) {
                neighborsBet = calculateSumOfIntersectedBets(neighborsBet, betPlaceId, intersectedBetPlaceId);
            }

        neighborsBet -= betPlace.getRegularBet();
        // Returns null when nothing needs reducing; the history item then holds no neighbor map.
        return neighborsBet > 0 ? getSubtractedCustomTablesMap(betPlaceId, neighborsBet) : null;
    }

    protected long calculateSumOfIntersectedBets(long sum, Integer betPlaceId, Integer intersectedBetPlaceId) {
        return getSumOfIntersectedBetsFromMap(neighborBetMap, sum, betPlaceId, intersectedBetPlaceId);
    }

    protected long getSumOfIntersectedBetsFromMap(BetUnitsMap map, long sum, Integer betPlaceId,
                                                  Integer intersectedBetPlaceId) {
        if (map.containsKey(intersectedBetPlaceId)) {
            // Neighbor bets are weighted by repeat count, e.g. 10 with the place listed twice
            // contributes 20.
            int maxCount = countBetPlaceIdInCustomTablePlace(betPlaceId, intersectedBetPlaceId);
            sum += map.get(intersectedBetPlaceId).getRegularBet() * maxCount;
        }
        return sum;
    }

    protected BetUnitsMap getSubtractedCustomTablesMap(Integer betPlaceId, long neighborsBet) {
        BetUnitsMap customTablesSubtractedMap = new BetUnitsMap();
        // Neighbors are reduced in config order until the remainder reaches zero or less.
        for (Integer neighborsBetPlaceId
                : RouletteGame.config().getTableConfig().getIntersectedBetPlaceIdsMap().get(betPlaceId)) {
            neighborsBet = subtractBetUnitOnCustomTable(neighborsBet, customTablesSubtractedMap,
                    betPlaceId, neighborsBetPlaceId);
            if (neighborsBet <= 0)
                break;
        }
        return customTablesSubtractedMap;
    }

    protected long subtractBetUnitOnCustomTable(long neighborsBet, BetUnitsMap customTablesSubtractedMap,
                                                Integer betPlaceId, Integer neighborsBetPlaceId) {
        BetUnitsMap neighborsMap = getCustomTableBetMap(neighborsBetPlaceId);
        if (neighborsMap != null) {
            BetUnit neighborsBetUnit = neighborsMap.get(neighborsBetPlaceId);
            // A neighbor loses at most its own regular bet. The remainder drops by the amount
            // taken times the repeat count. Example: remainder 25, neighbor 10, count 2 leaves 5.
            long subtractNeighborsBet = Math.min(neighborsBetUnit.getRegularBet(), neighborsBet);
            BetUnit subtractedBetUnit = new BetUnit(subtractNeighborsBet, null);
            neighborsBetUnit.undoBet(subtractedBetUnit);
            customTablesSubtractedMap.put(neighborsBetPlaceId, negateBetUnit(subtractedBetUnit));
            neighborsBet -= subtractNeighborsBet
                    * countBetPlaceIdInCustomTablePlace(betPlaceId, neighborsBetPlaceId);
        }
        return neighborsBet;
    }

    protected BetUnitsMap getCustomTableBetMap(Integer betPlaceId) {
        BetUnitsMap neighborsMap = null;
        // Returns the whole neighbor map, and only when it holds this id with a positive regular
        // bet; otherwise null.
        if (neighborBetMap.containsKey(betPlaceId)) {
            if (neighborBetMap.get(betPlaceId).getRegularBet() > 0)
                neighborsMap = neighborBetMap;
        }
        return neighborsMap;
    }

    protected int countBetPlaceIdInCustomTablePlace(Integer betPlaceId, Integer customTablePlaceId) {
        return countBetPlaceIdInCustomTablePlaceOnMap(betPlaceId, customTablePlaceId,
                RouletteGame.config().getTableConfig().getNeighborPlaceIdsMap());
    }

    protected int countBetPlaceIdInCustomTablePlaceOnMap(Integer betPlaceId, Integer customTablePlaceId,
                                                         Map<Integer, ? extends IComplexPlaceConfig> placeIdsMap) {
        // Counts occurrences among the child ids; 0 when the id has no neighbor config.
        int count = 0;
        if (placeIdsMap.containsKey(customTablePlaceId)) {
            List<Integer> childIds = placeIdsMap.get(customTablePlaceId).getChildIds();
            for (Integer id : childIds) {
                if (id.equals(betPlaceId)) {
                    count++;
                }
            }
        }
        return count;
    }

    protected BetUnit negateBetUnit(BetUnit betUnit) {
        // Golden units keep only their chips, negated, and the regular part is dropped, e.g. [10,
        // 25] becomes [-10, -25]; other units become -total as regular.
        if (betUnit.hasGoldenBet()) {
            List<Long> negatedValues = new ArrayList<>();
            for (Long gcValue : betUnit.getGcValues()) {
                negatedValues.add(-gcValue);
            }
            return new BetUnit(0L, negatedValues);
        } else {
            return new BetUnit(-betUnit.getTotalBet(), null);
        }
    }

    protected BetHistoryItem chipToPlaceItem(int betPlaceId, ChipData chipData) {
        // Records a single chip on one place so one undo removes it.
        return new BetHistoryItem(BetUnitsMap.chipToPlace(betPlaceId, chipData));
    }

    @Override
    public BetActionResult addNeighborBet(List<Integer> betPlaceIds, List<Integer> intersectedBetPlaceIds,
                                          ChipData chipData, boolean replaceGc) {
        // The value stays negative here and is negated into a positive amount inside
        // subtractNeighborBet.
        if (chipData.getValue() < 0)
            return subtractNeighborBet(betPlaceIds, intersectedBetPlaceIds, new ChipData(chipData.getValue(), chipData.isGolden()));

        BetActionResult result = checkNeighborBet(betPlaceIds, chipData, replaceGc);
        if (result.isNotOk())
            return result;

        // In replace mode the chip is converted to a regular chip before being placed.
        ChipData addChipData = (replaceGc ? ChipData.regular(chipData) : chipData);
        BetUnitsMap betMap = createBetMap(betPlaceIds, addChipData);
        BetUnitsMap neighborBetUnitsMap = createNeighborBetMap(intersectedBetPlaceIds, addChipData);

        betHistory.addFirst(createNeighborsItem(betMap, neighborBetUnitsMap));

        // The total rises by the chip value times the number of main ids, repeats included;
        // neighbor entries add nothing to it.
        addTotalBet(chipData.getValue() * betPlaceIds.size());
        return BetActionResult.OK;
    }

    protected BetActionResult subtractNeighborBet(List<Integer> betPlaceIds, List<Integer> intersectedBetPlaceIds,
                                                  ChipData subtractingChips) {
        // subtractingChips holds a negative value, so this unit's regular part is the positive
        // amount to remove.
        BetUnit subtractingBetUnit = new BetUnit(-subtractingChips.getValue(), null);
        BetUnitsMap subtractedNeighborMap = subtractNeighborBetMap(intersectedBetPlaceIds, subtractingBetUnit);
        // Main places are reduced by the amounts actually taken from the neighbor entries, not by
        // the requested amount.
        BetUnitsMap subtractedBetMap = subtractMainBetMap(subtractedNeighborMap);

        betHistory.addFirst(createNeighborsItem(subtractedBetMap, subtractedNeighborMap));

        // The summed map is negative, so the total drops.
        addTotalBet(subtractedBetMap.getTotalBet());
        return BetActionResult.OK;
    }

    protected BetUnitsMap subtractNeighborBetMap(List<Integer> intersectedBetPlaceIds, BetUnit subtractingBetUnit) {
        long subtractingBetTotal = subtractingBetUnit.getTotalBet();
        BetUnitsMap subtractedBetMap = new BetUnitsMap();
        for (Integer intersectedBetPlaceId : intersectedBetPlaceIds) {
            // Ids without a neighbor entry are skipped.
            BetUnit intersectedBetUnit = neighborBetMap.get(intersectedBetPlaceId);
            if (intersectedBetUnit == null)
                continue;

            // A neighbor at or below the amount is cleared and its whole bet recorded, e.g. 15
            // against 20 records -15; otherwise it loses the amount.
            if (intersectedBetUnit.getTotalBet() <= subtractingBetTotal) {
                subtractedBetMap.put(intersectedBetPlaceId, negateBetUnit(intersectedBetUnit));
                intersectedBetUnit.clearBet();
            } else {
                subtractedBetMap.put(intersectedBetPlaceId, negateBetUnit(subtractingBetUnit));
                intersectedBetUnit.undoBet(subtractingBetUnit);
            }
        }
        return subtractedBetMap;
    }

    protected BetUnitsMap subtractMainBetMap(BetUnitsMap neighborBetUnits) {
        BetUnitsMap subtractedBetUnitsMap = new BetUnitsMap();
        for (Map.Entry<Integer, BetUnit> entry : neighborBetUnits.entrySet()) {
            int betPlaceId = entry.getKey();
            // The neighbor entries here are negative, so negating the total gives the positive
            // amount to take.
            BetUnit subtractedUnit = new BetUnit(-entry.getValue().getTotalBet(), null);
            BetPlace betPlace = betPlacesMap.get(betPlaceId);
            // An id that is not a bet place must be a neighbor place config; each of its children
            // is reduced, and a child listed twice is reduced twice.
            if (betPlace == null) {
                NeighborPlaceConfig neighborPlaceConfig =
                        RouletteGame.config().getTableConfig().getNeighborPlaceIdsMap().get(betPlaceId);
                for (Integer childPlaceId : neighborPlaceConfig.getChildIds()) {
                    BetPlace childPlace = betPlacesMap.get(childPlaceId);
                    // A child at or below the amount is cleared, otherwise reduced.
                    // accumulateBetUnit sums records per child, e.g. -10 twice for one child gives
                    // -20.
                    if (childPlace.getTotalBet() <= subtractedUnit.getTotalBet()) {
                        accumulateBetUnit(subtractedBetUnitsMap, childPlaceId, negateBetUnit(childPlace.getBetUnit()));
                        childPlace.clearBet();
                    } else {
                        accumulateBetUnit(subtractedBetUnitsMap, childPlaceId, entry.getValue().createCopy());
                        childPlace.undoBet(subtractedUnit);
                    }
                }
                continue;
            }
            // A direct bet place is cleared when it holds no more than the amount; otherwise it
            // loses the amount, and the negative neighbor entry is recorded as its change.
            if (betPlace.getTotalBet() <= subtractedUnit.getTotalBet()) {
                subtractedBetUnitsMap.put(betPlaceId, negateBetUnit(betPlace.getBetUnit()));
                betPlace.clearBet();
            } else {
                subtractedBetUnitsMap.put(betPlaceId, entry.getValue());
                betPlace.undoBet(subtractedUnit);
            }
        }
        return subtractedBetUnitsMap;
    }

    protected void accumulateBetUnit(BetUnitsMap subtractedBetUnitsMap, int betPlaceId, BetUnit betUnit) {
        // The first record for an id is a copy, so later addBet calls never change the caller's
        // unit.
        if (subtractedBetUnitsMap.containsKey(betPlaceId))
            subtractedBetUnitsMap.get(betPlaceId).addBet(betUnit);
        else
            subtractedBetUnitsMap.put(betPlaceId, betUnit.createCopy());
    }

    protected BetActionResult checkNeighborBet(List<Integer> betPlaceIds, ChipData chipData, boolean replaceGc) {
        // Coverage is checked only for positive values; balance is checked for the chip times the
        // id count, with no golden credit in replace mode.
        if (chipData.getValue() > 0 && isCoverageLimitExceed(betPlaceIds))
            return BetActionResult.COVERAGE_LIMIT_EXCEEDED;
        int size = betPlaceIds.size();
        BetActionResult result = checkAddBet(chipData.getValue() * size,
                (replaceGc ? 0 : chipData.getGoldenValue() * size));
        if (result.isNotOk())
            return result;

        if (!canAddChip(betPlaceIds, chipData))
            return BetActionResult.PLACE_LIMIT_EXCEEDED;

        // Golden neighbor bets are refused outright when golden chips are deducted from wins.
        // Otherwise at least one available chip of that value is needed per id, e.g. 3 ids with 2
        // chips gives NO_SUITABLE_GC.
        if (chipData.isGolden() && !replaceGc)
            if (shouldDeductFromWin())
                return BetActionResult.NO_SUITABLE_GC;

            else {
                Integer chipsAmount = getAvailableGcMap().get(chipData.getValue());
                if (chipsAmount == null || size > chipsAmount)
                    return BetActionResult.NO_SUITABLE_GC;
            }
        return BetActionResult.OK;
    }

    protected BetUnitsMap createBetMap(List<Integer> betPlaceIds, ChipData chipData) {
        // Each listed id gets the chip on its place and in the returned record; repeats add again.
        BetUnitsMap betMap = new BetUnitsMap();
        for (Integer betPlaceId : betPlaceIds) {
            betPlacesMap.get(betPlaceId).addBet(chipData);
            betMap.addBet(betPlaceId, chipData);
        }
        return betMap;
    }

    protected BetUnitsMap createNeighborBetMap(List<Integer> intersectedBetPlaceIds, ChipData chipData) {
        // The local map shadows the field: this.neighborBetMap is the live state, and the local
        // one is the record for history.
        BetUnitsMap neighborBetMap = new BetUnitsMap();
        for (Integer intersectedBetPlaceId : intersectedBetPlaceIds) {
            this.neighborBetMap.addBet(intersectedBetPlaceId, chipData);
            neighborBetMap.addBet(intersectedBetPlaceId, chipData);
        }
        return neighborBetMap;
    }

    protected boolean canAddChip(List<Integer> placeIds, ChipData chipData) {
        boolean canAdd = true;
        // Repeated ids are grouped, so a place listed twice must accept twice the chip value.
        for (Map.Entry<Integer, Integer> betCount : getChipsCountMap(placeIds).entrySet()) {
            long addToBet = chipData.getValue() * betCount.getValue();
            if (!betPlacesMap.get(betCount.getKey()).canAddBet(addToBet))
                canAdd = false;
        }
        return canAdd;
    }

    protected Map<Integer, Integer> getChipsCountMap(List<Integer> betPlaceIds) {
        Map<Integer, Integer> betsCountMap = new HashMap<>();
        // Maps each id to how many times it appears in the list.
        for (int betPlaceId : betPlaceIds)
            betsCountMap.put(betPlaceId, Collections.frequency(betPlaceIds, betPlaceId));
        return betsCountMap;
    }

    protected BetHistoryItem createNeighborsItem(BetUnitsMap betMap, BetUnitsMap neighborsMap) {
        return new BetHistoryItem(betMap, neighborsMap);
    }

    @Override
    public BetActionResult addBet(Map<Integer, ChipData> chipsMap) {
        // One chip per place; this path makes no golden-chip model calls, though golden value
        // still counts as golden in the balance check.
        long addTotal = getTotalBet(chipsMap.values());
        BetActionResult result = checkAddBet(addTotal, getChipsMapGoldenBet(chipsMap));
        if (result.isNotOk())
            return result;

        if (!canAddChips(chipsMap))
            return BetActionResult.PLACE_LIMIT_EXCEEDED;

        for (Map.Entry<Integer, ChipData> chipEntry : chipsMap.entrySet()) {
            betPlacesMap.get(chipEntry.getKey()).addBet(chipEntry.getValue());
        }

        addTotalBet(addTotal);
        betHistory.addFirst(chipsToPlacesItem(chipsMap));

        return BetActionResult.OK;
    }

    protected BetHistoryItem chipsToPlacesItem(Map<Integer, ChipData> chipsMap) {
        return new BetHistoryItem(BetUnitsMap.chipsToPlaces(chipsMap));
    }

    protected boolean canAddChips(Map<Integer, ChipData> chipsMap) {
        // Every entry is checked; one refusal makes the result false.
        boolean canAdd = true;
        for (Map.Entry<Integer, ChipData> betEntry : chipsMap.entrySet()) {
            if (betPlacesMap.get(betEntry.getKey()).cantAddChip(betEntry.getValue()))
                canAdd = false;
        }
        return canAdd;
    }

    protected long getTotalBet(Collection<ChipData> chips) {
        // Sums chip values, including the golden ones.
        long total = 0;
        for (ChipData chipData : chips)
            total += chipData.getValue();
        return total;
    }

    public void updateBetStates() {
        for (BetPlace betPlace : betPlacesMap.values()) {
            betPlace.updateBetState();
        }
    }

    protected void addTotalBet(long betDelta) {
        // Negative deltas record removals; the property's listener fires on the change.
        totalBetProperty.setValue(totalBetProperty.getValue() + betDelta);
    }

    protected void saveRoundBet() {
        // States are refreshed first, then each place with a bet is copied and the neighbor map is
        // copied, or null when empty. The model then saves its own round bets so the two snapshots
        // match.
        updateBetStates();

        BetUnitsMap actualBet = new BetUnitsMap();
        for (BetPlace place : betPlacesMap.values())
            if (place.hasBet())
                actualBet.put(place.getId(), place.getBetUnit().createCopy());
        previousRoundItem = createRoundHistoryItem(actualBet, neighborBetMap.isEmpty() ? null : neighborBetMap.createCopy());

        goldenChipModel.saveRoundBets();
    }

    protected BetHistoryItem createRoundHistoryItem(BetUnitsMap actualBet, BetUnitsMap createCopy) {
        return new BetHistoryItem(actualBet, createCopy);
    }

    @Override
    public boolean isAllBetsValid() {
        updateBetStates();
        for (BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.isNotValid())
                return false;
        }
        return true;
    }

    @Override
    public List<BetPlace> getInvalidBetPlaces(BetState betState) {
        List<BetPlace> invalidBetPlaces = new ArrayList<>();
        for (BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.isNotValid() && betPlace.getBetState() == betState)
                invalidBetPlaces.add(betPlace);
        }
        return invalidBetPlaces;
    }

    @Override
    public void reset() {
        // Passing true also clears the model's previous-round chips; dropping previousRoundItem
        // makes hasGcInPreviousRound false.
        clearAllBets(true);
        previousRoundItem = null;
        betHistory.clear();
        totalBetProperty.setValue(0);
    }

    @Override
    public long getRegularBet() {
        long betTotal = 0;
        for (BetPlace betPlace : betPlacesMap.values())
            betTotal += betPlace.getRegularBet();
        return betTotal;
    }

    protected long getChipsMapGoldenBet(Map<Integer, ChipData> chipsMap) {
        // Sums the golden value of each chip in the map.
        long gcBet = 0;
        for (ChipData chipData : chipsMap.values())
            gcBet += chipData.getGoldenValue();
        return gcBet;
    }

    protected int getPlacedGcCount() {
        // Counts golden chips, not their value.
        int gcCount = 0;
        for (BetPlace betPlace : betPlacesMap.values())
            if (betPlace.hasGoldenBet())
                gcCount += betPlace.getGcValues().size();
        return gcCount;
    }

    protected long getGoldenBet() {
        long gcBet = 0;
        for (BetPlace betPlace : betPlacesMap.values())
            gcBet += betPlace.getGoldenBet();
        return gcBet;
    }

    public GoldenChipsRequestData goldenChipsRequestData(int betPlace) {
        // Builds request entries from the model's placed chips for the place, skipping bonus
        // entries whose count is 0.
        GoldenChipsList chipsList = getPlacedGoldenChips(betPlace);

        List<GoldenChipRequestData> requestList = new ArrayList<>();
        for (GoldenChipBonusData bonusData : chipsList) {
            if (bonusData.count() > 0) {
                requestList.add(GoldenChipsConverter.convertToRequestData(bonusData));
            }
        }

        return new GoldenChipsRequestData(requestList);
    }

    private GoldenChipsList getPlacedGoldenChips(int betPlace) {
        return goldenChipModel.getPlacedGoldenChips(betPlace);
    }

    @Override
    public long getTotalBet() {
        return totalBetProperty.getValue();
    }

    @Override
    public LongProperty getTotalBetProperty() {
        return totalBetProperty;
    }

    @Override
    public Map<Integer, BetPlace> getBetPlacesMap() {
        return betPlacesMap;
    }

    @Override
    public BetUnitsMap getNeighborBetMap() {
        return neighborBetMap;
    }

    @Override
    public LinkedList<BetHistoryItem> getBetHistory() {
        return betHistory;
    }

    protected boolean isDealing() {
        return RouletteGame.state().getDealState().isDealing();
    }

    public void updateGcModel(GoldenChipsList gcList, GoldenChipConfig gcConfig) {
        // A null config keeps the current one; the chip list is applied with the current deal
        // state.
        if (gcConfig != null)
            goldenChipModel.setConfiguration(gcConfig);
        goldenChipModel.updateGcBonusData(gcList, isDealing());
    }

    @Override
    public boolean hasGc() {
        // True when chips are available now or the previous round used golden chips, so a rebet
        // can offer them.
        return !getAvailableGcMap().isEmpty() || hasGcInPreviousRound();
    }

    protected boolean hasGcInPreviousRound() {
        return previousRoundItem != null && previousRoundItem.getBetMap().getGoldenBet() > 0;
    }

    @Override
    public BetHistoryItem getPreviousRoundItem() {
        return previousRoundItem;
    }

    @Override
    public boolean isGcPlaced() {
        // Requires a positive total and at least one placed golden chip.
        return getTotalBet() > 0 && !getPlacedGcMap().isEmpty();
    }

    public boolean isBetPlaced() {
        return getTotalBet() > 0;
    }

    public boolean isCoverageLimitExceed(Collection<Integer> betPlaceIds) {
        // A limit of 0 or less disables the check. The pockets of placed bets and requested places
        // are merged as a set, so overlaps count once. Example: limit 20 with 18 covered, a split
        // adding 2 new pockets gives 20 and passes, while 3 new gives 21 and fails. Requested ids
        // must exist in betPlacesMap.
        int coverageLimitMax = RouletteGame.config().getMaxPlacedPocketsAllowed();
        if (coverageLimitMax <= 0)
            return false;

        Set<Integer> placedPockets = collectPlacedPockets();
        if (betPlaceIds != null)
            for (Integer betPlaceId : betPlaceIds)
                placedPockets.addAll(betPlacesMap.get(betPlaceId).getPockets());

        return placedPockets.size() > coverageLimitMax;
    }

    protected Set<Integer> collectPlacedPockets() {
        // Pockets of every place that currently has a bet, merged into a new set.
        Set<Integer> placedPockets = new HashSet<>();
        for (BetPlace placedBetPlace : getPlacedBetPlaces())
            placedPockets.addAll(placedBetPlace.getPockets());
        return placedPockets;
    }
}
