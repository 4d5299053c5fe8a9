/*
 * Maps the ticker labels under "drgj." keys, one label per colour plus a list of them all; it
 * extends no view type, so views mix it in.
 */
package com.bralevo.ngm.games.dragonjackpot.core.stage.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.List;

public interface IDragonJackpotTickersView {

	@JMM("drgj.blueTickerLabel")
	Label blueTickerLabel();

	@JMM("@drgj.tickersLabels")
	List<Label> dragonTickersLabels();

	@JMM("drgj.goldTickerLabel")
	Label goldTickerlabel();

	@JMM("drgj.greenTickerLabel")
	Label greenTickerLabel();

	@JMM("drgj.redTickerLabel")
	Label redTickerLabel();

}
