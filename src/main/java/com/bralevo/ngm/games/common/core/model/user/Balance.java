/*
 * Holds a player's balance as a long amount with its currency and a low-balance threshold that
 * isLow compares against. Positive additions are also reported to the platform messenger, while
 * removals change only the local amount.
 */
package com.bralevo.ngm.games.common.core.model.user;

import com.bralevo.ngm.games.common.core.context.GameContext;

public class Balance {

    private long balance;

    private String currency;

    private long lowBalance;

    /**
     * Threshold used when init gets zero or a negative one: 5 * 1000 = 5000.
     */
    private final long DEFAULT_LOW_BALANCE = 5 * 1000;


    public Balance() {

    }


    public Balance(long amount, long lowBalance, String currency) {
        init(amount, lowBalance, currency);
    }

    public void init(long amount, long lowBalance, String currency) {
        this.balance = amount;

        if (lowBalance <= 0) {
            this.lowBalance = DEFAULT_LOW_BALANCE;
        } else {
            this.lowBalance = lowBalance;
        }

        this.currency = currency;
    }

    /**
     * Keeps the current threshold, which on a fresh Balance is still 0, so init(100, currency)
     * ends with a threshold of 5000.
     */
    public void init(long amount, String currency) {
        init(amount, lowBalance, currency);
    }

    public void init(long amount) {
        init(amount, lowBalance, currency);
    }


    /**
     * Only positive amounts are reported; zero or negative ones change just the local value.
     */
    public void add(long amount) {
        if (amount > 0) {
            GameContext.cp().changeBalance(amount, null);
        }
        balance += amount;
    }

    public void remove(long amount) {
        balance -= amount;
    }


    public long getAmount() {
        return balance;
    }

    public String getCurrency() {
        return currency;
    }


    public boolean isLow() {
        return balance < lowBalance;
    }
}
