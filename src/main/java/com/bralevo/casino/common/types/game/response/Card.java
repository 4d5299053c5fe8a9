/*
 * Playing card as two strings, suit and value, filled by the setters or by the two-argument
 * constructor.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

/**
 * A playing card as the server sends it: suit and value, each the ordinal of the client's enum
 * written as text.
 */
public class Card implements IData {

	/**
	 * Kept as text, e.g. "0" for the first constant of the client's enum.
	 */
	private String suit;
	private String value;

	/**
	 * Leaves suit and value null until the setters run.
	 */
	public Card() {
	}

	public Card(String suit, String value) {
		this.suit = suit;
		this.value = value;
	}

	public String getSuit() {
		return suit;
	}

	public void setSuit(String suit) {
		this.suit = suit;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "Card [suit=" + suit + ", value=" + value + "]";
	}
}
