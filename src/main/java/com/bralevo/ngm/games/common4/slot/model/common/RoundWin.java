/*
 * Records one winning combination: its kind, line number or way count, the winning slots, the
 * payout and the amount, plus display flags for animation, framing and reverse order.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;

import java.util.ArrayList;
import java.util.List;

public class RoundWin {

	protected Type type;
	protected int lineNumber;
	protected int ways;
	protected List<Slot> winningSlots;
	protected IPayout payout;
	protected double winAmount;
	protected boolean animated;
	protected boolean framed;
	/**
	 * False until setReverseOrder is called; no constructor sets it.
	 */
	protected boolean reverseOrder;

	/**
	 * Shortcut that turns both animation and framing on.
	 */
	public RoundWin(Type type, int lineNumber, List<Slot> winningSlots, IPayout payout, double win) {
		this(type, lineNumber, winningSlots, payout, win, true, true);
	}

	/**
	 * Ways defaults to 1 for a WAY win and to 0 for every other type.
	 */
	public RoundWin(Type type, int lineNumber, List<Slot> winningSlots, IPayout payout, double win, boolean animated, boolean framed) {
		this(type, lineNumber, type == Type.WAY ? 1 : 0, winningSlots, payout, win, animated, framed);
	}

	public RoundWin(Type type, int lineNumber, int ways, List<Slot> winningSlots, IPayout payout, double win, boolean animated, boolean framed) {
		this.type = type;
		this.lineNumber = lineNumber;
		this.ways = ways;
		// The slot list is copied, so later changes to the caller's list do not reach this win;
		// getWinningSlots still hands out this internal copy.
		this.winningSlots = new ArrayList<>(winningSlots);
		this.payout = payout;
		this.winAmount = win;
		this.animated = animated;
		this.framed = framed;
	}

	public Type getType() {
		return type;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public int getWays() {
		return ways;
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
		this.winAmount = win;
	}

	public boolean isAnimated() {
		return animated;
	}

	public boolean isFramed() {
		return framed;
	}

	public boolean isReverseOrder() {
		return reverseOrder;
	}

	public void setReverseOrder(boolean reverseOrder) {
		this.reverseOrder = reverseOrder;
	}

	public enum Type {LINE, WAY, SCATTER, SCREEN, CLUSTER}

}
