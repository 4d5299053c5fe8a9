/*
 * Represents a playing card as a rank and suit pair and parses short text forms into one.
 * Card.valueOf removes a suit code or symbol from either end of the text and passes what is left
 * to Rank.parse. When only one of the two parts is recognized, it returns a card whose other part
 * is null.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

public class Card {

	public static enum Rank {
		TWO("2"), THREE("3"), FOUR("4"), FIVE("5"), SIX("6"), SEVEN("7"), EIGHT("8"), NINE("9"), TEN("10"), J("J"), Q("Q"), K("K"), A("A");
		private String label;

		private Rank(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}

		@Override
		public String toString() {
			return label;
		}

		/**
		 * Matches case-insensitively against either the constant name or the label, so "ten",
		 * "TEN" and "10" all give TEN; null, empty or unknown text gives null.
		 */
		public static Rank parse(String name) {
			if (name == null || name.isEmpty()) return null;
			String lower = name.toLowerCase();
			for (Rank v : values()) {
				if (lower.equals(v.name().toLowerCase(java.util.Locale.ROOT))
						|| lower.equals(v.getLabel().toLowerCase())) return v;
			}
			return null;
		}
	}

	public static enum Suit {
		CLUBS("C", "\u2663"), HEARTS("H", "\u2665"), SPADES("S", "\u2660"), DIAMONDS("D", "\u2666");

		private String label;
		private String sign;

		private Suit(String label, String sign) {
			this.label = label;
			this.sign = sign;
		}

		public String getLabel() {
			return label;
		}

		public String getSign() {
			return sign;
		}

		@Override
		public String toString() {
			// Returns the lowercase constant name, not the one-letter label, so a card prints as
			// "[hearts 10]".
			return name().toLowerCase(java.util.Locale.ROOT);
		}

		public static Suit parse(String name) {
			if (name == null || name.isEmpty()) return null;
			String lower = name.toLowerCase();
			for (Suit v : values()) {
				if (lower.equals(v.name().toLowerCase(java.util.Locale.ROOT))
						|| lower.equals(v.getLabel().toLowerCase())) return v;
			}
			return null;
		}

		public boolean isRed() {
			return this == HEARTS || this == DIAMONDS;
		}

		public boolean isBlack() {
			return !isRed();
		}
	}

	private Rank rank;
	private Suit suit;

	public Card() {
	}

	public Card(Rank rank, Suit suit) {
		set(rank, suit);
	}

	/**
	 * Shared by the constructor and by subclasses; nothing is checked, so either part may be null.
	 */
	protected void set(Rank rank, Suit suit) {
		this.rank = rank;
		this.suit = suit;
	}

	public Rank getRank() {
		return rank;
	}

	public Suit getSuit() {
		return suit;
	}

	@Override
	public String toString() {
		return "[" + suit + " " + rank + "]";
	}

	/**
	 * Suits are tried in declaration order and the first prefix or suffix match wins, with only
	 * one end stripped. Example: for "10H", CLUBS does not match, HEARTS matches the trailing "h",
	 * leaving "10", which Rank.parse turns into TEN.
	 */
	public static Card valueOf(String name) {
		if (name == null || name.isEmpty()) return null;
		String parseName = name.toLowerCase();
		Suit suit = null;
		SUIT:
		for (Suit s : Suit.values()) {
			String sLower = s.getLabel().toLowerCase();
			if (parseName.startsWith(sLower)) {
				parseName = parseName.substring(sLower.length());
				suit = s;
				break SUIT;
			}
			else if (parseName.startsWith(s.getSign())) {
				parseName = parseName.substring(s.getSign().length());
				suit = s;
				break SUIT;
			}
			else if (parseName.endsWith(sLower)) {
				parseName = parseName.substring(0, parseName.length() - sLower.length());
				suit = s;
				break SUIT;
			}
			else if (parseName.endsWith(s.getSign())) {
				parseName = parseName.substring(0, parseName.length() - s.getSign().length());
				suit = s;
				break SUIT;
			}
		}
		Rank rank = Rank.parse(parseName);
		// Returns null only when neither part parsed; "h" alone yields a card with suit HEARTS and
		// a null rank.
		if (rank != null || suit != null) {
			return new Card(rank, suit);
		}
		return null;
	}
}
