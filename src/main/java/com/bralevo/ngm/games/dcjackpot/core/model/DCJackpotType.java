/*
 * Lists the four jackpot tiers in ascending order, each with the number of matching picks that
 * wins it and a coin size that can be used to find it.
 */
package com.bralevo.ngm.games.dcjackpot.core.model;

public enum DCJackpotType {

    MINI(2, 100),
    MINOR(3, 200),
    MAJOR(4, 300),
    GRAND(5, 400);

    /**
     * Lowercased with Locale.ROOT so keys such as "grand" stay the same in every locale; they are
     * used to build resource and sound ids.
     */
    private final String key = this.name().toLowerCase(java.util.Locale.ROOT);
    private int winPointsCount;
    private int coinSize;

    DCJackpotType(int winPointsCount, int coinSize) {
        this.winPointsCount = winPointsCount;
        this.coinSize = coinSize;
    }

    public int getWinPointsCount() {
        return winPointsCount;
    }

    public static DCJackpotType getByCoinSize(int coinSize) {
        for (int i = 0; i < DCJackpotType.values().length; i++) {
            if (coinSize == DCJackpotType.values()[i].coinSize) {
                return DCJackpotType.values()[i];
            }
        }
        // Returns null when the size matches no tier.
        return null;
    }

    public String getKey() {
        return key;
    }
}
