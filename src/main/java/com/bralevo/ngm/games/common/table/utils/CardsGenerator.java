/*
 * Hands out cards one at a time, from a shared queue of predefined cards while it holds any, else
 * at random.
 */
package com.bralevo.ngm.games.common.table.utils;

import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardsGenerator {
	private static final Random RANDOM = new Random();

	private static List<Card> cheatCards = new ArrayList<>();

	public static Card next() {
		// Random draws are independent, so repeats can occur.
		if (cheatCards.isEmpty()) {
			//randomized cards
			return new Card(Card.Rank.values()[RANDOM.nextInt(Card.Rank.values().length)],
							Card.Suit.values()[RANDOM.nextInt(Card.Suit.values().length)]);

		} else {
			//predefined cards
			return cheatCards.remove(0);
		}
	}

	/**
	 * Returns the live list: cards added here come out of next() in order.
	 */
	public static List<Card> getCheatCards() {
		return cheatCards;
	}
}
