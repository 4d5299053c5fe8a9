/*
 * Runs a slot game's bet and win logic over one shared bet, balance, display and ordered set of
 * win calculators. The constructor builds or receives the display, spins it to random stops and
 * creates the starting bet from the configuration. Every bet setter first computes the total bet
 * the change would give and applies it only if checkTotalBet accepts it against the game limits
 * and the balance, which fire events on rejection. calculate then runs the calculators in priority
 * order, each seeing the wins found so far, and saved bets sit on a stack until restoreBet takes
 * them back.
 */
package com.bralevo.ngm.games.common.slot.model.engine;

import com.bralevo.ngm.games.common.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common.core.model.user.Balance;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.slot.events.BetLimitExceededEvent;
import com.bralevo.ngm.games.common.slot.events.BetLimitTooLowEvent;
import com.bralevo.ngm.games.common.slot.events.BetMaxEvent;
import com.bralevo.ngm.games.common.slot.model.CascadeDisplay;
import com.bralevo.ngm.games.common.slot.model.CombinedSymbolsDisplay;
import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.ISlotWinRangeResolver;
import com.bralevo.ngm.games.common.slot.model.SimpleDisplay;
import com.bralevo.ngm.games.common.slot.model.TVDisplay;
import com.bralevo.ngm.games.common.slot.model.common.Bet;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration.InsufficientBalanceBehavior;
import com.bralevo.ngm.games.common.slot.model.engine.math.IFeatureCalculator;
import com.bralevo.ngm.games.common.slot.model.engine.math.IWinCalculator;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Stack;
import java.util.TreeSet;

public class SlotEngine {

  /**
   * Used only to pick reel stops.
   */
  private Random random = new Random();

  protected EventBus eventBus = Events.getEventBus();
  /**
   * Read once when the engine is built; in the limit checks below a limit of zero means no limit.
   */
  private final GameLimits gameLimits = SlotGame.limits();
  protected SlotGameConfiguration config;
  protected Balance balance;
  protected ISlotWinRangeResolver winRangeResolver;
  protected IDisplay display;

  protected Bet bet;
  /**
   * Ordered by CalculatorComparator, so iteration order is priority order, not insertion order.
   */
  protected TreeSet<IWinCalculator> calculators;
  /**
   * Last saved bet is restored first.
   */
  protected Stack<Bet> betsStack;

  public SlotEngine(SlotGameConfiguration config, Balance balance, ISlotWinRangeResolver winRangeResolver, IDisplay display) {
    this.config = config;
    this.balance = balance;
    this.winRangeResolver = winRangeResolver;
    // getRandomReelStops reads the field and returns null while it is unset, so the field must be
    // assigned before the display is updated.
    if (display == null) {
      display = createDefaultDisplay();
    }
    this.display = display;
    display.update(getRandomReelStops());
    bet = new Bet(config.getCoinSize(), config.getCoinsPerLine(), config.getSelectedLines(), config.getTotalBetMultiplier());
    calculators = new TreeSet<>(new CalculatorComparator());
    betsStack = new Stack<>();
  }

  /**
   * Called from the constructor before the display field is set, so it may rely only on config.
   * Reels come from the "general" map entry, while the display type is read from the global
   * SlotGame.config(), not from config. TV and cascade displays are chosen by type; otherwise
   * combined symbols support picks the class, and a reel symbols matrix, when present, is used in
   * place of the display height.
   */
  protected IDisplay createDefaultDisplay() {
    List<Reel> reelStripes;

    String reelsMapName = "general";
    reelStripes = (List) config.getReels().get(reelsMapName);

    switch (SlotGame.config().getReelsConfig().getType()) {
      case TV:
        return new TVDisplay(config.getDisplayWidth(), config.getDisplayHeight(), reelStripes);
      case CASCADE:
        return new CascadeDisplay(config.getDisplayHeight(), reelStripes);
      default:
        if (config.isCombinedSymbolsSupported()) {
          if (config.getReelSymbolsMatrix() != null) {
            return new CombinedSymbolsDisplay(config.getReelSymbolsMatrix(), reelStripes, config.getSymbols());
          } else {
            return new CombinedSymbolsDisplay(config.getDisplayHeight(), reelStripes, config.getSymbols());
          }
        } else {
          if (config.getReelSymbolsMatrix() != null) {
            return new SimpleDisplay(config.getReelSymbolsMatrix(), reelStripes);
          } else {
            return new SimpleDisplay(config.getDisplayHeight(), reelStripes);
          }
        }
    }
  }

  /**
   * The limit check depends on the direction of the change: with BET_CHANGE a raise is tested
   * against the max and a cut or an unchanged bet against the min; with BET_INCREASE only raises
   * are tested; any other behaviour skips limits. Example: old 100, new 50 under BET_INCREASE
   * passes without a min check. silent suppresses only the balance event, because the limit
   * helpers fire their own events.
   */
  protected boolean checkTotalBet(long newBet, boolean silent) {
    boolean result = true;
    long oldBet = bet.getTotalBet();
    if (config.getBetLimitBehavior() == InsufficientBalanceBehavior.BET_CHANGE) {
      result = newBet > oldBet ? !isLimitExceeded(newBet) : !isLimitTooLow(newBet);
    } else if (config.getBetLimitBehavior() == InsufficientBalanceBehavior.BET_INCREASE) {
      result = newBet > oldBet ? !isLimitExceeded(newBet) : true;
    }
    if (result) {
      if (config.getInsufficientBalanceBehavior() == InsufficientBalanceBehavior.SPIN
              || config.getInsufficientBalanceBehavior() == InsufficientBalanceBehavior.SERVER_MANAGED) {
        return result;
      }
      if (balance.getAmount() < newBet) {
        // Without enough balance only a non-increasing (BET_INCREASE) or unchanged bet is accepted
        if (config.getInsufficientBalanceBehavior() == InsufficientBalanceBehavior.BET_INCREASE) {
          result = newBet <= oldBet;
        } else {
          result = newBet == oldBet;
        }
        if (!result && !silent) {
          // The event carries the current total bet, not the rejected one.
          eventBus.fireEvent(new InsufficientBalanceEvent(bet.getTotalBet()));
        }
      }
    }
    return result;
  }

  /**
   * Checks the bet already set rather than a proposed one. The || short-circuits, so at most one
   * limit event fires. A server-managed balance always passes here; otherwise a shortfall both
   * returns false and fires InsufficientBalanceEvent.
   */
  public boolean checkBalance() {
    if (config.getBetLimitBehavior() != InsufficientBalanceBehavior.SERVER_MANAGED && (isLimitExceeded() || isLimitTooLow())) {
      return false;
    }
    if (config.getInsufficientBalanceBehavior() == InsufficientBalanceBehavior.SERVER_MANAGED) {
      return true;
    }
    boolean result = true;
    if (balance.getAmount() < bet.getTotalBet()) {
      result = false;
      eventBus.fireEvent(new InsufficientBalanceEvent(bet.getTotalBet()));
    }
    return result;
  }

  private boolean isLimitExceeded() {
    return isLimitExceeded(bet.getTotalBet());
  }

  /**
   * Firing the event is a side effect of the check, so every caller that gets true has already
   * notified listeners.
   */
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
    return winRangeResolver.getWinRange(bet, win);
  }

  public List<RoundWin> calculate() {
    return calculate(null);
  }

  /**
   * featureOnly null runs every calculator, true only IFeatureCalculator ones, false only the
   * rest. Each calculator gets the list built so far, so a later one can react to earlier wins; a
   * null result adds nothing.
   */
  public List<RoundWin> calculate(Boolean featureOnly) {
    List<RoundWin> totalRoundWins = new ArrayList<RoundWin>();
    for (IWinCalculator calculator : calculators) {
      if (featureOnly != null && (featureOnly != (calculator instanceof IFeatureCalculator))) {
        continue;
      }
      List<RoundWin> roundWins = calculator.calculate(display, totalRoundWins);
      if (roundWins != null)
        totalRoundWins.addAll(roundWins);
    }
    return totalRoundWins;
  }

  public SlotGameConfiguration getConfig() {
    return config;
  }

  public Balance getBalance() {
    return balance;
  }

  public Bet getBet() {
    return bet;
  }

  /**
   * Updates the existing Bet object instead of replacing the field, so references taken from
   * getBet stay current.
   */
  public void setBet(Bet bet) {
    this.bet.setBet(bet);
  }

  /**
   * Pushes a clone, so later changes to the live bet do not reach the saved entry.
   */
  public void saveBet() {
    betsStack.push((Bet) bet.clone());
  }

  public void saveBet(Bet bet) {
    // Pushes the given object itself, so later changes to it show up when it is restored.
    betsStack.push(bet);
  }

  /**
   * With nothing saved, coinsPerLine falls back to the configured default when the coin multiplier
   * is unsupported or the current value is outside 1 to getMaxCoinsPerLine().
   */
  public void restoreBet() {
    if (betsStack.size() > 0) {
      setBet(betsStack.pop());
    } else if ((!config.isCoinsMultiplierSupported() || bet.getCoinsPerLine() <= 0 || bet.getCoinsPerLine() > config.getMaxCoinsPerLine())) {
      bet.setCoinsPerLine(config.getCoinsPerLine());
    }
  }

  public IDisplay getDisplay() {
    return display;
  }

  public boolean setCoinSize(long value) {
    return setCoinSize(value, false);
  }

  public boolean setCoinSize(long newCoinSize, boolean silent) {
    if (config.isCoinSizeSupported()) {
      // Example: 2 coins per line, coin size 5, 20 math lines, multiplier 1 give a new total of
      // 200, which must pass checkTotalBet before the coin size changes.
      long newBet = MathUtils.round(bet.getCoinsPerLine() * newCoinSize * bet.getMathLines() * bet.getTotalBetMultiplier());
      if (checkTotalBet(newBet, silent)) {
        bet.setCoinSize(newCoinSize);
        return true;
      }
    }
    return false;
  }

  public boolean setCoinsPerLine(int value) {
    return setCoinsPerLine(value, false);
  }

  public boolean setCoinsPerLine(int newCoinPerLine, boolean silent) {
    if (config.isCoinsMultiplierSupported()) {
      long newBet = MathUtils.round(bet.getCoinSize() * newCoinPerLine * bet.getMathLines() * bet.getTotalBetMultiplier());
      if (checkTotalBet(newBet, silent)) {
        bet.setCoinsPerLine(newCoinPerLine);
        return true;
      }
    }
    return false;
  }

  public boolean setLines(int value) {
    return setLines(value, false);
  }

  public boolean setLines(int newLines, boolean silent) {
    if (!config.isFixedLines()) {
      long newBet = MathUtils.round(bet.getCoinSize() * bet.getCoinsPerLine() * newLines * bet.getTotalBetMultiplier());
      if (checkTotalBet(newBet, silent)) {
        bet.setLines(newLines);
        return true;
      }
    }
    return false;
  }

  /**
   * Raises the line count to every configured payline while keeping coin size and coins per line,
   * and fires BetMaxEvent only when the new total is accepted.
   */
  public boolean setMaxBet() {
    if (config.isBetMaxSupported() && !config.isFixedLines()) {
      long newBet = MathUtils.round(bet.getCoinSize() * bet.getCoinsPerLine() * config.getPaylines().size() * bet.getTotalBetMultiplier());
      if (checkTotalBet(newBet, false)) {
        bet.setLines(config.getPaylines().size());
        eventBus.fireEvent(new BetMaxEvent(bet));
        return true;
      }
    }
    return false;
  }

  public Iterator<IWinCalculator> getCalculators() {
    return calculators.iterator();
  }

  public void addCalculator(IWinCalculator calculator) {
    calculators.add(calculator);
  }

  /**
   * Matches the exact class only, so subclasses are not found; the first match in priority order
   * wins.
   */
  public <T> IWinCalculator getCalculator(Class<T> calculator) {
    for (IWinCalculator item : calculators) {
      if (item.getClass().equals(calculator)) {
        return item;
      }
    }
    return null;
  }

  public void removeCalculator(IWinCalculator calculator) {
    // Compares by reference and removes at most one entry.
    Iterator<IWinCalculator> iterator = this.calculators.iterator();
    while (iterator.hasNext()) {
      if (iterator.next() == calculator) {
        iterator.remove();
        break;
      }
    }
  }

  /**
   * Restores the "general" reels, respins and builds a new Bet from config; the saved-bet stack
   * and calculators are kept, and earlier getBet references now point to the old object.
   */
  public void reset() {
    display.setReels((List) config.getReels().get("general"));
    display.update(getRandomReelStops());
    bet = new Bet(config.getCoinSize(), config.getCoinsPerLine(), config.getSelectedLines(), config.getTotalBetMultiplier());
  }

  public List<Integer> getRandomReelStops() {
    if (display == null) return null;
    List<Integer> reelStops = new ArrayList<>(display.getReels().size());
    for (Reel reel : display.getReels()) {
      // A stop in 0 to length-1, e.g. 0 to 29 for a 30-symbol reel.
      reelStops.add(random.nextInt(reel.length()));
    }
    return reelStops;
  }

  /**
   * Returns 0 only for the same reference, so calculators with equal priority are all kept; a
   * newly added one sorts after an existing one of the same priority, and nulls sort first.
   */
  public static class CalculatorComparator implements Comparator<IWinCalculator> {
    @Override
    public int compare(IWinCalculator o1, IWinCalculator o2) {
      if (o1 == o2)
        return 0;
      if (o1 == null)
        return -1;
      if (o2 == null)
        return 1;
      return o1.getPriority() < o2.getPriority() ? -1 : 1;
    }
  }
}
