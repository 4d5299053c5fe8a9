/*
 * The winning slots are copied when the win is built, while the win amount can still be changed
 * through setWin.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import java.util.ArrayList;
import java.util.List;

/**
 * A single win of a spin: its type, line number, winning slots, payout and amount.
 */
public class RoundWin {
    protected Type type;
    protected int lineNumber;
    protected List<Slot> winningSlots;
    protected IPayout payout;
    /**
     * Held as a double, unlike the long amounts used in SpinResult and Bet.
     */
    protected double winAmount;
    protected boolean animated;
    protected boolean framed;

    public RoundWin(Type type, int lineNumber, List<Slot> winningSlots, IPayout payout, double winAmount) {
        // Wins built with this constructor are both animated and framed.
        this(type, lineNumber, winningSlots, payout, winAmount, true, true);
    }

    public RoundWin(Type type, int lineNumber, List<Slot> winningSlots, IPayout payout, double winAmount, boolean isAnimated, boolean isFramed) {
        this.type = type;
        this.lineNumber = lineNumber;
        // The copy means later changes to the caller's list do not alter this win, though
        // getWinningSlots hands out this internal list.
        this.winningSlots = new ArrayList<Slot>(winningSlots);
        this.payout = payout;
        this.winAmount = winAmount;
        this.animated = isAnimated;
        this.framed = isFramed;
    }

    public Type getType() {
        return type;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public List<Slot> getWinningSlots() {
        return winningSlots;
    }

    public IPayout getPayout() {
        return payout;
    }

    public double getWin() {
        return winAmount;
    }

    public void setWin(double win) {
        winAmount = win;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isFramed() {
        return framed;
    }

    public enum Type {
        LINE, WAY, SCATTER, SCREEN
    }
}
