/*
 * Overlay scene for building a sequence of cards by clicking. Suit switches change the suit shown
 * on every rank card, and clicking a card appends it to a list that is shown as text. Ok hands a
 * copy of the list to the result handler, then cancel clears it and removes the overlay. Every
 * click registration is kept in hRegs so destroy can detach them all.
 */
package com.bralevo.ngm.games.common.table.ui.stage;

import com.bralevo.ngm.games.common.table.ui.view.DebugCardsView;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.ui.widget.DebugCard;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class DebugCardsScene extends Scene<DebugCardsView> {

    protected Handler<List<Card>> resultHandler;

    protected List<HandlerRegistration> hRegs = new ArrayList<>();

    protected List<Card> cards = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        view().root().setPropagative(false);
        configureView();
    }

    @SuppressWarnings("unchecked")
    protected void configureView() {

        // Each suit switch rebuilds every rank card with its own rank and the clicked switch's
        // suit, so later card clicks add cards of that suit.
        for (final DebugCard suit : view().suitSwitch()) {
            hRegs.add(suit.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    for (DebugCard card : view().cards()) {
                        card.setCard(new Card(card.getRank(), suit.getCard().getSuit()));
                    }
                }
            }));
        }

        for (final DebugCard card : view().cards()) {
            hRegs.add(card.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    addCard(card.getCard());
                }
            }));
        }

        hRegs.add(view().btnClear().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                clear();
            }
        }));

        hRegs.add(view().btnUndo().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                undo();
            }
        }));

        hRegs.add(view().btnOk().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                ok();
            }
        }));

        hRegs.add(view().btnCancel().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                cancel();
            }
        }));
    }

    /**
     * Each add, clear or undo re-renders the whole list into the text field through update.
     */
    public void addCard(Card c) {
        cards.add(c);
        update();
    }

    public void clear() {
        cards.clear();
        update();
    }

    /**
     * Removes the most recently added card; with an empty list it does nothing and skips the
     * redraw.
     */
    public void undo() {
        if (!cards.isEmpty()) {
            cards.remove(cards.size() - 1);
            update();
        }
    }

    public void ok() {
        if (resultHandler != null) {
            // The handler gets a copy, so the clear done by cancel right after does not empty the
            // list it received.
            resultHandler.handle(new ArrayList<>(cards));
        }
        cancel();
    }

    /**
     * Clearing before removing the overlay means the next time it is shown it starts with no
     * cards.
     */
    public void cancel() {
        clear();
        Stage.removeOverlay(this);
    }

    /**
     * Writes each card as its rank label followed by its suit sign, with a comma before every card
     * but the first; an empty list sets empty text.
     */
    protected void update() {
        StringBuffer sb = new StringBuffer();
        for (Card c : cards) {
            if (sb.length() > 0) sb.append(",");
            sb.append(c.getRank().getLabel());
            sb.append(c.getSuit().getSign());
        }
        view().textField().setText(sb.toString());
    }

    public void setResultHandler(Handler<List<Card>> resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Removing the registrations detaches the click handlers added in configureView; clearing the
     * list keeps a second destroy from removing them again.
     */
    @Override
    public void destroy() {
        super.destroy();
        for (HandlerRegistration h : hRegs) {
            h.removeHandler();
        }
        hRegs.clear();
    }
}
