/*
 * Holds a slot bet as three bindable properties (coin size, coins per line, lines) plus a plain
 * total-bet multiplier, and exposes itself as an observable IBet value. A change to any part
 * invalidates the Bet itself, so listeners of the Bet see each change. setBet suppresses these
 * per-part notifications through localUpdate and fires a single invalidation after all four values
 * are set. Derived amounts are computed from the current parts on every call rather than stored.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;

public class Bet extends ObjectProperty<IBet> implements IBet, Cloneable {
    /**
     * While true, changes to the parts do not invalidate the Bet; setBet sets it for the length of
     * a batched update.
     */
    protected boolean localUpdate;

    private LongProperty coinSize = new LongProperty(0L) {
        @Override
        protected void invalidate() {
            super.invalidate();
            if (!localUpdate) {
                propertyUpdate();
            }
        }
    };

    /**
     * A plain field rather than a property, so setTotalBetMultiplier has to fire the update
     * itself.
     */
    private double totalBetMultiplier;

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

    public Bet(long coinSize, int coinsPerLine, int lines, double totalBetMultiplier) {
        init(coinSize, coinsPerLine, lines, totalBetMultiplier);
    }

    public Bet(long coinSize, int coinsPerLine, int lines) {
        this(coinSize, coinsPerLine, lines, 1.0D);
    }

    private void propertyUpdate() {
        invalidate();
    }

    public LongProperty coinSizeProperty() {
        return this.coinSize;
    }

    public long getCoinSize() {
        return coinSizeProperty().getValue();
    }

    public void setCoinSize(long coinSize) {
        coinSizeProperty().setValue(coinSize);
    }

    public IntegerProperty coinsPerLineProperty() {
        return this.coinsPerLine;
    }

    public int getCoinsPerLine() {
        return coinsPerLineProperty().getValue();
    }

    public void setCoinsPerLine(int coinsPerLine) {
        coinsPerLineProperty().setValue(coinsPerLine);
    }

    public IntegerProperty linesProperty() {
        return this.lines;
    }

    public int getLines() {
        return linesProperty().getValue();
    }

    public void setLines(int lines) {
        linesProperty().setValue(lines);
    }

    public int getMathLines() {
        // Only the PAYLINES pattern multiplies by the line count; other patterns count as a single
        // line.
        return SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ? getLines() : 1;
    }

    public void setBet(Bet bet) {
        setBet(bet.getCoinSize(), bet.getCoinsPerLine(), bet.getLines(), bet.getTotalBetMultiplier());
    }

    public void setBet(long coinSize, int coinsPerLine, int lines) {
        setBet(coinSize, coinsPerLine, lines, getTotalBetMultiplier());
    }

    public void setBet(long coinSize, int coinsPerLine, int lines, double totalBetMultiplier) {
        // Batching means four changes yield one invalidation instead of one per part.
        this.localUpdate = true;
        setTotalBetMultiplier(totalBetMultiplier);
        setCoinSize(coinSize);
        setCoinsPerLine(coinsPerLine);
        setLines(lines);
        propertyUpdate();
        this.localUpdate = false;
    }

    public long getBetPerLine() {
        return getCoinsPerLine() * getCoinSize();
    }

    public long getTotalBet() {
        // Example: under PAYLINES, 20 lines, 2 coins per line, coin size 5 and multiplier 1.5 give
        // 20*2*5*1.5 = 300. Under another pattern the same bet gives 2*5*1.5 = 15.
        return MathUtils.round(getMathLines() * getCoinsPerLine() * getCoinSize() * getTotalBetMultiplier());
    }

    public double getTotalBetMultiplier() {
        return this.totalBetMultiplier;
    }

    public void setTotalBetMultiplier(double totalBetMultiplier) {
        this.totalBetMultiplier = totalBetMultiplier;
        if (!this.localUpdate) {
            propertyUpdate();
        }
    }

    public IBet clone() {
        // Builds a separate Bet from the four current values.
        return new Bet(getCoinSize(), getCoinsPerLine(), getLines(), getTotalBetMultiplier());
    }

    /**
     * Unlike setBet, this is not batched, so each setter may invalidate the Bet on its own.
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


    public void fireUpdate() {
    }

    /**
     * The Bet is its own property value.
     */
    public IBet getValue() {
        return this;
    }
}
