/*
 * Holds the player's bet, balance, reel display and win calculators, and ties them together for
 * one slot round. Bet changes first build a candidate total bet, then pass it through
 * checkTotalBet, which applies the configured limit and balance behaviours before the new value is
 * written. calculate runs the enabled calculators over the display, sorts the wins and scales them
 * by bet, mode and payline multipliers; applyWinnings then credits their rounded sum. The mode
 * stack from SlotGame.state() decides both the win multiplier and which named win-range resolver
 * is used. setDisplay, setCalculators and setWinRangeResolvers must be called before reset,
 * calculate or getWinRange.
 */
package com.bralevo.ngm.games.common4.slot.model.engine;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.model.user.Balance;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.slot.events.BetLimitExceededEvent;
import com.bralevo.ngm.games.common4.slot.events.BetLimitTooLowEvent;
import com.bralevo.ngm.games.common4.slot.events.BetMaxEvent;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration.InsufficientBalanceBehavior;
import com.bralevo.ngm.games.common4.slot.model.engine.math.IFeatureCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.IWinCalculator;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.RoundWinComparator;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

@Dynamic(Dynamic.Type.INHERITORS)
public class SlotEngine {

    protected Comparator<RoundWin> winComparator = new RoundWinComparator();
    protected Map<String, IWinRangeResolver> winRangeResolvers;
    protected List<IWinCalculator> calculators;
    protected IDisplay display;
    private Random random = new Random();
    protected EventBus eventBus = Events.getEventBus();

    /**
     * Limits are fetched once when the engine is built, and a value of 0 for either limit means
     * that limit is not enforced.
     */
    private final GameLimits gameLimits = SlotGame.limits();

    protected Balance balance;
    protected SlotGameConfiguration config;
    protected Bet bet;
    protected Stack<Bet> betsStack;

    /**
     * The starting bet is built from the configured defaults. The display is not set here, so it
     * must be supplied through setDisplay before reset is called.
     */
    public SlotEngine() {
        this.config = SlotGame.config();
        this.balance = GameContext.user().getBalance();
        this.bet = new Bet(config.getCoinSize(), config.getCoinsPerLine(), config.getSelectedLines(), config.getTotalBetMultiplier());
        this.betsStack = new Stack<>();
    }

    /**
     * Compares the candidate total with the current total to decide which limit applies. Under
     * BET_CHANGE, a raise is checked against the maximum and anything else against the minimum;
     * under BET_INCREASE, only raises are checked. Limit events are fired even when silent is
     * true, because silent only suppresses the insufficient-balance event.
     */
    protected boolean checkTotalBet(long totalBet, boolean silent) {
        long total = bet.getTotalBet();
        boolean result = true;
        if (config.getBetLimitBehavior() == InsufficientBalanceBehavior.BET_CHANGE) {
            result = (totalBet > total) ? !isLimitExceeded(totalBet) : !isLimitTooLow(totalBet);
        } else if (config.getBetLimitBehavior() == InsufficientBalanceBehavior.BET_INCREASE) {
            if (totalBet > total) {
                result = !isLimitExceeded(totalBet);
            }
        }
        if (result) {
            if (config.getInsufficientBalanceBehavior() == InsufficientBalanceBehavior.SPIN || config.getInsufficientBalanceBehavior() == InsufficientBalanceBehavior.SERVER_MANAGED) {
                return true;
            }
            // When the balance cannot cover the candidate, BET_INCREASE still allows lowering or
            // keeping the bet, while other behaviours allow only the same total. With a balance of
            // 50, a current total of 100 and a candidate of 80, BET_INCREASE accepts the change
            // and the others reject it.
            if (balance.getAmount() < totalBet) {
                if (config.getInsufficientBalanceBehavior() == InsufficientBalanceBehavior.BET_INCREASE) {
                    result = totalBet <= total;
                } else {
                    result = totalBet == total;
                }
            }
            if (!result && !silent) {
                // The event carries the current total, not the rejected candidate.
                eventBus.fireEvent(new InsufficientBalanceEvent(bet.getTotalBet()));
            }
        }
        return result;
    }

    /**
     * Checks the bet already set, before a spin. Limit checks are skipped only when the bet-limit
     * behaviour is SERVER_MANAGED, and the balance check is skipped when the insufficient-balance
     * behaviour is SERVER_MANAGED.
     */
    public boolean checkBalance() {
        if (config.getBetLimitBehavior() != InsufficientBalanceBehavior.SERVER_MANAGED) {
            if (isLimitExceeded() || isLimitTooLow()) {
                return false;
            }
        }
        if (config.getInsufficientBalanceBehavior() == InsufficientBalanceBehavior.SERVER_MANAGED) {
            return true;
        }
        if (balance.getAmount() < bet.getTotalBet()) {
            eventBus.fireEvent(new InsufficientBalanceEvent(bet.getTotalBet()));
            return false;
        }
        return true;
    }

    private boolean isLimitExceeded() {
        return isLimitExceeded(bet.getTotalBet());
    }

    private boolean isLimitExceeded(long totalBet) {
        if (gameLimits.getMaxBet() != 0 && gameLimits.getMaxBet() < totalBet) {
            eventBus.fireEvent(new BetLimitExceededEvent(gameLimits.getMaxBet()));
            return true;
        }
        return false;
    }

    private boolean isLimitTooLow() {
        return isLimitTooLow(bet.getTotalBet());
    }

    private boolean isLimitTooLow(long totalBet) {
        if (gameLimits.getMinBet() != 0 && gameLimits.getMinBet() > totalBet) {
            eventBus.fireEvent(new BetLimitTooLowEvent(gameLimits.getMinBet()));
            return true;
        }
        return false;
    }

    public int getWinRange(long win) {
        IWinRangeResolver resolver = getWinRangeResolver();
        return resolver.getWinRange(win);
    }

    /**
     * Returns the resolver keyed by the name of the first mode, in the stack's iteration order,
     * that is active or is a free-spins mode with extra spins still pending and that has an entry
     * in the map. If none matches, the "regular" entry is used, and the result is null if that key
     * is missing.
     */
    public IWinRangeResolver getWinRangeResolver() {
        for (GameMode mode : SlotGame.state().getModeStack()) {
            if (mode.isActive() || (mode instanceof FreeSpinsMode && ((FreeSpinsMode) mode).getMoreFreeSpins() > 0)) {
                if (winRangeResolvers.containsKey(mode.getName())) {
                    return winRangeResolvers.get(mode.getName());
                }
            }
        }
        return winRangeResolvers.get("regular");
    }

    public List<RoundWin> calculate() {
        return calculate(null);
    }

    /**
     * A null feature runs every enabled calculator. TRUE runs only IFeatureCalculator instances
     * and FALSE runs only the others. Each calculator receives the wins collected so far.
     */
    public List<RoundWin> calculate(Boolean feature) {
        List<RoundWin> result = new ArrayList<>();
        // The multiplier is read before any calculator runs, so the whole result is scaled by the
        // modes active at the start.
        double multiplier = getWinMultiplier();
        for (IWinCalculator calculator : calculators) {
            if (calculator.isEnabled()) {
                if (feature != null && feature != calculator instanceof IFeatureCalculator) {
                    continue;
                }
                List<RoundWin> calcWins = calculator.calculate(display, result);
                if (calcWins != null) {
                    // Without global sort, each calculator's wins are sorted on their own and kept
                    // in calculator order. With global sort, the combined list is sorted once
                    // after the loop.
                    if (winComparator != null && !config.isGlobalSort()) {
                        Collections.sort(calcWins, winComparator);
                    }
                    result.addAll(calcWins);
                }
            }
        }
        if (winComparator != null && config.isGlobalSort()) {
            Collections.sort(result, winComparator);
        }
        prepareWinnings(result, multiplier);
        return result;
    }

    /**
     * The win processor may change the amount, and its return value is what gets added to the
     * balance and returned.
     */
    public long applyWinnings(List<RoundWin> wins) {
        long totalWin = SlotGame.winProcessor().addWin(getTotalWin(wins));
        balance.add(totalWin);
        return totalWin;
    }

    protected void prepareWinnings(List<RoundWin> wins) {
        prepareWinnings(wins, getWinMultiplier());
    }

    /**
     * Sets each win to payout multiplier times bet base times mode multiplier, and for line wins
     * also times the payline's own multiplier. Line numbers are 1-based, so they are shifted to
     * index the payline list. For example, a LINE_BET payout of 5 with 10 per line, a mode
     * multiplier of 2 and a payline multiplier of 1 gives 5 * 10 * 2 * 1 = 100.
     */
    protected void prepareWinnings(List<RoundWin> wins, double winMultiplier) {
        for (RoundWin win : wins) {
            double payoutMultiplier = (win.getPayout().getType() == IPayout.Type.LINE_BET) ? bet.getBetPerLine() : bet.getTotalBet();
            payoutMultiplier *= winMultiplier;
            if (win.getType() == RoundWin.Type.LINE) {
                payoutMultiplier *= ((Payline) config.getPaylines().get(win.getLineNumber() - 1)).getMultiplier();
            }
            win.setWin(win.getPayout().getMultiplier() * payoutMultiplier);
        }
    }

    /**
     * The fractional wins are summed first and rounded once, so 33.4 + 33.4 + 33.4 gives 100
     * instead of three separately rounded values.
     */
    public long getTotalWin(List<RoundWin> wins) {
        double win = 0;
        for (RoundWin win1 : wins) {
            win += win1.getWin();
        }
        return MathUtils.round(win);
    }

    /**
     * Multiplies the multipliers of all active ReelsSpinMode entries, so active multipliers of 2
     * and 3 give 6. With none active, the result is 1.
     */
    protected float getWinMultiplier() {
        float result = 1f;
        for (GameMode mode : SlotGame.state().getModeStack()) {
            if (mode.isActive()) {
                if (mode instanceof ReelsSpinMode) {
                    result *= ((ReelsSpinMode) mode).getWinMultiplier();
                }
            }
        }
        return result;
    }

    public Comparator<RoundWin> getWinComparator() {
        return winComparator;
    }

    public void setWinComparator(Comparator<RoundWin> winComparator) {
        this.winComparator = winComparator;
    }

    public Balance getBalance() {
        return balance;
    }

    public Bet getBet() {
        return bet;
    }

    /**
     * The values are copied into the existing Bet object, so references already handed out by
     * getBet stay current. reset, by contrast, replaces the object.
     */
    public void setBet(Bet newBet) {
        bet.setBet(newBet);
    }

    /**
     * A clone is pushed so that later edits to the live bet do not change the saved copy. The
     * overload below pushes the given object itself.
     */
    public void saveBet() {
        betsStack.push((Bet) bet.clone());
    }

    public void saveBet(Bet bet) {
        betsStack.push(bet);
    }

    /**
     * With nothing saved, coins per line is reset to the configured default when the coins
     * multiplier is unsupported or the current value is outside 1 to the configured maximum.
     */
    public void restoreBet() {
        if (betsStack.size() > 0) {
            setBet(betsStack.pop());
        } else if (!config.isCoinsMultiplierSupported() || (bet.getCoinsPerLine() <= 0 || bet.getCoinsPerLine() > config.getMaxCoinsPerLine())) {
            bet.setCoinsPerLine(config.getCoinsPerLine());
        }
    }

    public IDisplay getDisplay() {
        return display;
    }

    public void setDisplay(IDisplay display) {
        this.display = display;
        resetDisplay();
    }

    public void setCalculators(List<IWinCalculator> calculators) {
        this.calculators = calculators;
    }

    public Map<String, IWinRangeResolver> getWinRangeResolvers() {
        return winRangeResolvers;
    }

    public void setWinRangeResolvers(Map<String, IWinRangeResolver> winRangeResolvers) {
        this.winRangeResolvers = winRangeResolvers;
    }

    public boolean setCoinSize(long coinSize) {
        return setCoinSize(coinSize, false);
    }

    /**
     * The candidate total is built with the new coin size in place of the current one. For
     * example, 2 coins per line * coin size 5 * 10 math lines * multiplier 1 gives 100. The bet is
     * changed only if checkTotalBet accepts that total.
     */
    public boolean setCoinSize(long coinSize, boolean silent) {
        if (config.isCoinSizeSupported()) {
            long totalBet = MathUtils.round(bet.getCoinsPerLine() * coinSize * bet.getMathLines() * bet.getTotalBetMultiplier());
            if (checkTotalBet(totalBet, silent)) {
                bet.setCoinSize(coinSize);
                return true;
            }
        }
        return false;
    }

    public boolean setCoinsPerLine(int coinsPerLine) {
        return setCoinsPerLine(coinsPerLine, false);
    }

    public boolean setCoinsPerLine(int coinsPerLine, boolean silent) {
        if (config.isCoinsMultiplierSupported()) {
            long totalBet = MathUtils.round(bet.getCoinSize() * coinsPerLine * bet.getMathLines() * bet.getTotalBetMultiplier());
            if (checkTotalBet(totalBet, silent)) {
                bet.setCoinsPerLine(coinsPerLine);
                return true;
            }
        }
        return false;
    }

    public boolean setLines(int lines) {
        return setLines(lines, false);
    }

    /**
     * When a lines-cost table is configured, the selected line count is mapped to the number of
     * lines charged for the bet, and a count missing from the table is rejected. Without a table,
     * the line count is charged as it is.
     */
    public boolean setLines(int lines, boolean silent) {
        if (!config.isFixedLines()) {
            Map<Integer, Long> math = SlotGame.config().getLinesCosts();
            long mathLines;
            if (math == null || math.isEmpty()) {
                mathLines = lines;
            } else {
                Long tmp = math.get(lines);
                if (tmp == null) {
                    Logger.error("[SlotEngine] Cannot set lines. Invalid number selected.");
                    return false;
                } else {
                    mathLines = tmp;
                }
            }
            long totalBet = MathUtils.round(bet.getCoinSize() * bet.getCoinsPerLine() * mathLines * bet.getTotalBetMultiplier());
            if (checkTotalBet(totalBet, silent)) {
                bet.setLines(lines);
                return true;
            }
        }
        return false;
    }

    /**
     * Uses every configured payline as the line count. Unlike the setters above, it charges that
     * count directly and does not look it up in the lines-cost table.
     */
    public boolean setMaxBet() {
        if (config.isBetMaxSupported() && !config.isFixedLines()) {
            long totalBet = MathUtils.round(bet.getCoinSize() * bet.getCoinsPerLine() * config.getPaylines().size() * bet.getTotalBetMultiplier());
            if (checkTotalBet(totalBet, false)) {
                bet.setLines(config.getPaylines().size());
                eventBus.fireEvent(new BetMaxEvent(bet));
                return true;
            }
        }
        return false;
    }

    public void reset() {
        resetDisplay();
        bet = new Bet(config.getCoinSize(), config.getCoinsPerLine(), config.getSelectedLines(), config.getTotalBetMultiplier());
        betsStack.clear();
    }

    /**
     * The reels always come from the "regular" feature's reel set. The configured default stops
     * are used when present; otherwise each reel gets a random stop.
     */
    protected void resetDisplay() {
        display.reset();
        display.setReels((List) config.getReels().get(((ReelsSpinFeature) config.getFeatures().get("regular")).getReelsSet()));
        List<Integer> stops = config.getReelsConfig().getDefaultStops();
        display.update(stops == null ? getRandomReelStops() : stops);
    }

    /**
     * Each stop lies in 0 to reel length minus 1, one per reel in display order. The result is
     * null when no display is set.
     */
    public List<Integer> getRandomReelStops() {
        if (display == null) {
            return null;
        }
        List<Integer> result = new ArrayList<>(display.getReels().size());
        for (Reel reel : display.getReels()) {
            result.add(random.nextInt(reel.length()));
        }
        return result;
    }
}
