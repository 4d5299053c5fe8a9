/*
 * An overlay scene for picking a sequence of cards by hand. A suit button changes every card
 * button to that suit, and clicking a card button appends that card to the list. Clear, undo, ok
 * and cancel edit the list or finish it. After each change, the cards are written into the view's
 * text field as rank label plus suit sign, separated by commas. Ok passes a copy of the list to
 * the result handler, then cancel empties the list and removes the overlay. Destroy uses the
 * collected click registrations to detach every handler.
 */
package com.bralevo.ngm.games.common4.table.ui.stage;

import com.bralevo.ngm.games.common4.table.ui.view.DebugCardsView;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.games.common4.table.ui.widget.DebugCard;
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

	protected void configureView() {
		for (final DebugCard suitButton : view().suitSwitch()) {
			hRegs.add(suitButton.setOnClick(new Handler<ClickEvent>() {
				@Override
				public void handle(ClickEvent event) {
					for (DebugCard c : view().cards()) {
						// Each button keeps its rank and takes only the clicked button's suit, so
						// a rank-7 button becomes a rank-7 card of the new suit.
						c.setCard(new Card(c.getRank(), suitButton.getCard().getSuit()));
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
	
	public void addCard(Card card) {
		cards.add(card);
		update();
	}

	public void clear() {
		cards.clear();
		update();
	}

	public void undo() {
		if (!cards.isEmpty()) {
			// Removes the most recently added card. On an empty list nothing changes and the text
			// is not redrawn.
			cards.remove(cards.size() - 1);
			update();
		}
	}

	public void ok() {
		if (resultHandler != null) {
			// Passes a copy because cancel, called next, clears the list the handler would
			// otherwise hold.
			resultHandler.handle(new ArrayList<>(cards));
		}
		// The overlay closes whether or not a result handler is set.
		cancel();
	}
	
	public void cancel() {
		clear();
		Stage.removeOverlay(this);
	}

	protected void update() {
		StringBuffer text = new StringBuffer();
		for (Card card : cards) {
			// A comma goes before every card except the first, so three cards give three
			// label-sign pairs joined by two commas.
			if (text.length() > 0) {
				text.append(",");
			}
			text.append(card.getRank().getLabel()).append(card.getSuit().getSign());
		}
		view().textField().setText(text.toString());
	}
	
	public void setResultHandler(Handler<List<Card>> resultHandler) {
		this.resultHandler = resultHandler;
	}
	
	@Override
	public void destroy() {
		super.destroy();
		// Detaches every click handler added in configureView, then empties the list so the
		// registrations are not kept.
		for (HandlerRegistration hReg : hRegs) {
			hReg.removeHandler();
		}
		hRegs.clear();
	}
}
