/*
 * Popup listing the minimum and maximum limit for each bet type, filled from the game's bet type
 * config map and formatted with the context money formatter. setup must run first to find the
 * "min" and "max" containers; updateLimits then writes each visible child's label. A click
 * anywhere on the popup hides it.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.paytable;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common4.table.roulette.model.config.BetTypeConfig;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common4.table.ui.widget.Popup;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.i18n.MoneyFormatter;

import java.util.Map;

public class PaytableWidget extends Popup implements IPaytableWidget {

	protected final Map<BetType, BetTypeConfig> betTypesMap = RouletteGame.config().getBetTypesMap();

	protected Pane minContainer;
	protected Pane maxContainer;
	protected final MoneyFormatter formatter = GameContext.moneyFormatter();

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		minContainer = lookup("min");
		maxContainer = lookup("max");

		addCloseHandler();
	}

	private void addCloseHandler() {
		setOnClick(new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent event) {
				hide();
			}
		});
	}
	
	@Override
	public void updateLimits() {
		// Only visible children are filled. Each one must be a Label whose id, upper-cased, names
		// a BetType constant; otherwise valueOf or the cast throws.
		for (final Widget w : minContainer.getChildren()) {
			if (w.isVisible()) {
				setAmount(w, getConfig(w).getMinLimit());
			}
		}
		for (final Widget w : maxContainer.getChildren()) {
			if (w.isVisible()) {
				setAmount(w, getConfig(w).getMaxLimit());
			}
		}
	}

	protected void setAmount(Widget widget, long amount) {
		((Label)widget).setText(formatter.formatAmount(amount));
	}	

	protected BetTypeConfig getConfig(Widget widget) {
		return betTypesMap.get(BetType.valueOf(widget.getId().toUpperCase()));
	}
	
}
