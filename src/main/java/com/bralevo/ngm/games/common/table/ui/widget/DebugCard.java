/*
 * Shows a card as text: a rank label and a suit sign, both styled with a red or black format that
 * depends on the suit. setup finds the child labels, reads optional formats, and can build a card
 * from rank and suit properties; setCard replaces it later. Each change calls update, which
 * refreshes both labels.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class DebugCard extends Panel {
    
    private Card card;
    protected Label rank;
    protected Label suit;
    
    protected TextFormat redFormat;
    protected TextFormat blackFormat;
    
    @Override
    public void setup(JMObject<JMNode> props) {
        super.setup(props);
        if (rank == null) {
            rank = (Label) lookup("rank");
        }
        if (suit == null) {
            suit = (Label) lookup("suit");
        }
        if (props.contains("red-format")) {
            redFormat = JMM.textFormat(props.get("red-format"));
        }
        if (props.contains("black-format")) {
            blackFormat = JMM.textFormat(props.get("black-format"));
        }
        // When only one of rank or suit is given, the other is taken from the current card, or is
        // null if there is none.
        if (props.contains("rank") || props.contains("suit")) {
            String rank = props.getString("rank");
            String suit = props.getString("suit");
            card = new Card(rank == null ? getRank() : Card.Rank.parse(rank),
                    suit == null ? getSuit() : Card.Suit.parse(suit));
        }
        update();
    }
    
    public void setCard(Card card) {
        this.card = card;
        update();
    }

    public Card getCard() {
        return card;
    }
    
    public Card.Rank getRank() {
        return card == null ? null : card.getRank();
    }
    
    public Card.Suit getSuit() {
        return card == null ? null : card.getSuit();
    }
    
    protected void update() {
        // The black format is also used when there is no suit.
        TextFormat format = getSuit() != null && getSuit().isRed() ? redFormat : blackFormat; 
        if (rank != null) {
            rank.setTextFormat(format);
            // A null rank or suit leaves the label's previous text and changes only its format.
            if (getRank() != null) {
                rank.setText(getRank().getLabel());
            }
        }   
        if (suit != null) {
            suit.setTextFormat(format);
            if (getSuit() != null) {
                suit.setText(getSuit().getSign());
            }
        }
    }

    @Override
    public String toString() {
        return card == null ? "[null]" : card.toString();
    }
    
}
