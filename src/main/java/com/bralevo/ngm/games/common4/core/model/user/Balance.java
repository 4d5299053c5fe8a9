/*
 * Keeps a local amount, currency and low-balance threshold; init sets them, add and remove adjust
 * the amount and isLow compares it with the threshold.
 */
package com.bralevo.ngm.games.common4.core.model.user;

import com.bralevo.ngm.games.common4.core.context.GameContext;

/**
 * Console user balance data
 */
public class Balance {

    private long balance;
    private String currency;
    private long lowBalance;
    //default low balance value when it is unspecified
    private final long DEFAULT_LOW_BALANCE = 5000L;

    public Balance() {
    }

    public Balance(long balance, long lowBalance, String currency) {
        init(balance, lowBalance, currency);
    }

    public void init(long balance, long lowBalance, String currency) {
        this.balance = balance;
        // A zero or negative threshold falls back to 5000, so a default-constructed Balance gets
        // 5000 on its first init(balance, currency).
        if (lowBalance <= 0L) {
            this.lowBalance = DEFAULT_LOW_BALANCE;
        } else {
            this.lowBalance = lowBalance;
        }
        this.currency = currency;
    }

    public void init(long balance, String currency) {
        init(balance, lowBalance, currency);
    }

    public void init(long balance) {
        init(balance, lowBalance, currency);
    }

    public void add(long delta) {
        // Zero and negative deltas change only the local amount and are not reported to
        // GameContext.cp().
        if (delta > 0) {
            GameContext.cp().changeBalance(delta, null);
        }
        balance += delta;
    }

    public void remove(long delta) {
        // No floor check; the amount can go negative.
        balance -= delta;
    }

    public long getAmount() {
        return balance;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isLow() {
        // Strict comparison: with threshold 5000, an amount of 5000 is not low and 4999 is.
        return balance < lowBalance;
    }

}
