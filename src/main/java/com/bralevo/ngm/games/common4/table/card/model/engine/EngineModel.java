/*
 * Holds the betting and turn state of a blackjack table: bet places, hands, players, the dealer, a
 * bet history and a running total bet. Player, bet place and hand maps come from an
 * EngineModelHelper, and bet limits, scoring and chip tracking are handed to two bet processors
 * and a golden chip model. Bets are added elsewhere and recorded in betHistory, and undo replays
 * entries back onto bet places, the chip model and totalBetProperty together. After betting,
 * updateActivePlayers builds the turn order, and nextActivePlayerId, setCurrentPlayerId and
 * switchToNextHand move through it.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.HandType;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.betprocessor.MainBetProcessor;
import com.bralevo.ngm.games.common4.table.card.model.engine.betprocessor.SideBetProcessor;
import com.bralevo.ngm.games.common4.table.card.model.player.BasePlayer;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.model.player.Dealer;
import com.bralevo.ngm.games.common4.table.card.model.player.Hand;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.model.player.Score;
import com.bralevo.ngm.games.common4.table.card.model.settings.BjSettings;
import com.bralevo.ngm.games.common4.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common4.table.model.BetLimits;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.LongProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class EngineModel {

    /**
     * Taken from BjGame at construction rather than from the config passed in.
     */
    protected final BjSettings settings;

    protected final RulesConfig rulesConfig;
    protected final TableConfig tableConfig;
    /**
     * The four maps and the dealer are the instances returned by the helper at construction, and
     * are never replaced afterwards.
     */
    protected final Map<Integer, Player> playersMap;
    protected final Map<Integer, BjBetPlace> betPlacesMap;
    protected final Map<Integer, Hand> handsMap;
    protected final Map<String, BjBetPlace> nonPlayerPlacesMap;
    protected final Dealer dealer;

    protected final EngineModelHelper helper;
    protected final MainBetProcessor mainBetProcessor;
    protected final SideBetProcessor sideBetProcessor;
    protected final BjGoldenChipModel gcModel;

    /**
     * Running sum of all placed bets, kept by addTotalBet and restoreTotalBet rather than
     * recomputed; its listener pushes every change out through GameContext.
     */
    protected final LongProperty totalBetProperty = new LongProperty(0L);
    /**
     * The head is the entry that undoBet removes and replays.
     */
    protected final LinkedList<BetHistoryItem> betHistory;
    protected final BetUnit doubleBetUnit = new BetUnit();
    /**
     * Insurance stakes keyed by player id, kept apart from the shared insurance bet place so that
     * one player's insurance can be undone alone.
     */
    protected final Map<Integer, BetUnit> playersInsuranceBet = new HashMap<>();
    /**
     * Stays null until setPrevRoundItem is called, and hasLastBets tests exactly that.
     */
    protected BetHistoryItem prevRoundItem;

    /**
     * Turn order for the round, filled by updateActivePlayers; activePlayerIndex is the position
     * of the next id to hand out, not of the current one.
     */
    protected final List<Integer> activePlayerIds = new ArrayList<>();
    protected Hand currentActiveHand;
    protected int currentPlayerId;
    protected int activePlayerIndex;

    protected boolean hasSuccessfulRound;

    /**
     * The bet processors and chip model are built through overridable factory methods, so a
     * subclass can supply its own, and the listener is attached last.
     */
    public EngineModel(BjConfig config, EngineModelHelper helper) {
        this.settings = BjGame.settings();
        this.rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
        betHistory = new LinkedList<>();
        this.helper = helper;
        this.tableConfig = (TableConfig) config.getConfigItem("table");
        this.playersMap = helper.getPlayersMap();
        this.betPlacesMap = helper.getBetPlacesMap();
        this.handsMap = helper.getHandsMap();
        this.nonPlayerPlacesMap = helper.getNonPlayerBetPlaces();
        this.dealer = helper.getDealer();
        this.mainBetProcessor = createMainBetProcessor();
        this.sideBetProcessor = createSideBetProcessor();
        gcModel = createGcModel(rulesConfig.getGoldenChipsVersion());
        addTotalBetListener();
    }

    private void addTotalBetListener() {
        totalBetProperty.addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable targetProperty) {
                // Reports the new total on each invalidation, so any addTotalBet, restoreTotalBet
                // or direct setValue reaches the platform.
                GameContext.cp().betChanged(totalBetProperty.getValue());
            }
        });
    }

    protected MainBetProcessor createMainBetProcessor() {
        return new MainBetProcessor();
    }

    protected SideBetProcessor createSideBetProcessor() {
        return new SideBetProcessor();
    }

    /**
     * Empties every player and the dealer but does not touch bet history, the total bet or the
     * active player list.
     */
    public void clear() {
        for (Player player : playersMap.values()) {
            player.clear();
        }
        dealer.clear();
    }

    public BetLimits getBetLimits(String limitsName) {
        return helper.getBetLimits(limitsName);
    }

    public boolean hasBet(int placeId) {
        BjBetPlace betPlace = betPlacesMap.get(placeId);
        return betPlace != null && betPlace.hasBet();
    }

    public boolean hasLastBets() {
        return prevRoundItem != null;
    }

    public boolean isBetPlaced() {
        return getTotalBet() > 0;
    }

    public long getPlayerInsuranceBet(int playerId) {
        BetUnit insuBet = playersInsuranceBet.get(playerId);
        return insuBet != null ? insuBet.getTotalBet() : 0;
    }

    public List<Integer> getNonEmptyBets() {
        List<Integer> nonEmptyBetsList = new ArrayList<>();
        for (BjBetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasBet()) {
                nonEmptyBetsList.add(betPlace.getId());
            }
        }
        return nonEmptyBetsList;
    }

    public List<Integer> getAllBets() {
        List<Integer> allBetList = new ArrayList<>();
        for (BjBetPlace betPlace : betPlacesMap.values()) {
            allBetList.add(betPlace.getId());
        }
        return allBetList;
    }

    /**
     * Gives the main bet place ids of players who have a side bet but no main bet. If no player
     * has a main bet and the dealer has a side bet, it gives every player's main bet place id
     * instead.
     */
    public List<Integer> getEmptyMainBetsWithSideBet() {
        List<Integer> emptyBetsList = new ArrayList<>();
        boolean hasAnyPlayerMainBet = false;
        for (Player player : playersMap.values()) {
            if (!mainBetProcessor.hasBet(player)) {
                if (sideBetProcessor.hasBet(player)) {
                    int betPlaceId = player.getMainHand().getBetPlace().getId();
                    emptyBetsList.add(betPlaceId);
                }
            } else {
                hasAnyPlayerMainBet = true;
            }
        }
        // Same as: no player has a main bet and the dealer has at least one side bet.
        if (!(hasAnyPlayerMainBet || !dealerHasAnySideBet())) {
            emptyBetsList = getMainBets();
        }
        return emptyBetsList;
    }

    private boolean dealerHasAnySideBet() {
        boolean res = false;
        for (BjBetPlace dealerSideBetPlace : dealer.getSideBetPlaces()) {
            if (dealerSideBetPlace.hasBet()) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Picks the last id from getEmptyMainBetsWithSideBet, using index 0 when there is one entry.
     * The list must not be empty, or get(0) throws. Gives -1 when the matching player has no side
     * bet, which can happen when the list came from the all-main-bets fallback.
     */
    public int getEmptyBetPlayerIdToScroll() {
        List<Integer> emptyMainBets = getEmptyMainBetsWithSideBet();
        int mainBetPlaceIdToScroll = emptyMainBets.get(emptyMainBets.size() > 1 ?
                emptyMainBets.size() - 1 : 0);
        for (Player player : getPlayers()) {
            if (player.getHandBetPlace(HandType.MAIN).getId() == mainBetPlaceIdToScroll
                    && playerHasAnySideBet(player)) {
                return player.getId();
            }
        }
        return -1;
    }

    /**
     * Null-safe for both the player and its side bet list, and gives false for either.
     */
    protected boolean playerHasAnySideBet(Player player) {
        boolean res = false;
        if (player != null && player.getSideBetPlaces() != null) {
            for (BjBetPlace sideBetPlace : player.getSideBetPlaces()) {
                if (sideBetPlace.getTotalBet() > 0) {
                    res = true;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Looks only at each player's main hand place, so side bets, split hands and dealer side bets
     * do not count here.
     */
    public boolean isNoBetPlaced() {
        for (Player player : playersMap.values()) {
            if (player.getMainHand().getBetPlace().hasBet()) {
                return false;
            }
        }
        return true;
    }

    public List<Integer> getMainBets() {
        List<Integer> mainBetsList = new ArrayList<>();
        for (Player player : playersMap.values()) {
            int betPlaceId = player.getMainHand().getBetPlace().getId();
            mainBetsList.add(betPlaceId);
        }
        return mainBetsList;
    }

    /**
     * Stops at the first player whose main or side bets break limits, and checks the dealer's side
     * places only if no player did.
     */
    public boolean hasExceedLimitsBets() {
        boolean res = false;
        for (Player player : playersMap.values()) {
            if (mainBetProcessor.isExceedLimit(player)
                    || sideBetProcessor.isExceedLimit(player)) {
                res = true;
                break;
            }
        }

        if (!res) {
            for (BjBetPlace dealerSideBetPlace : dealer.getSideBetPlaces()) {
                if (dealerSideBetPlace.isExceedLimit()) {
                    res = true;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * The place id must be in betPlacesMap, or betPlace is null and the call throws; getScore and
     * getBet have the same precondition for their ids.
     */
    public BetUnit copyBetUnit(int placeId) {
        BjBetPlace betPlace = betPlacesMap.get(placeId);
        return betPlace.getBetUnit().createCopy();
    }

    public BjBetPlace getBetPlace(int placeId) {
        return betPlacesMap.get(placeId);
    }

    public Score getScore(int betPlaceId) {
        Hand hand = handsMap.get(betPlaceId);
        return hand.getScore();
    }

    public Hand getHand(int betPlaceId) {
        return handsMap.get(betPlaceId);
    }

    /**
     * Returns the live map and list, not copies, so callers can change model state through them.
     */
    public Map<Integer, BetUnit> getPlayersInsuranceBet() {
        return playersInsuranceBet;
    }

    public LinkedList<BetHistoryItem> getBetHistory() {
        return betHistory;
    }

    public LongProperty getTotalBetProperty() {
        return totalBetProperty;
    }

    public BetUnit getDoubleBetUnit() {
        return doubleBetUnit;
    }

    public Map<Integer, Player> getPlayersMap() {
        return playersMap;
    }

    public Map<Integer, BjBetPlace> getBetPlacesMap() {
        return betPlacesMap;
    }

    public Map<Integer, Hand> getHandsMap() {
        return handsMap;
    }

    public BjBetPlace getNonPlayerBetPlace(String id) {
        return nonPlayerPlacesMap.get(id);
    }

    public BjBetPlace getInsuranceBetPlace() {
        return getNonPlayerBetPlace("insurance");
    }

    public Dealer getDealer() {
        return dealer;
    }

    public void setHasSuccessfulRound(boolean successfulRound) {
        this.hasSuccessfulRound = successfulRound;
    }

    /**
     * The dealer id is checked first because the dealer is not stored in playersMap.
     */
    public int getMainHandId(int playerId) {
        if (playerId == dealer.getId()) {
            return dealer.getHand().getId();
        }
        Player player = playersMap.get(playerId);
        return player.getMainHand().getId();
    }

    public void addCard(Card card, int handId) {
        handsMap.get(handId).addCard(card);
    }

    public int getInsuranceBetId() {
        return getInsuranceBetPlace().getId();
    }

    public int getDealerId() {
        return dealer.getId();
    }

    public boolean isHandDealt(int handId) {
        // The hand counts as dealt once it holds at least the configured number of cards; with 2
        // configured, a hand of 2 or 3 cards is dealt and a hand of 1 is not.
        int cardsInHand = ((CardsConfig) BjGame.configItem("cards")).getCardsForEachHand();
        return handsMap.get(handId).getCards().size() >= cardsInHand;
    }

    // *** betting functionality

    public BetUnitsMap createCurrentBetMap() {
        // Only places the table config marks as interactive are copied, each as its own BetUnit
        // copy, so later changes to the places do not reach the map.
        BetUnitsMap betMap = new BetUnitsMap();
        for (BjBetPlace betPlace : getBetPlacesMap().values()) {
            if (tableConfig.isInteractiveBetPlace(betPlace.getId())) {
                betMap.put(betPlace.getId(), betPlace.getBetUnit().createCopy());
            }
        }
        return betMap;
    }

    public boolean canUndo() {
        // Needs at least two entries, while undoBet itself works with one.
        return betHistory.size() > 1;
    }

    /**
     * Gives null and changes nothing when history is empty.
     */
    public BetHistoryItem undoBet() {
        BetHistoryItem hi = null;
        if (!betHistory.isEmpty()) {
            hi = betHistory.remove(0);
            undoHistoryItem(hi);
        }
        return hi;
    }

    /**
     * Adds up the signed totals of all entries and subtracts the sum once. An entry of -50 gives
     * totalDiff -50, so addTotalBet(+50) puts the removed amount back.
     */
    protected void undoHistoryItem(BetHistoryItem hi) {
        long totalDiff = 0;
        for (Map.Entry<Integer, BetUnit> e : hi.getBetMap().entrySet()) {
            BetUnit diff = undoBetPlaceBet(e.getKey(), e.getValue());
            totalDiff += diff.getTotalBet();
        }
        addTotalBet(-totalDiff);
    }

    /**
     * A place with a double action bet also rolls the same amount back out of doubleBetUnit,
     * before the main place is changed.
     */
    protected BetUnit undoBetPlaceBet(int placeId, BetUnit bet) {
        BjBetPlace betPlace = betPlacesMap.get(placeId);
        if (betPlace.hasDoubleActionBet()) {
            doubleBetUnit.undoBet(bet);
        }
        if (bet.getTotalBet() < 0) {
            // a negative history entry is undone by placing its absolute value back
            BetUnit betDiff = absBetUnit(bet);
            betPlace.addBet(betDiff);
            for (Long value : betDiff.getGcValues()) {
                gcModel.placeNewChip(placeId, value);
            }
        } else {
            betPlace.undoBet(bet);
            gcModel.returnChips(placeId, bet.getGcMap());
        }
        return bet;
    }

    /**
     * Gives the same instance when neither part is negative, otherwise a new unit. For regular -20
     * with golden chip values [-5], the result has regular 20 and chip values [5]. A null or empty
     * chip list gives an empty list.
     */
    public static BetUnit absBetUnit(BetUnit betUnit) {
        if (betUnit.getRegularBet() >= 0 && betUnit.getGoldenBet() >= 0) {
            return betUnit;
        }
        List<Long> absGcValues = new ArrayList<>();
        List<Long> gcValues = betUnit.getGcValues();
        if (gcValues != null && !gcValues.isEmpty()) {
            for (Long gcValue : gcValues) {
                absGcValues.add(Math.abs(gcValue));
            }
        }
        return new BetUnit(Math.abs(betUnit.getRegularBet()), absGcValues);
    }

    /**
     * Gives null and changes nothing when the player has no insurance stake; otherwise the stake
     * leaves the shared insurance place and the total together.
     */
    public BetUnit undoInsuranceBet(int playerId) {
        BetUnit insuBet = playersInsuranceBet.remove(playerId);
        if (insuBet != null) {
            BjBetPlace insuBetPlace = betPlacesMap.get(getInsuranceBetId());
            insuBetPlace.undoBet(insuBet);
            addTotalBet(-insuBet.getTotalBet());
        }
        return insuBet;
    }

    public void setPrevRoundItem(BetUnitsMap bets) {
        prevRoundItem = new BetHistoryItem(bets);
    }

    public BetHistoryItem getPrevRoundItem() {
        return prevRoundItem;
    }

    /**
     * Keeps playersMap iteration order, and counts a player when it has a main or split bet.
     */
    public List<Player> collectBettingPlayers() {
        List<Player> activePlayerList = new ArrayList<>();
        Player player;
        for (Entry<Integer, Player> e : playersMap.entrySet()) {
            player = e.getValue();
            if (player.hasMainOrSplitBet()) {
                activePlayerList.add(player);
            }
        }
        return activePlayerList;
    }

    public Collection<Player> getPlayers() {
        return playersMap.values();
    }

    public Player getPlayer(int playerId) {
        return playersMap.get(playerId);
    }

    /**
     * Gives the dealer for the dealer id and otherwise looks up playersMap, which can give null
     * for an unknown id.
     */
    public BasePlayer getBasePlayer(int playerId) {
        return playerId == dealer.getId()
                ? dealer
                : getPlayer(playerId);
    }

    public Player getPlayerByBetPlaceId(int betPlaceId) {
        int playerId = tableConfig.getPlayerIdByBetPlaceId(betPlaceId);
        return playersMap.get(playerId);
    }

    public long getTotalBet() {
        return totalBetProperty.getValue();
    }

    public long getRegularBet() {
        long regularBet = 0L;
        for (BjBetPlace betPlace : betPlacesMap.values()) {
            regularBet += betPlace.getRegularBet();
        }
        return regularBet;
    }

    /**
     * Takes signed amounts; undo paths pass negative values to lower the total.
     */
    public void addTotalBet(long amount) {
        totalBetProperty.setValue(totalBetProperty.getValue() + amount);
    }

    public void restoreTotalBet(long amount) {
        totalBetProperty.setValue(amount);
    }

    /**
     * Only newTotalBet minus rbAmount has to be covered by the balance. For newTotalBet 150,
     * rbAmount 30 and balance 110, the 120 needed is more than 110, so the result is
     * INSUFFICIENT_BALANCE.
     */
    public BetActionResult checkTotalBet(long newTotalBet, long rbAmount) {
        long balance = GameContext.user().getBalance().getAmount();
        long betDiff = newTotalBet - rbAmount;
        if (balance < betDiff) {
            checkForInsufficientBalance(balance, newTotalBet);
            return BetActionResult.INSUFFICIENT_BALANCE;
        }
        return BetActionResult.OK;
    }

    /**
     * In offline mode without balance reset, a balance that still covers the minimum bet and the
     * first listed coin size only gets an info message. In every other case an
     * InsufficientBalanceEvent with the attempted total is fired.
     */
    private void checkForInsufficientBalance(long balance, long newTotalBet) {
        long minCoinSize = TableGame.limits().getCoinSizes().get(0);
        long minBet = TableGame.limits().getMinBet();
        if (GameContext.user().isOfflineMode()
            && !rulesConfig.shouldResetBalanceIfLow()
            && balance >= minBet
            && balance >= minCoinSize) {
            TableGame.cp().showInfoMessage(null, Resources.getText("mb.insufficient"), null);
        } else {
            Events.fire(new InsufficientBalanceEvent(newTotalBet));
        }
    }

    /**
     * Only regularBet is added to the total being checked, and the golden sum, including
     * goldenBet, is passed as the amount the balance does not need to cover.
     */
    public BetActionResult checkAddBet(long regularBet, long goldenBet) {
        long newTotalBet = getTotalBet() + regularBet;
        long newGoldenBet = getGoldenBet() + goldenBet;
        return checkTotalBet(newTotalBet, newGoldenBet);
    }

    // *** Golden Chips functionality

    protected BjGoldenChipModel createGcModel(int version) {
        return new BjGoldenChipModel(version);
    }

    public BjGoldenChipModel getGcModel() {
        return gcModel;
    }

    public boolean hasPlacedGc() {
        for (BjBetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasGoldenBet()) {
                return true;
            }
        }
        return false;
    }

    public long getGoldenBet() {
        long goldenBet = 0L;
        for (BjBetPlace betPlace : betPlacesMap.values()) {
            goldenBet += betPlace.getGoldenBet();
        }
        return goldenBet;
    }

    /**
     * Always gives OK; it clears the chip model but leaves bet places, history and the total as
     * they are.
     */
    public BetActionResult returnGcBets() {
        gcModel.clearAllPlacedChips(true);
        return BetActionResult.OK;
    }

    public List<Integer> collectBetPlacesWithGc() {
        List<Integer> betPlaceIdList = new ArrayList<>();
        for (BjBetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasGoldenBet()) {
                betPlaceIdList.add(betPlace.getId());
            }
        }
        return betPlaceIdList;
    }

    /**
     * Does nothing outside betting, meaning during a round or a restored state, and then gives an
     * immutable empty list. If any place's golden bet differs from the sum of chips the chip model
     * holds for it, every golden chip is stripped. The total is then reset from the interactive
     * places even when nothing was stripped.
     */
    public List<Integer> removePlacedUnavailableGc() {
        List<Integer> updatedBetPlaceIdList = Collections.emptyList();
        BjGameState state = BjGame.state();
        if (!state.isPlayingRound() && !state.isRestored()) {
            for (BjBetPlace betPlace : betPlacesMap.values()) {
                if (betPlace.hasGoldenBet()
                        && gcModel.getPlacedGoldenChips(betPlace.getId()).getSumValue() != betPlace.getGoldenBet()) {
                    // After the first strip no place has a golden bet left, so later passes of
                    // this loop do not call it again.
                    updatedBetPlaceIdList = removeAllPlacedGc();
                }
            }
            BetUnitsMap currentBet = createCurrentBetMap();
            long newTotalBet = currentBet.getTotalBet();
            // Set directly so that the total matches the places after golden amounts are gone.
            totalBetProperty.setValue(newTotalBet);
        }
        return updatedBetPlaceIdList;
    }

    /**
     * History is cleaned first, while getTotalBet still holds the old total that
     * removeEmptyTableHistoryTail walks down from; then the chip model is cleared, then each place
     * that had golden chips is stripped and its id collected.
     */
    protected List<Integer> removeAllPlacedGc() {
        removeAllGcFromHistory();
        gcModel.clearAllPlacedChips(true);
        List<Integer> updatedBetPlaceIdList = new LinkedList<>();
        for (BjBetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasGoldenBet()) {
                removeAllPlacedGc(betPlace);
                updatedBetPlaceIdList.add(betPlace.getId());
            }
        }
        return updatedBetPlaceIdList;
    }

    protected void removeAllPlacedGc(BjBetPlace betPlace) {
        clearGcValues(betPlace.getBetUnit());
        // The double action unit is stripped too, so a doubled golden stake does not stay behind.
        clearGcValues(betPlace.getDoubleActionBet());
    }

    /**
     * Rebuilds the unit in place with only its regular amount, so that callers holding this unit
     * see the change.
     */
    protected void clearGcValues(BetUnit betUnit) {
        BetUnit regularBet = new BetUnit(betUnit.getRegularBet(), null);
        betUnit.clearBet();
        betUnit.addBet(regularBet);
    }

    /**
     * Items left with no entries are dropped while iterating, and the trailing entries no longer
     * backed by the total are trimmed afterwards.
     */
    protected void removeAllGcFromHistory() {
        Iterator<BetHistoryItem> i = betHistory.iterator();
        while (i.hasNext()) {
            BetHistoryItem historyItem = i.next();
            removeAllGcFromHistory(historyItem);
            if (historyItem.getBetMap().isEmpty()) {
                i.remove();
            }
        }
        removeEmptyTableHistoryTail();
    }

    /**
     * A mixed entry keeps its regular part; a purely golden entry is removed from the item.
     */
    protected void removeAllGcFromHistory(BetHistoryItem historyItem) {
        Iterator<Entry<Integer, BetUnit>> j = historyItem.getBetMap().entrySet().iterator();
        while (j.hasNext()) {
            Entry<Integer, BetUnit> fj = j.next();
            BetUnit betUnit = fj.getValue();
            if (betUnit.getGoldenBet() != 0) {
                if (betUnit.getRegularBet() != 0) {
                    clearGcValues(betUnit);
                } else {
                    j.remove();
                }
            }
        }
    }

    /**
     * Walks from the head, subtracting each item's total from the current table total, and once
     * the running value is exactly zero removes every remaining item. With total 30 and item
     * totals 20, 10, 15, the third item is removed.
     */
    protected void removeEmptyTableHistoryTail() {
        long tbIter = getTotalBet();
        Iterator<BetHistoryItem> i = betHistory.iterator();
        while (i.hasNext()) {
            BetHistoryItem historyItem = i.next();
            if (tbIter == 0) {
                i.remove();
            } else {
                tbIter -= historyItem.getBetMap().getTotalBet();
            }
        }
    }

    // *** round processing functionality

    public Hand getCurrentActiveHand() {
        return currentActiveHand;
    }

    public void setCurrentActiveHand(Hand currentActiveHand) {
        this.currentActiveHand = currentActiveHand;
    }

    public int getCurrentPlayerId() {
        return currentPlayerId;
    }

    /**
     * Dealer turn is marked by the current player id equalling the dealer id, not by a separate
     * flag.
     */
    public boolean isDealerActive() {
        return currentPlayerId == getDealerId();
    }

    public void setCurrentPlayerId(int currentPlayerId) {
        this.currentPlayerId = currentPlayerId;
    }

    public void clearActivePlayers() {
        activePlayerIds.clear();
        activePlayerIndex = 0;
    }

    /**
     * Rebuilds the turn order from scratch and resets the index. It keeps betting players whose
     * last deal state the game state reports as passed, in collectBettingPlayers order. Gives the
     * live list.
     */
    public List<Integer> updateActivePlayers() {
        clearActivePlayers();

        BjGameState state = BjGame.state();
        List<Player> playerList = collectBettingPlayers();

        Player player;
        for (int i = 0, n = playerList.size(); i < n; i++) {
            player = playerList.get(i);
            if (state.isDealStatePassed(player.getLastDealState())) {
                activePlayerIds.add(player.getId());
            }
        }
        return activePlayerIds;
    }

    public boolean isCurrentPlayerInsurable() {
        return isPlayerInsurable(currentPlayerId);
    }

    /**
     * A player is insurable only while its insurance is unresolved and its main bet place holds no
     * golden chips.
     */
    protected boolean isPlayerInsurable(int playerId) {
        Player player = playersMap.get(playerId);
        if (player.isInsuranceResolved()) {
            return false;
        }
        return isInsuranceAllowedForPlayer(playerId);
    }

    protected boolean isInsuranceAllowedForPlayer(int playerId) {
        Player player = playersMap.get(playerId);
        BjBetPlace betPlace = player.getMainHand().getBetPlace();
        return !betPlace.hasGoldenBet();
    }

    public boolean hasNextActivePlayer() {
        return activePlayerIds.size() > activePlayerIndex;
    }

    /**
     * Compares player ids by value against currentPlayerId, not list positions, so it relies on
     * ids rising in turn order.
     */
    public boolean hasNextActiveInsurablePlayer() {
        if (!hasNextActivePlayer()) {
            return false;
        }
        for (Integer playerId : activePlayerIds) {
            if (playerId > currentPlayerId && isPlayerInsurable(playerId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * nextActivePlayerId has already advanced the index, so the current player sits at
     * activePlayerIndex - 1. Index 1 means the current player came first. Otherwise earlier
     * players are checked for golden-chip-free main bets only, whether or not their insurance is
     * resolved.
     */
    public boolean isCurrentPlayerFirstInsurable() {
        if (activePlayerIndex == 1) {
            return true;
        }
        for (int i = 0; i < activePlayerIndex - 1; i++) {
            if (isInsuranceAllowedForPlayer(activePlayerIds.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Call only while hasNextActivePlayer is true, or get throws; it does not change
     * currentPlayerId.
     */
    public int nextActivePlayerId() {
        Integer id = activePlayerIds.get(activePlayerIndex);
        activePlayerIndex++;
        return id;
    }

    public Player getCurrentPlayer() {
        return playersMap.get(currentPlayerId);
    }

    /**
     * Works for the dealer as well, since getBasePlayer maps the dealer id to the dealer.
     */
    public void switchToNextHand() {
        BasePlayer basePlayer = getBasePlayer(currentPlayerId);
        currentActiveHand = basePlayer.nextActiveHand();
    }

    public long getBet(int betPlaceId) {
        return betPlacesMap.get(betPlaceId).getTotalBet();
    }

}
