/*
 * Logs a player into a table game, switching to offline demo mode while the table limits are still
 * unselected and restoring the saved mode once they are selected. Each login preparation also
 * rebuilds the chip values shown at the table. It sorts the currency's coin sizes, finds the
 * smallest coin needed for the minimum limits and the largest allowed bet, then keeps a window of
 * at most the visible chip count. The request then sends the selected table and per-position bet
 * limits.
 */
package com.bralevo.ngm.games.common4.table.net;

import com.bralevo.casino.gateway.game.messages.TableGameLoginRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.net.CasinoLoginHelper;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TableCasinoLoginHelper<T extends ResponseMessage> extends CasinoLoginHelper<T> {

    /**
     * Mode saved before DEMO was forced; null means nothing is saved, so the switch and the revert
     * each happen once per change of selection state.
     */
    protected GameMode actualGameMode;
    protected TableGameConfiguration config;

    public TableCasinoLoginHelper(Class<T> loginResponseClass) {
        super(loginResponseClass);
        config = (TableGameConfiguration) GameContext.config();
    }

    @Override
    protected void prepareLogin() {
        SelectableGameLimits limits = (SelectableGameLimits) userContext.getGameData().getLimits();
        if (limits.isSelected()) {
            if (actualGameMode != null) {  //revert previous game mode
                userContext.setGameMode(actualGameMode);
                networkManager.setOffline(userContext.isOfflineMode());
                actualGameMode = null;
            }
        } else {
            if (actualGameMode == null) { //first time turns into demo mode
                actualGameMode = userContext.getGameMode();
                userContext.setGameMode(GameMode.DEMO);
                networkManager.setOffline(true);
            }
        }
        // Runs in both branches, before the superclass preparation, so the limits always carry
        // freshly computed coin sizes.
        updateCoinSizes(limits);
        super.prepareLogin();
    }

    /**
     * Calls login handler on server
     */
    @Override
    protected void performLogin() {
        SelectableGameLimits limits = (SelectableGameLimits) userContext.getGameData().getLimits();
        timeout.start(TableGameLoginRequest.class);
        // Sends the table minimum and maximum bet and the per-position minimum and maximum from
        // the selected limits.
        gameService.tableGameLogin(userContext.getGameData().getGameCode(), config.getGameTechnology(),
                limits.getMinBet(), limits.getMaxBet(), limits.get().getMinPosBet(), limits.get().getMaxPosBet(),
                userContext.getGameData().getGameVersion(), 0);
    }

    /**
     * Uses the currency map when it has entries, keyed by the upper-cased balance currency and
     * falling back to its "default" entry; otherwise uses the global list. The list is sorted
     * ascending, which the index walks in updateCoinSizes and the first/last picks below depend
     * on.
     */
    protected List<Long> getCurrencyCoinSizes() {
        List<Long> currencyCoins = config.getCoinSizes();
        Map<String, List<Long>> coinsMap = config.getCurrencyCoinSizes();
        if (coinsMap != null && !coinsMap.isEmpty()) {
            String currency = userContext.getBalance().getCurrency().toUpperCase();
            if (coinsMap.get(currency) != null) {
                currencyCoins = coinsMap.get(currency);
            } else {
                currencyCoins = coinsMap.get("default");
            }
        }
        Collections.sort(currencyCoins);
        return currencyCoins;
    }

    protected void updateCoinSizes(GameLimits limits) {
        List<Long> currencyCoins = getCurrencyCoinSizes();
        long minCoin = computeMinCoin(limits, currencyCoins);
        long maxBet = computeMaxBet(limits, currencyCoins);
        // range of chips that can be used in game
        int fromIndex = 0;
        // count range
        for (; fromIndex < currencyCoins.size(); ++fromIndex) { // skip coins below required min bet
            // fromIndex stops at the first coin not below minCoin, or at the list size if there is
            // none.
            if (currencyCoins.get(fromIndex) >= minCoin) break;
        }
        int toIndex = fromIndex;
        int visibleCount = config.getChips().getVisibleChipCount();
        // toIndex is exclusive: it stops at the first coin above maxBet or after visibleCount
        // coins are taken. With coins [1,5,10,25,100], minCoin 5, maxBet 100 and 3 visible chips,
        // the range is indices 1..3, giving [5,10,25].
        for (; toIndex < currencyCoins.size() && (toIndex - fromIndex) < visibleCount; ++toIndex) {// seek max
            if (currencyCoins.get(toIndex) > maxBet) break; // exclude too big coins
        }
        int add = config.getShowAdditionalTableChips();
        // 0 or less: no additional chips, 2: always fill up to the visible count
        if (add > 0) {
            if ((toIndex - fromIndex) < visibleCount) { // too small set of chips
                // Widens the window downward, below minCoin, keeping toIndex. With maxBet 10 in
                // the example above, [5,10] becomes [1,5,10].
                fromIndex = toIndex - visibleCount; // expand set of chips retrieved above
                if (fromIndex < 0) fromIndex = 0;
            }
            if (add == 2) {
                if (toIndex - fromIndex < visibleCount) {
                    // Widens upward past maxBet when the downward shift hit index 0. With coins
                    // [1,5,10,25], minCoin 1, maxBet 1 and 3 visible chips: [1] becomes [1,5,10].
                    toIndex = fromIndex + visibleCount;
                    if (toIndex >= currencyCoins.size()) toIndex = currencyCoins.size();
                }
            }
        }
        List<Long> resultCoins = new ArrayList<>();
        while (fromIndex < toIndex && fromIndex < currencyCoins.size())
            resultCoins.add(currencyCoins.get(fromIndex++));
        // An empty slice, for example when every coin is above maxBet, stops preparation with an
        // exception.
        validateResultCoins(resultCoins, currencyCoins, limits, minCoin, maxBet);
        limits.setCoinSizes(resultCoins);
    }

    protected void validateResultCoins(List<Long> resultCoins, List<Long> currencyCoinSizes, GameLimits limits,
                                       long minCoin, long maxBet) {
        if (resultCoins.isEmpty()) {
            // The error notification is sent before throwing, since the exception ends the
            // preparation.
            GameContext.cp().sendGameErrorNotification(true);
            throw new IllegalArgumentException("Resulting coins set is empty. Seems like wrong configuration.\n" +
                    " min coin: " +minCoin+
                    "\n max bet: "+ maxBet +
                    "\n limits: "+ limits.get().toString()+
                    "\n currency: "+ userContext.getBalance().getCurrency() +
                    "\n currency coins: "+Arrays.toString(currencyCoinSizes.toArray())+
                    "\n supported coins: "+Arrays.toString(config.getCoinSizes().toArray()));
        }
    }

    /**
     * Takes the smallest coin chosen over all positive minimum limits; with none, the smallest
     * coin in the sorted list.
     */
    protected long computeMinCoin(GameLimits limits, List<Long> currencyCoins) {
        List<Long> results = new ArrayList<>();
        for (Long minLimit : limits.getMinLimits()) {
            if (minLimit != null && minLimit > 0) {
                results.add(selectCoinForMinLimit(minLimit, currencyCoins));
            }
        }
        return results.isEmpty() ? currencyCoins.get(0) : Collections.min(results);
    }

    /**
     * Works greedily from the largest coin, subtracting each coin as often as it fits. If the rest
     * reaches zero, the coin that finished it is returned; otherwise the final remainder is
     * returned. Coins [1,5,10,25] with limit 30: 25 leaves 5, 5 leaves 0, so 5 is returned. Coins
     * [5,10] with limit 7 return 2.
     */
    protected long selectCoinForMinLimit(long leftover, List<Long> currencyCoins) {
        for (int i = currencyCoins.size() - 1; i >= 0; --i) {
            long coin = currencyCoins.get(i);
            while (leftover >= coin) {
                leftover -= coin;
            }
            if (leftover == 0) {
                leftover = coin;
                break;
            }
        }
        return leftover;
    }

    /**
     * Largest positive maximum limit; with none, the largest coin in the sorted list.
     */
    protected long computeMaxBet(GameLimits limits, List<Long> currencyCoins) {
        List<Long> results = new ArrayList<>();
        for (Long maxLimits : limits.getMaxLimits()) {
            if (maxLimits != null && maxLimits > 0) {
                results.add(maxLimits);
            }
        }
        return results.isEmpty() ? currencyCoins.get(currencyCoins.size() - 1) : Collections.max(results);
    }

    @Override
    public void login(Callback<T> loginCallback) {
        // With limits already initialized, the superclass login is bypassed: the callback is
        // stored, firstLogin is set and only the preparation runs.
        if (!userContext.getGameData().getLimits().isInitialized()) {
            super.login(loginCallback);
        } else {
            this.loginCallback = loginCallback;
            firstLogin = true;
            prepareLogin();
        }
    }
}
