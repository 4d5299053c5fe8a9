/*
 * Logs a player into a table game after fitting the chip values to the current bet limits. On each
 * call, prepareLogin checks whether a limits set is chosen. While none is, it stores the real mode
 * and switches the session to offline demo; once one is chosen, it restores that mode. It then
 * recomputes the visible coin sizes before handing on to the parent. performLogin sends the chosen
 * minimum, maximum and position limits. Coin sizes come from per-currency configuration, bounded
 * below by a coin derived from the minimum limits and above by the maximum limits.
 */
package com.bralevo.ngm.games.common.table.net;

import com.bralevo.casino.gateway.game.messages.TableGameLoginRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.core.net.CasinoLoginHelper;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TableCasinoLoginHelper<T extends ResponseMessage> extends CasinoLoginHelper<T> {

    protected TableGameConfiguration config = (TableGameConfiguration) GameContext.config();
    /**
     * Holds the player's real game mode while limits are unselected; null means no demo switch is
     * pending.
     */
    protected GameMode actualGameMode;

    public TableCasinoLoginHelper(Class<T> responseClass) {
        super(responseClass);
    }

    @Override
    protected void prepareLogin() {
        SelectableGameLimits limits = (SelectableGameLimits) userContext.getGameData().getLimits();
        if (limits.isSelected()) {
            if(actualGameMode != null) {
                userContext.setGameMode(actualGameMode);
                networkManager.setOffline(userContext.isOfflineMode());

                // Cleared so that a later unselected state saves the current mode again instead of
                // keeping an old one.
                actualGameMode = null;
            }
        } else if (actualGameMode == null) {
            // The null guard on this branch keeps repeated calls from storing DEMO as the real
            // mode.
            actualGameMode = userContext.getGameMode();
            userContext.setGameMode(GameMode.DEMO);
            networkManager.setOffline(true);
        }
        updateCoinSizes(limits);
        super.prepareLogin();
    }

    @Override
    protected void performLogin() {
        SelectableGameLimits limits = (SelectableGameLimits) userContext.getGameData().getLimits();
        timeout.start(TableGameLoginRequest.class);
        gameService.tableGameLogin(userContext.getGameData().getGameCode(), config.getGameTechnology(),
                limits.getMinBet(),
                limits.getMaxBet(),
                limits.get().getMinPosBet(),
                limits.get().getMaxPosBet(),
                userContext.getGameData().getGameVersion(), 0);
    }

    /**
     * Looks up the player's currency, upper-cased, in the per-currency map and falls back to the
     * "default" entry. The global list is used only when that map is absent or empty.
     */
    protected List<Long> getCurrencyCoinSizes() {
        List<Long> coinSizes = config.getCoinSizes();
        Map<String, List<Long>> currencyCoinSizes = config.getCurrencyCoinSizes();
        if (currencyCoinSizes != null && !currencyCoinSizes.isEmpty()) {
            String currency = userContext.getBalance().getCurrency().toUpperCase();
            if (currencyCoinSizes.get(currency) != null) {
                coinSizes = currencyCoinSizes.get(currency);
            } else {
                coinSizes = currencyCoinSizes.get("default");
            }
        }

        // The index scans in updateCoinSizes depend on ascending order.
        Collections.sort(coinSizes);
        return coinSizes;
    }

    /**
     * Picks a window of at most the visible chip count, starting at the first coin that reaches
     * minCoin and stopping before the first coin above maxBet. For example, with coins
     * [1,5,10,25,100,500], minCoin 5, maxBet 100 and 3 visible chips, the window is [1,4), giving
     * 5, 10, 25.
     */
    protected void updateCoinSizes(GameLimits limits) {
        List<Long> coinsList = getCurrencyCoinSizes();
        long minCoin = computeMinCoin(limits, coinsList);
        long maxBet = computeMaxBet(limits, coinsList);

        int visibleChipsCount = config.getChips().getVisibleChipCount();
        int firstCoinIndex = 0;
        int lastCoinIndex = 0;

        // seeking first chip value that greater or equals to minimal coin
        for (int i = 0; i < coinsList.size(); i++) {
            if (coinsList.get(i) >= minCoin) {
                firstCoinIndex = i;
                break;
            }
            // If no coin reaches minCoin, the index ends at the list size and the window is empty.
            firstCoinIndex++;
        }

        // seeking the end (exclusive) of the chips that do not exceed maximal bet
        lastCoinIndex = firstCoinIndex;
        for (int i = firstCoinIndex; i < coinsList.size(); i++) {
            // that is already enough visible chips
            if (i - firstCoinIndex >= visibleChipsCount) {
                break;
            }
            if (coinsList.get(i) <= maxBet) {
                lastCoinIndex = i + 1;
            } else {
                break;
            }
        }

        int additionalChipsRule = config.getShowAdditionalTableChips();
        if (additionalChipsRule > 0) {
            // if there are not enough visible chips values then extend first chip if possible
            if (lastCoinIndex - firstCoinIndex < visibleChipsCount) {

                // Moves the start left by the shortfall. For example, with 3 visible chips and a
                // window of [2,3), the start moves to 0, giving [0,3).
                firstCoinIndex -= visibleChipsCount - (lastCoinIndex - firstCoinIndex);
                if (firstCoinIndex < 0) {
                    firstCoinIndex = 0;
                }
            }

            // skip max bet check if necessary
            if (additionalChipsRule == 2 && lastCoinIndex - firstCoinIndex < visibleChipsCount) {
                // The window can still be short here only when the start was clamped at 0. Rule 2
                // then lets the end grow past maxBet, up to the list size.
                lastCoinIndex = firstCoinIndex + visibleChipsCount;
                if (lastCoinIndex >= coinsList.size()) {
                    lastCoinIndex = coinsList.size();
                }
            }
        }

        List<Long> result = new ArrayList<>();
        for (int i = firstCoinIndex; i < lastCoinIndex && i < coinsList.size(); i++) {
            result.add(coinsList.get(i));
        }

        validateResultCoins(result, coinsList, limits, minCoin, maxBet);

        limits.setCoinSizes(result);
    }

    /**
     * An empty chip set sends a game error notification and then throws, so coin sizes are never
     * stored empty.
     */
    protected void validateResultCoins(List<Long> result, List<Long> coinsList, GameLimits limits, long minCoin, long maxBet) {
        if (result.isEmpty()) {
            GameContext.cp().sendGameErrorNotification(true);
            throw new IllegalArgumentException("Resulting coins set is empty. Seems like wrong configuration.\n"
                    + " min coin: " + minCoin + "\n"
                    + " max bet: " + maxBet + "\n"
                    + " limits: " + limits.get().toString() + "\n"
                    + " currency: " + userContext.getBalance().getCurrency() + "\n"
                    + " currency coins: " + Arrays.toString(coinsList.toArray()) + "\n"
                    + " supported coins: " + Arrays.toString(config.getCoinSizes().toArray())
            );
        }
    }

    /**
     * Maps each positive minimum limit to a coin and takes the smallest. With no positive limits,
     * the smallest configured coin is used.
     */
    protected long computeMinCoin(GameLimits limits, List<Long> coinsList) {
        List<Long> coinCandidates = new ArrayList<>();
        for (Long minLimit : limits.getMinLimits()) {
            if (minLimit != null && minLimit > 0) {
                coinCandidates.add(selectCoinForMinLimit(minLimit, coinsList));
            }
        }
        return coinCandidates.isEmpty() ? coinsList.get(0) : Collections.min(coinCandidates);
    }

    /**
     * Greedily subtracts coins from largest to smallest and returns the coin that brings the
     * remainder to exactly zero. For example, 30 with [1,5,10,25] takes 25, then 5, and returns 5.
     * Without an exact fit, the leftover is returned, e.g. 7 with [5,10] gives 2.
     */
    protected long selectCoinForMinLimit(long minLimit, List<Long> coinsList) {
        long minLimitBet = minLimit;
        for (int i = coinsList.size() - 1; i >= 0; i--) {
            long coinSize = coinsList.get(i);
            while (minLimitBet >= coinSize) {
                minLimitBet -= coinSize;
            }
            if (minLimitBet == 0) {
                return coinSize;
            }
        }
        return minLimitBet;
    }

    /**
     * Takes the largest positive maximum limit. With none, the largest configured coin, which is
     * last in the sorted list, serves as the bound.
     */
    protected long computeMaxBet(GameLimits limits, List<Long> coinsList) {
        List<Long> maxCandidates = new ArrayList<>();
        for (Long maxLimit : limits.getMaxLimits()) {
            if (maxLimit != null && maxLimit > 0) {
                maxCandidates.add(maxLimit);
            }
        }
        return maxCandidates.isEmpty() ? coinsList.get(coinsList.size() - 1) : Collections.max(maxCandidates);
    }

    /**
     * Once limits are initialized, the parent login is not called. Instead the callback is stored,
     * the first-login flag is set and prepareLogin runs again, so the current limit selection and
     * coin sizes are applied.
     */
    @Override
    public void login(Callback<T> callback) {
        if (!userContext.getGameData().getLimits().isInitialized()) {
            super.login(callback);
        } else {
            loginCallback = callback;
            firstLogin = true;
            prepareLogin();
        }
    }
}
