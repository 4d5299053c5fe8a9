/*
 * Builds one table row per entry in the selectable limits list and finishes in one of two ways. Ok
 * stores the selected row index in the SelectableGameLimits and fires a switch to demo game mode.
 * Cancel redirects to the lobby. A plain limits entry becomes a min/max pair of columns, and a
 * roulette entry becomes four min/max strings, one per limit type. Both buttons play the button
 * sound and hide the container first, and while the scene is shown the menu is visible but
 * disabled.
 */
package com.bralevo.ngm.games.common4.table.ui.stage;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.ui.cp.context.CpMenuContext;
import com.bralevo.ngm.games.common4.table.ui.view.LimitsView;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene shown before the game has opened. Allows the user to select the desired
 * limits option for the game.
 */
public class LimitsScene extends Scene<LimitsView> {

	@Override
	public void init() {
		List<List<String>> limitsList = new ArrayList<List<String>>();
		// Requires the game's limits to be SelectableGameLimits; any other type makes this cast
		// throw ClassCastException.
		for (Object limits : ((SelectableGameLimits) GameContext.limits()).getList()) {
			limitsList.add(getLimitsArray(limits));
		}
		// Rows follow list order, so the table's selected index matches the index given to
		// setSelectedIndex in ok.
		view().limitsTable().setData(limitsList);
		view().limitsTable().setScrollBar(view().limitsScroll());
		
		view().btnOk().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent value) {
				ok();
			}
		});
		
		view().btnCancel().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent value) {
				cancel();
			}
		});
	}

	@Override
	public void onShow() {
		CpMenuContext.showAndDisable();
	}

	protected void ok() {
		TableSound.ButtonSound.play(Sound.IF_POOL_INACTIVE);
		view().container().setVisible(false);
		((SelectableGameLimits) GameContext.limits()).setSelectedIndex(view().limitsTable().getSelectedIndex());
		// The event is fired only after the selected index has been stored.
		Events.fire(new SwitchGameModeEvent(GameMode.DEMO));
	}

	protected void cancel() {
		TableSound.ButtonSound.play(Sound.IF_POOL_INACTIVE);
		view().container().setVisible(false);
		GameContext.cp().redirect("lobby");
	}

	protected List<String> getLimitsArray(Object limitsList) {
		List<String> limitsArray = new ArrayList<>();
		// An entry of neither type produces an empty row.
		if (limitsList instanceof GameLimitsInfo) {
			GameLimitsInfo info = (GameLimitsInfo) limitsList;
			limitsArray.add(GameContext.formatAmount(info.getMinBet().longValue()));
			// Two columns, with the minimum bet first and then the maximum bet.
			limitsArray.add(GameContext.formatAmount(info.getMaxBet().longValue()));
		} else if (limitsList instanceof RouletteLimits) {
			RouletteLimits limits = (RouletteLimits) limitsList;
			// Four columns in a fixed order: straight, fifty-fifty, column-and-dozen and table
			// limit, each shown as min/max.
			limitsArray.add(getLimitsString((LimitsData) limits.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT)));
			limitsArray.add(getLimitsString((LimitsData) limits.getLimits().get(RouletteLimitTypesEnum.FIFTY_FIFTY_LIMIT)));
			limitsArray.add(getLimitsString((LimitsData) limits.getLimits().get(RouletteLimitTypesEnum.COLUMN_AND_DOZEN_LIMIT)));
			limitsArray.add(getLimitsString((LimitsData) limits.getLimits().get(RouletteLimitTypesEnum.TABLE_LIMIT)));
		}
		return limitsArray;
	}

	protected String getLimitsString(LimitsData limits) {
		// Joins the two formatted amounts with a slash, so a minimum of 1 and a maximum of 100
		// give formatAmount(1) + "/" + formatAmount(100).
		return GameContext.formatAmount(limits.getMinBet().longValue()).concat("/").concat(GameContext.formatAmount(limits.getMaxBet().longValue()));
	}

}
