/*
 * Orders cards with nulls first, then by rank ordinal, breaking rank ties by suit ordinal; the
 * side bets sort copies with it before their straight checks.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.calculator.side;

import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.Comparator;

public class CardComparator implements Comparator<Card> {

    @Override
    public int compare(Card o1, Card o2) {
        if (o1 == null && o2 == null) return 0;
        if (o1 == null) return -1;
        if (o2 == null) return 1;
        int signum = ((int)Math.signum(o1.getRank().ordinal() - o2.getRank().ordinal()));
        return signum == 0 ? (int)Math.signum(o1.getSuit().ordinal() - o2.getSuit().ordinal()) : signum;
    }
}
