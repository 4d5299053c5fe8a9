/*
 * Card image that shows either the face slice for its rank and suit or the shared back slice,
 * depending on the opened flag. Face slice names are built from the prefix, the suit name in
 * lowercase, a dot and the rank. setCard resolves both slices, and setOpen or flip switch between
 * them through update.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

public class ImageCard extends ImageRegion {

    public static final String SLICE_PREFIX = "card.";
    public static final String BACK_SLICE = SLICE_PREFIX + "back";

    protected Slice frontSlice;
    protected Slice backSlice;

    private Card card;
    private boolean opened;

    public ImageCard() {
        backSlice = Resources.slice(BACK_SLICE);
    }

    public ImageCard(Card.Rank rank, Card.Suit suit) {
        setCard(new Card(rank, suit));
    }

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        // opened is read before setCard so that the update run by setCard shows the matching side.
        // When neither rank nor suit is given, no update runs here.
        opened = config.getBoolean("opened", false);
        if (config.contains("rank") || config.contains("suit")) {
            String rank = config.getString("rank");
            String suit = config.getString("suit");
            // A missing key keeps the card's current rank or suit.
            setCard(new Card((rank == null) ? getRank() : Card.Rank.parse(rank),
                    (suit == null) ? getSuit() : Card.Suit.parse(suit)));
        }
    }

    public void setCard(Card card) {
        this.card = card;
        if (backSlice == null) {
            backSlice = Resources.slice(BACK_SLICE);
        }
        // The face slice is null while rank or suit is missing, so an open card then passes null
        // to setSlice.
        frontSlice = (getRank() == null || getSuit() == null) ? null :
                Resources.slice(SLICE_PREFIX + getSuit().name().toLowerCase(java.util.Locale.ROOT) + "." + getRank());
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

    public boolean isOpen() {
        return opened;
    }

    public void setOpen(boolean open) {
        opened = open;
        update();
    }

    public void flip() {
        setOpen(!opened);
    }


    protected void update() {
        setSlice(opened ? frontSlice : backSlice, true);
    }


    @Override
    public String toString() {
        return card == null ? "[null]" : card.toString();
    }
}
