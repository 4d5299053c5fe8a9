/*
 * Data holder for one win; the positions arrive either in slots or in scatter, and whichever list
 * is unused stays null unless it is set.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.pojo;

import com.bralevo.core.common.types.api.IData;
import java.util.List;

/**
 * One win of a spin: its type, symbol, amount and the winning positions (slots per reel, or scatter positions).
 */
public class MathlessWinItem implements IData {

	/**
	 * All fields are nullable and null until set; toString prints every field, including both
	 * lists, for logging.
	 */
	private String type;
	private Integer symbolId;
	private Long amount;
	/**
	 * One slot index per reel, e.g. [0, 2, 1] for three reels; a scatter win carries x/y pairs in
	 * scatter instead.
	 */
	private List<Integer> slots;
	private List<MathlessScatter> scatter;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(Integer symbolId) {
		this.symbolId = symbolId;
	}

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public List<Integer> getSlots() {
		return slots;
	}

	public void setSlots(List<Integer> slots) {
		this.slots = slots;
	}

	public List<MathlessScatter> getScatter() {
		return scatter;
	}

	public void setScatter(List<MathlessScatter> scatter) {
		this.scatter = scatter;
	}

	@Override
	public String toString() {
		return "MathlessWinItem [type=" + type + ", symbolId=" + symbolId + ", amount=" + amount + ", slots=" + slots + ", scatter=" + scatter + "]";
	}

}
