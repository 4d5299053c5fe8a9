/*
 * Models a bet made of coin size, coins per line and line count, plus a plain multiplier, and
 * exposes the bet as an observable property of itself. Each of the three child properties forwards
 * its invalidation to the Bet, and so does the multiplier setter, so listeners of the Bet hear
 * about any single change. setBet raises localUpdate while it writes all four values so that
 * listeners get one notification instead of several. Per-line and total amounts are computed on
 * each call rather than stored.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;

public class Bet extends ObjectProperty<IBet> implements IBet, Cloneable {

    /**
     * While true, changes to the child properties and to the multiplier do not forward
     * invalidation; only setBet sets it.
     */
    protected boolean localUpdate;

    private LongProperty coinSize = new LongProperty(0l) {
        @Override
        protected void invalidate() {
            super.invalidate();
            if (!localUpdate) {
                propertyUpdate();
            }
        }
    };
    private IntegerProperty coinsPerLine = new IntegerProperty(1) {
        @Override
        protected void invalidate() {
            super.invalidate();
            if (!localUpdate) {
                propertyUpdate();
            }
        }
    };
    private IntegerProperty lines = new IntegerProperty(1) {
        @Override
        protected void invalidate() {
            super.invalidate();
            if (!localUpdate) {
                propertyUpdate();
            }
        }
    };
    /**
     * Not a property: listeners learn of changes only through the manual propertyUpdate call in
     * setTotalBetMultiplier.
     */
    private double totalBetMultiplier;

    public Bet(long coinSize, int coinsPerLine, int lines, double totalBetMultiplier) {
        init(coinSize, coinsPerLine, lines, totalBetMultiplier);
    }

    public Bet(long coinSize, int coinsPerLine, int lines) {
        this(coinSize, coinsPerLine, lines, 1);
    }

    private void propertyUpdate() {
        invalidate();
    }

    public LongProperty coinSizeProperty() {
        return coinSize;
    }

    @Override
    public long getCoinSize() {
        return coinSizeProperty().getValue();
    }

    public void setCoinSize(long coinSize) {
        coinSizeProperty().setValue(coinSize);
    }

    public IntegerProperty coinsPerLineProperty() {
        return coinsPerLine;
    }

    @Override
    public int getCoinsPerLine() {
        return coinsPerLineProperty().getValue();
    }

    public void setCoinsPerLine(int coinsPerLine) {
        coinsPerLineProperty().setValue(coinsPerLine);
    }

    public IntegerProperty linesProperty() {
        return lines;
    }

    @Override
    public int getLines() {
        return linesProperty().getValue();
    }

    public void setLines(int lines) {
        linesProperty().setValue(lines);
    }

    @Override
    public int getMathLines() {
        // Under the PAYLINES math pattern the cost comes from the config's lines cost for the
        // chosen line count; every other pattern costs as one line.
        return SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ? SlotGame.config().getLinesCost(getLines()) : 1;
    }

    public void setBet(Bet bet) {
        setBet(bet.getCoinSize(), bet.getCoinsPerLine(), bet.getLines(), bet.getTotalBetMultiplier());
    }

    public void setBet(long coinSize, int coinsPerLine, int lines) {
        setBet(coinSize, coinsPerLine, lines, getTotalBetMultiplier());
    }

    public void setBet(long coinSize, int coinsPerLine, int lines, double totalBetMultiplier) {
        localUpdate = true;
        setTotalBetMultiplier(totalBetMultiplier);
        setCoinSize(coinSize);
        setCoinsPerLine(coinsPerLine);
        setLines(lines);
        // Forwarding was suppressed while the values were written, so this one call notifies
        // listeners of the whole change before localUpdate is cleared.
        propertyUpdate();
        localUpdate = false;
    }

    public void fireUpdate() {
    }

    @Override
    public IBet getValue() {
        return this;
    }

    @Override
    public long getBetPerLine() {
        return getCoinsPerLine() * getCoinSize();
    }

    @Override
    public long getTotalBet() {
        // Example: a lines cost of 20, 2 coins per line, coin size 5 and multiplier 1.5 give 20 ×
        // 2 × 5 × 1.5 = 300, which MathUtils.round then rounds.
        return MathUtils.round(getMathLines() * getCoinsPerLine() * getCoinSize() * getTotalBetMultiplier());
    }

    public double getTotalBetMultiplier() {
        return totalBetMultiplier;
    }

    public void setTotalBetMultiplier(double totalBetMultiplier) {
        this.totalBetMultiplier = totalBetMultiplier;
        if (!localUpdate) {
            propertyUpdate();
        }
    }

    @Override
    public IBet clone() {
        // Builds a new Bet with the same four values; listeners attached to this one are not
        // copied.
        return new Bet(getCoinSize(), getCoinsPerLine(), getLines(), getTotalBetMultiplier());
    }

    /**
     * Unlike setBet, this does not raise localUpdate, so each setter forwards its own
     * invalidation.
     */
    public void init(long coinSize, int coinsPerLine, int lines, double totalBetMultiplier) {
        setCoinSize(coinSize);
        setCoinsPerLine(coinsPerLine);
        setLines(lines);
        setTotalBetMultiplier(totalBetMultiplier);
    }

    public void init(Bet bet) {
        init(bet.getCoinSize(), bet.getCoinsPerLine(), bet.getLines(), bet.getTotalBetMultiplier());
    }
}
