/*
 * Keeps a bottom panel's balance and bet labels in step with game state. On the first setup, init
 * looks up one child widget per Element into the cache list in enum order, so get can index it by
 * ordinal. It then registers balance event handlers in hRegs and a bet listener, and fills every
 * field once. Event-driven balance refreshes are skipped while the game state freezes the balance,
 * but the initial fill forces it. destroy removes the event handlers kept in hRegs before the base
 * teardown.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common4.core.ui.ConfigStateManager;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class BottomPanel extends Panel {

	/**
	 * Declaration order is part of the contract: init fills the cache in this order and get reads
	 * it back by ordinal, so reordering or inserting constants shifts which widget each one
	 * returns.
	 */
	public enum Element {

		BALANCE_TITLE("balance.title"),
		BALANCE_VALUE("balance.value"),
		LINES_TITLE("lines.title"),
		LINES_VALUE("lines.value"),
		LINE_BET_VALUE("line_bet.value"),
		TOTAL_BET_VALUE("total_bet.value"),
		FSB_SPINS_LEFT("fsb.spins_left"),
		FSB_WIN_VALUE("fsb.win.value");


		private String id;

		Element(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

	}

	protected boolean initialized;

	/**
	 * Holds one entry per Element at the index of its ordinal; a failed lookup stores null in that
	 * slot, keeping later slots aligned.
	 */
	private List<Widget> cache = new ArrayList<>(BetControls.Control.values().length);

	protected List<HandlerRegistration> hRegs = new ArrayList<>();

	/**
	 * The guard makes a repeated setup harmless; without it handlers would register twice and the
	 * cache would grow past the Element count.
	 */
	private void initialize()
	{
		if (!initialized) {
			initialized = true;
			init();
		}
	}

//================================================================================
//	Setup
//================================================================================

	@Override
	public void setup(JMObject<JMNode> node) {
		super.setup(node);
		initialize();
	}

//================================================================================
//	Initialization
//================================================================================

	protected void init()
	{
		// Adds in values() order so that index i holds the widget for the constant with ordinal i.
		for (Element element : Element.values()) {
			cache.add((Widget) lookup(element.getId()));
		}
		hRegs.add(Events.addHandler(SetGameBalanceEvent.class, new Handler<SetGameBalanceEvent>() {
			@Override
			public void handle(SetGameBalanceEvent event) {
				updateBalance();
			}
		}));
		hRegs.add(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
			@Override
			public void handle(UpdateBalanceEvent event) {
				updateBalance();
			}
		}));
		SlotGame.engine().getBet().addListener(new InvalidationListener<Bet>() {
			@Override
			public void invalidated(Bet property) {
				updateBet();
			}
		});
		// Runs after the listeners are attached so the panel starts filled rather than waiting for
		// the first event.
		updateContent();
	}

//================================================================================
//	Content
//================================================================================

	protected void updateBalanceTitle() {
		// REAL picks "balance.real", GAME_BONUS picks "balance.game_bonus", and any other mode
		// falls through to "balance.demo".
		String textKey = (SlotGame.user().getGameMode() == GameMode.REAL) ?
				"balance.real" :
				(SlotGame.user().getGameMode() == GameMode.GAME_BONUS) ?
						"balance.game_bonus" :
						"balance.demo";
		setText(Element.BALANCE_TITLE, textKey);
	}

	protected void updateLinesTitle() {
		// Only the ALL_WAYS pattern applies a state config, named by the lowercased enum name
		// ("all_ways"); Locale.ROOT keeps that lowercasing independent of the device locale.
		if (SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.ALL_WAYS) {
			ConfigStateManager.applyConfig(SlotGame.config().getMathPattern().name().toLowerCase(java.util.Locale.ROOT), get(Element.LINES_TITLE));
		}
	}

	protected void updateBalance() {
		// While the balance is frozen, events leave the shown value unchanged; forceUpdateBalance
		// is the path that ignores the freeze.
		if (!SlotGame.state().isFreezeBalance()) {
			forceUpdateBalance();
		}
	}

	protected void forceUpdateBalance() {
		long balanceValue = SlotGame.user().getBalance().getAmount();
		// A negative amount blanks the value and hides the title, so -1 shows nothing, while 0
		// still shows a formatted zero.
		setText(Element.BALANCE_VALUE, (balanceValue >= 0) ? GameContext.formatAmount(balanceValue) : "");
		get(Element.BALANCE_TITLE).setVisible(balanceValue >= 0);
	}

	protected void updateBet() {
		setText(Element.LINES_VALUE, String.valueOf(SlotGame.engine().getBet().getLines()));
		setText(Element.LINE_BET_VALUE, GameContext.formatAmount(SlotGame.engine().getBet().getBetPerLine()));
		setText(Element.TOTAL_BET_VALUE, GameContext.formatAmount(SlotGame.engine().getBet().getTotalBet()));
	}

	protected void updateContent()
	{
		updateBalanceTitle();
		updateLinesTitle();
		// Uses the forced variant so the first fill shows the balance even if it is frozen at that
		// moment.
		forceUpdateBalance();
		updateBet();
	}

//================================================================================
//	Getters
//================================================================================

	public void setText(Element element, String text) {
		// Null or non-Labeled widgets are skipped silently, so a layout without a given element
		// just drops its text.
		final Widget widget = get(element);
		if (widget instanceof Labeled) {
			((Labeled)widget).setText(text);
		}
	}

	public <T extends Widget> T get(Element control) {
		// The cast is unchecked: the caller's declared type decides T, and a mismatch only fails
		// where the result is used.
		return (T) cache.get(control.ordinal());
	}

	@Override
	public void destroy() {
		// Handlers are removed before the base destroy, and the list is cleared so a second
		// destroy removes nothing again.
		for (HandlerRegistration registration : hRegs) {
			registration.removeHandler();
		}
		hRegs.clear();
		super.destroy();
	}

}
