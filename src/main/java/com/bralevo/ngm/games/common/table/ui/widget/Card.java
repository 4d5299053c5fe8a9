/*
 * Represents a playing card as a rank and a suit and parses short text forms of a card. The text
 * can be a rank with a suit letter or suit symbol at either end. After parsing, either part may be
 * null, because valueOf returns a card as soon as one part is found.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

public class Card {

    private Rank rank;
    private Suit suit;

    public Card() {
    }

    public Card(Rank rank, Suit suit) {
        set(rank, suit);
    }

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
     * Tries suits in declaration order, checking leading label, leading sign, trailing label, then
     * trailing sign; the first match is cut off and the rest is parsed as a rank. E.g. "10h" fails
     * every CLUBS check, then matches HEARTS by its trailing "h", leaving "10", which parses to
     * TEN. Returns null for null or empty input, or when neither part is found.
     */
    public static Card valueOf(String value) {
        if (value != null && !value.isEmpty()) {
            String str = value.toLowerCase();
            Suit suit = null;
            for (Suit s : Suit.values()) {
                String suitLabel = s.getLabel().toLowerCase();
                if (str.startsWith(suitLabel)) {
                    suit = s;
                    str = str.substring(suitLabel.length());
                    break;
                } else if (str.startsWith(s.getSign())) {
                    suit = s;
                    str = str.substring(s.getSign().length());
                    break;
                } else if (str.endsWith(suitLabel)) {
                    suit = s;
                    str = str.substring(0, str.length() - suitLabel.length());
                    break;
                } else if (str.endsWith(s.getSign())) {
                    suit = s;
                    str = str.substring(0, str.length() - s.getSign().length());
                    break;
                }
            }
            Rank rank = Rank.parse(str);
            return rank != null || suit != null ? new Card(rank, suit) : null;
        }
        return null;
    }

    public static enum Rank {
        TWO("2"), THREE("3"), FOUR("4"), FIVE("5"),
        SIX("6"), SEVEN("7"), EIGHT("8"), NINE("9"), TEN("10"),
        J("J"), Q("Q"), K("K"), A("A");

        private String label;

        Rank(String label) {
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
         * Compares case-insensitively against both the constant name and the label, so "j", "10"
         * and "ten" all parse; any other text gives null.
         */
        public static Rank parse(String value) {
            if (value != null && !value.isEmpty()) {
                String str = value.toLowerCase();
                for (Rank rank : Rank.values()) {
                    if (str.equals(rank.name().toLowerCase(java.util.Locale.ROOT))
                            || str.equals(rank.getLabel().toLowerCase())) {
                        return rank;
                    }
                }
            }
            return null;
        }

    }

    public static enum Suit {
        CLUBS("C", '\u2663' + ""), HEARTS("H", '\u2665' + ""), SPADES("S", '\u2660' + ""), DIAMONDS("D", '\u2666' + "");
        private String label;
        private String sign;

        Suit(String str, String sign) {
            this.label = str;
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
            return name().toLowerCase(java.util.Locale.ROOT);
        }

        public static Suit parse(String value) {
            if (value != null && !value.isEmpty()) {
                String str = value.toLowerCase();
                for (Suit suit : Suit.values()) {
                    if (str.equals(suit.name().toLowerCase(java.util.Locale.ROOT))
                            || str.equals(suit.getLabel().toLowerCase())) {
                        return suit;
                    }
                }
            }
            return null;
        }

        /**
         * Hearts and diamonds are red; clubs and spades fall to isBlack.
         */
        public boolean isRed() {
            return this == Suit.HEARTS || this == Suit.DIAMONDS;
        }

        public boolean isBlack() {
            return !isRed();
        }
    }
}
