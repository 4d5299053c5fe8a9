/*
 * Extends BaseMainView with typed accessors for the table scene, each annotated with the JMM key
 * of the element it returns. Chip panels, popups and status panels come back as their own widget
 * classes, such as ChipsPanel, BottomPanel or WinPanel, so callers need no casts. Plain buttons
 * come back as Widget. The one list accessor, buttons(), uses an @-prefixed key, like the list
 * accessors of the other views.
 */
package com.bralevo.ngm.games.common4.table.ui.view;

import com.bralevo.ngm.games.common4.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.Popup;
import com.bralevo.ngm.games.common4.table.ui.widget.SettingsPopup;
import com.bralevo.ngm.games.common4.table.ui.widget.WinPanel;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("table-scene")
public interface IBaseTableView extends BaseMainView {

	@JMM("@buttons")
	List<Widget> buttons();

	@JMM("confirm_popup")
	ConfirmPopup confirmPopup();

	@JMM("deal_button")
	Widget dealButton();

	@JMM("rebet_deal_button")
	Widget rebetDealButton();

	@JMM("rebet_button")
	Widget rebetButton();

	@JMM("clear_button")
	Widget clearButton();

	@JMM("chips_panel")
	ChipsPanel chipsPanel();

	@JMM("golden_chips_info")
	InfoPopup goldenChipsInfo();

	@JMM("golden_chips_popup")
	ConfirmPopup goldenChipsPopup();

	@JMM("golden_chips_panel")
	GoldenChipsPanel goldenChipsPanel();

	@JMM("paytable")
	Popup paytable();

	@JMM("settings")
	SettingsPopup settings();

	@JMM("bottom_panel")
	BottomPanel bottomPanel();

	@JMM("win_panel")
	WinPanel winPanel();

	/**
	 * Returned as a bare Pane, so any content placed here is laid out by whoever adds it.
	 */
	@JMM("animation_container")
	Pane animationContainer();

}
