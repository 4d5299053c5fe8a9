/*
 * Computes blackjack payouts and credits them to the balance manager's running current win. Hand
 * outcomes and payout multipliers come from a HandCalculator, and side bet multipliers come from
 * calculators looked up by side bet type. Win types must be stored first, by calculateSideBetWin
 * for players and calculateDealerWinType for the dealer, because getSideBetWin and getDealerBetWin
 * read them back. calculateResults settles every player's main and split hands, the dealer side
 * bets, returned double bets and insurance, then returns the accumulated win. When golden-chip
 * deduction is enabled, golden stake is subtracted from each non-zero credit, and every fractional
 * amount is floored.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.calculator;

import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common4.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common4.table.card.model.engine.balance.IBalanceManager;
import com.bralevo.ngm.games.common4.table.card.model.engine.calculator.hand.HandCalculator;
import com.bralevo.ngm.games.common4.table.card.model.engine.calculator.side.ISideBetCalculator;
import com.bralevo.ngm.games.common4.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common4.table.card.model.player.Dealer;
import com.bralevo.ngm.games.common4.table.card.model.player.Hand;
import com.bralevo.ngm.games.common4.table.card.model.player.Player;
import com.bralevo.ngm.games.common4.table.card.model.player.PlayerHand;
import com.bralevo.ngm.games.common4.table.card.model.player.Score;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Win calculation for the blackjack game
 */
public class WinCalculator implements IWinCalculator {

    /**
     * The config lookups run during field initialisation, before the constructor body, so each
     * instance reads the config at creation.
     */
    protected final TableConfig tableConfig = (TableConfig) BjGame.configItem("table");
    protected final RulesConfig rulesConfig = (RulesConfig) BjGame.configItem("rules");
    protected final EngineModel engineModel;
    protected final IBalanceManager balanceManager;
    protected final Dealer dealer;
    protected final HandCalculator handCalculator;
    protected final DynamicFactory<ISideBetCalculator> sideBetCalculators;
    /**
     * Cached once at construction, so a later change to the rules is not seen by this instance.
     */
    protected final boolean gcDeductionEnabled;

    public WinCalculator(EngineModel engineModel, IBalanceManager balanceManager) {
        this.engineModel = engineModel;
        this.balanceManager = balanceManager;
        this.dealer = engineModel.getDealer();
        // This overridable factory runs inside the constructor, so an override executes before the
        // subclass's own field initialisers have run.
        this.handCalculator = createHandCalculator();
        this.sideBetCalculators = createSideBetCalculators();
        this.gcDeductionEnabled = rulesConfig.isGcDeductionEnabled();
    }

    private DynamicFactory<ISideBetCalculator> createSideBetCalculators() {
        // Lookups by an unknown type can return null. getSideBetWin guards against that case.
        return new DynamicFactory<>("side_bet_calculators");
    }

    protected HandCalculator createHandCalculator() {
        return new HandCalculator();
    }

    @Override
    public boolean isAnyPlayerCanPlay() {
        // Only betting players are checked. The result is true at the first hand that has a stake
        // and is neither bust nor blackjack.
        for (Player player : engineModel.collectBettingPlayers()) {
            if (isPlayerCanPlay(player)) {
                return true;
            }
        }
        return false;
    }

    protected boolean isPlayerCanPlay(Player player) {
        return isHandCanPlay(player.getMainHand()) || isHandCanPlay(player.getSplitHand());
    }

    protected boolean isHandCanPlay(PlayerHand hand) {
        // A hand whose place has no stake cannot play, whatever its score.
        boolean hasBet = engineModel.hasBet(hand.getBetPlace().getId());
        Score score = hand.getScore();
        return hasBet && !score.isBust() && !score.isBlackjack();
    }

    @Override
    public long addBlackjackWin(int playerId, int handId) {
        // Pays a blackjack immediately, but only when the dealer cannot also reach blackjack. The
        // amount comes from getBetWin, so it includes the stake: bet 10 at payout 1.5 gives 25. It
        // is always computed on the player's main bet place.
        Score score = engineModel.getHand(handId).getScore();
        if (score.isBlackjack() && !dealer.isBlackjackPossible()) {
            score.setResult("blackjack");
            BjBetPlace mainBetPlace = engineModel.getPlayer(playerId).getMainHand().getBetPlace();
            long blackjackWin = getBetWin(score, mainBetPlace.getId());
            // For the dealer's own hand the amount is returned but not credited.
            if (handId != engineModel.getDealer().getHand().getId()) {
                blackjackWin = deductGcFromWin(mainBetPlace.getBetUnit(), blackjackWin);
                balanceManager.addToCurrentWin(blackjackWin);
            }
            return blackjackWin;
        }
        return 0;
    }

    @Override
    public long calculateSideBetWin(Player player, String sideBetType) {
        BjBetPlace betPlace = player.getSideBetPlace(sideBetType);
        // A missing place yields 0, and no win type is stored for it.
        if (betPlace == null) {
            return 0;
        }

        String winType = calculateWinType(player, sideBetType);
        player.setWinType(sideBetType, winType);

        // On a positive payoff, stake plus payoff is credited: stake 10 at multiplier 2 gives 20,
        // and 30 is credited. On a negative payoff only the stake is credited. On zero, nothing is
        // credited.
        long sideBetPayoff = getSideBetWin(player, sideBetType);
        if (sideBetPayoff > 0) {
            long payoff = betPlace.getTotalBet() + sideBetPayoff;
            payoff = deductGcFromWin(betPlace.getBetUnit(), payoff);
            balanceManager.addToCurrentWin(payoff);
        } else if (sideBetPayoff < 0) {
            long lostWin = deductGcFromWin(betPlace.getBetUnit(), betPlace.getTotalBet());
            balanceManager.addToCurrentWin(lostWin);
        }
        return sideBetPayoff;
    }

    /**
     * The type is "none" without a side bet. Otherwise it is judged from the player's main hand
     * cards against the dealer's cards.
     */
    protected String calculateWinType(Player player, String sideBetType) {
        if (!player.hasSideBet(sideBetType)) {
            return "none";
        }
        ISideBetCalculator sideBetCalculator = sideBetCalculators.get(sideBetType);
        return sideBetCalculator.getWinType(player.getMainHand().getCards(), dealer.getHand().getCards());
    }

    @Override
    public long getSideBetWin(Player player, String sideBetType) {
        // Reads the win type stored earlier. The multiplier times the stake is floored: 1.5 × 25 =
        // 37.5 gives 37.
        String winType = player.getWinType(sideBetType);
        ISideBetCalculator sideBetCalculator = sideBetCalculators.get(sideBetType);
        if (sideBetCalculator == null) {
            Logger.getLogger(getClass()).warn("Calculator for side bet type '" + sideBetType + "' is null");
            return 0;
        }
        long stake = player.getSideBetPlace(sideBetType).getTotalBet();
        double payoff = sideBetCalculator.getPayout(winType) * stake;
        return roundSideBetWinning(payoff);
    }

    @Override
    public void calculateDealerWinType(String sideBetType) {
        if (dealer.hasSideBet(sideBetType)) {
            ISideBetCalculator sideBetCalculator = sideBetCalculators.get(sideBetType);
            List<Card> dealerCards = dealer.getHand().getCards();
            // The dealer's side bet is judged on the dealer's cards alone, with no opposing hand.
            String dealerWinType = sideBetCalculator.getWinType(dealerCards, null);
            dealer.setWinType(sideBetType, dealerWinType);
        }
    }

    @Override
    public long getDealerBetWin(String sideBetType) {
        // Reads the type stored by calculateDealerWinType, so that call must come first for each
        // side bet type.
        String winType = dealer.getWinType(sideBetType);
        ISideBetCalculator sideBetCalculator = sideBetCalculators.get(sideBetType);
        long stake = dealer.getSideBetPlace(sideBetType).getTotalBet();
        double payoff = sideBetCalculator.getPayout(winType) * stake;
        return roundSideBetWinning(payoff);
    }

    @Override
    public long calculateResults() {
        // Each player's main hand is settled before the split hand. Then come the dealer side
        // bets, which are credited (win plus stake) only when positive, then the double bets, and
        // last the insurance.
        Score dealerScore = dealer.getHand().getScore();
        for (Player player : engineModel.getPlayers()) {
            addHandWinToCurrentWin(player.getMainHand(), dealerScore);
            addHandWinToCurrentWin(player.getSplitHand(), dealerScore);
        }

        String[] sideBetTypes = rulesConfig.getSideBetTypes();
        for (String sideBetType : sideBetTypes) {
            long dealerBetWin = getDealerBetWin(sideBetType);
            if (dealerBetWin > 0) {
                BjBetPlace betPlace = dealer.getSideBetPlace(sideBetType);
                long payoff = dealerBetWin + betPlace.getTotalBet();
                payoff = deductGcFromWin(betPlace.getBetUnit(), payoff);
                balanceManager.addToCurrentWin(payoff);
            }
        }

        BetUnit doubleBets = engineModel.getDoubleBetUnit();
        if (dealer.isReturnDoubleBet() && doubleBets.hasBet()) {
            balanceManager.addToCurrentWin(deductGcFromWin(doubleBets, doubleBets.getTotalBet()));
        }
        // On a dealer blackjack, the insurance payout is credited together with the insurance
        // stake itself.
        if (dealer.getHand().getScore().isBlackjack()) {
            long total = getInsuranceWin() + getInsuranceBet();
            balanceManager.addToCurrentWin(total);
        }
        return balanceManager.getCurrentWin();
    }

    protected void addHandWinToCurrentWin(PlayerHand hand, Score dealerScore) {
        // Deduction runs twice: first against the place's unit, then against its double action
        // bet. With deduction on, a win of 100, place gold 10 and double gold 5 gives 90, then 85.
        // A zero win passes both unchanged.
        long handWin = calculateHand(hand, dealerScore);
        handWin = deductGcFromWin(hand.getBetPlace().getBetUnit(), handWin);
        long doubleBetsWin = deductGcFromWin(hand.getBetPlace().getDoubleActionBet(), handWin);
        balanceManager.addToCurrentWin(doubleBetsWin);
    }

    protected long calculateHand(PlayerHand playerHand, Score dealerScore) {
        Score playerScore = playerHand.getScore();
        // This is the same condition under which addBlackjackWin pays, so such a hand adds nothing
        // here and is not paid twice.
        if (playerScore.isBlackjack() && !dealer.isBlackjackPossible()) {
            return 0;
        }
        setHandResult(playerHand, dealerScore);

        return getBetWin(playerScore, playerHand.getBetPlace().getId());
    }

    /**
     * A push returns just the stake. A positive payout returns the stake times (1 + payout),
     * floored: bet 10 at 1.5 gives 25. Anything else yields 0.
     */
    protected long getBetWin(Score score, int betPlaceId) {
        if (score.isPush()) {
            return engineModel.getBet(betPlaceId);
        } else {
            double payout = handCalculator.getPayout(score);
            if (payout > 0) {
                long bet = engineModel.getBet(betPlaceId);
                return roundMainBetWinning(bet * (1 + payout));
            } else {
                return 0;
            }
        }
    }

    protected void setHandResult(Hand hand, Score dealerScore) {
        // A hand with no cards, such as an unused split hand, keeps no result.
        if (!hand.getCards().isEmpty()) {
            Score handScore = hand.getScore();
            String result = handCalculator.getResult(handScore, dealerScore);
            handScore.setResult(result);
        }
    }

    @Override
    public List<Integer> getWinBetIds() {
        // Collected in order: dealer side bet places holding bets, then the insurance place if
        // staked, then staked places that the table config maps to a player.
        List<Integer> winBetsIds = new ArrayList<>();
        for (BjBetPlace betPlace : dealer.getSideBetPlaces()) {
            if (betPlace.hasBet()) {
                winBetsIds.add(betPlace.getId());
            }
        }
        long insuranceBet = getInsuranceBet();
        if (insuranceBet > 0) {
            winBetsIds.add(engineModel.getInsuranceBetId());
        }

        Collection<BjBetPlace> betPlaces = engineModel.getBetPlacesMap().values();
        for (BjBetPlace betPlace : betPlaces) {
            int betPlaceId = betPlace.getId();
            if (betPlace.hasBet() && isPlayerBetPlace(betPlaceId)) {
                winBetsIds.add(betPlaceId);
            }
        }

        return winBetsIds;
    }

    protected boolean isPlayerBetPlace(int betPlaceId) {
        Integer playerId = tableConfig.getPlayerIdByBetPlaceId(betPlaceId);
        return playerId != null;
    }

    @Override
    public long getWinBetToAdd(Score score, int betId) {
        // Unlike getBetWin, no stake is added here: only bet × payout, floored.
        double payout = handCalculator.getPayout(score);
        return roundMainBetWinning(engineModel.getBet(betId) * payout);
    }

    /**
     * Example: with deduction on, a win of 50 with 20 of golden stake becomes 30. A zero amount
     * stays 0 even with golden stake.
     */
    protected long deductGcFromWin(BetUnit betUnit, long bet) {
        // When enabled, the golden chip value is deducted from a non-zero win
        return gcDeductionEnabled && (bet != 0) ? bet - betUnit.getGoldenBet(): bet;
    }

    @Override
    public long getInsuranceWin() {
        Score score = dealer.getHand().getScore();
        // The insurance multiplier depends on the dealer's score and is applied to the insurance
        // stake, then floored.
        double handPayout = handCalculator.getInsurancePayout(score);
        long insuranceBet = getInsuranceBet();
        return roundInsuranceWinning(insuranceBet * handPayout);
    }

    protected long getInsuranceBet() {
        return engineModel.getInsuranceBetPlace().getTotalBet();
    }

    @Override
    public ISideBetCalculator getSideBetCalculator(String type) {
        return sideBetCalculators.get(type);
    }

    /**
     * Each of the three rounding hooks delegates to roundDownWinning, so overriding one changes
     * rounding only for that kind of bet.
     */
    protected long roundMainBetWinning(double value) {
        return roundDownWinning(value);
    }

    protected long roundSideBetWinning(double value) {
        return roundDownWinning(value);
    }

    protected long roundInsuranceWinning(double value) {
        return roundDownWinning(value);
    }

    /**
     * Math.floor rounds toward negative infinity, so a negative amount rounds away from zero: -2.5
     * gives -3, and 37.9 gives 37.
     */
    protected long roundDownWinning(double value) {
        return (long) Math.floor(value);
    }

}
