/*
 * Image widget that shows one playing card face up or face down. setCard works out the front slice
 * from the card's suit and rank and loads the back slice if it is missing. setOpen and flip only
 * change which of the two slices is displayed, and every change goes through update. setup can set
 * the open flag, and the card, from the model's "opened", "rank" and "suit" keys.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

public class ImageCard extends ImageRegion {

    public static final String BACK_SLICE = "card.back";
    public static final String SLICE_PREFIX = "card.";

    private Card card;
    private boolean opened;
    protected Slice frontSlice;
    protected Slice backSlice;

    public ImageCard() {
        backSlice = Resources.slice(BACK_SLICE);
    }

    public ImageCard(Card.Rank rank, Card.Suit suit) {
        // No back slice is loaded in this constructor; setCard loads it because backSlice is still
        // null.
        this.setCard(new Card(rank, suit));
    }


    @Override
    public void setup(JMObject<JMNode> model) {
        super.setup(model);
        this.opened = model.getBoolean("opened", false);

        if (model.contains("rank") || model.contains("suit")) {
            String modelRankName = model.getString("rank");
            String modelSuitName = model.getString("suit");
            // A key missing from the model keeps the current card's value, which is null on a
            // first setup.
            Card.Rank rank = modelRankName == null ? getRank() : Card.Rank.parse(modelRankName);
            Card.Suit suit = modelSuitName == null ? getSuit() : Card.Suit.parse(modelSuitName);
            setCard(new Card(rank, suit));
        }
    }

     /*============== class api =================*/

    public void setCard(Card card) {
        this.card = card;

        if (backSlice == null) {
            backSlice = Resources.slice(BACK_SLICE);
        }

        if (getRank() != null && getSuit() != null) {
            // The key is "card.", then the suit name lowercased with the root locale so it does
            // not depend on the default locale, then a dot and the rank's string form. An
            // incomplete card gets no front slice.
            frontSlice = Resources.slice(SLICE_PREFIX + getSuit().name().toLowerCase(java.util.Locale.ROOT) + "." + getRank());
        } else {
            frontSlice = null;
        }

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

    public void setOpen(boolean opened) {
        this.opened = opened;
        update();
    }

    public void flip() {
        setOpen(!opened);
    }

     /*============= protected ============*/

    /**
     * Shows the front or back slice depending on the open state. Override to change the behaviour.
     */
    protected void update() {
        // An open card with no front slice passes null here.
        setSlice(opened ? frontSlice : backSlice, true);
    }

    @Override
    public String toString() {
        return card == null ? "[null]" : card.toString();
    }
}
