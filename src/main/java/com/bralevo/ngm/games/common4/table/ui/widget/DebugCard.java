/*
 * Shows a card as two text labels, rank and suit, styled with a red or black text format chosen
 * from the suit. setup finds the labels and formats from the widget model and can build the card
 * from the model's "rank" and "suit" strings. setCard replaces the card at runtime. Both paths end
 * in update, which is the only place that writes label text and format.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class DebugCard extends Panel {

    protected Label rank;
    protected Label suit;

    protected TextFormat redFormat;
    protected TextFormat blackFormat;

    private Card card;

    @Override
    public void setup(JMObject<JMNode> model) {
        super.setup(model);

        // Labels already assigned, for example by a subclass before setup, are kept; otherwise
        // they are looked up by child id.
        if (rank == null) {
            rank = (Label) lookup("rank");
        }

        if (suit == null) {
            suit = (Label) lookup("suit");
        }

        if (model.contains("red-format")) {
            redFormat = JMM.textFormat(model.get("red-format"));
        }

        if (model.contains("black-format")) {
            blackFormat = JMM.textFormat(model.get("black-format"));
        }

        if (model.contains("rank") || model.contains("suit")) {
            String modelRankName = model.getString("rank");
            String modelSuitName = model.getString("suit");
            // A missing key keeps the current card's value. A model with only "suit" keeps the
            // existing rank, which is null on a first setup.
            Card.Rank modelRank = modelRankName == null ? getRank() : Card.Rank.parse(modelRankName);
            Card.Suit modelSuite = modelSuitName == null ? getSuit() : Card.Suit.parse(modelSuitName);
            card = new Card(modelRank, modelSuite);
        }

        update();
    }

     /*============== class api =================*/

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

     /*============= protected ============*/

    /**
     * Updates rank and suit labels with the card's text and colour format. Override to change the behaviour.
     */
    protected void update() {
        // Only a red suit gets redFormat. A null suit or a black one gets blackFormat, which stays
        // null if the model never gave one.
        TextFormat textFormat = getSuit() != null && getSuit().isRed() ? redFormat : blackFormat;

        if (rank != null) {
            rank.setTextFormat(textFormat);
            // Text is written only for non-null values, so clearing the card leaves the previous
            // text in place.
            if (getRank() != null) {
                rank.setText(getRank().getLabel());
            }
        }
        if (suit != null) {
            suit.setTextFormat(textFormat);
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
