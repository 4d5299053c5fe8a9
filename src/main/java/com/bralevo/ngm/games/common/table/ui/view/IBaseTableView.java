/*
 * Extends the base main view with the table scene's widgets, each accessor keyed by its annotation
 * string within the table-scene layout. These include the settings, paytable, confirm and info
 * popups, the win, chips, golden chips and bottom panels, a pane for animations and the betting
 * buttons.
 */
package com.bralevo.ngm.games.common.table.ui.view;

import com.bralevo.ngm.games.common.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.Popup;
import com.bralevo.ngm.games.common.table.ui.widget.SettingsPopup;
import com.bralevo.ngm.games.common.table.ui.widget.WinPanel;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("table-scene")
public interface IBaseTableView extends BaseMainView {

    @JMM("settings")
    SettingsPopup settings();

    @JMM("paytable")
    Popup paytable();

    @JMM("win_panel")
    WinPanel winPanel();

    @JMM("chips_panel")
    ChipsPanel chipsPanel();

    /**
     * This is a Pane, the type BaseTableAnimator takes as the parent it adds moving chips to while
     * an animation runs.
     */
    @JMM("animation_container")
    Pane animationContainer();

    @JMM("confirm_popup")
    ConfirmPopup confirmPopup();

    @JMM("golden_chips_info")
    InfoPopup goldenChipsInfo();

    @JMM("golden_chips_panel")
    GoldenChipsPanel goldenChipsPanel();

    /**
     * A second ConfirmPopup under its own key, separate from confirmPopup.
     */
    @JMM("golden_chips_popup")
    ConfirmPopup goldenChipsPopup();

    @JMM("bottom_panel")
    BottomPanel bottomPanel();

    @JMM("deal_button")
    Widget dealButton();

    @JMM("rebet_button")
    Widget rebetButton();

    @JMM("clear_button")
    Widget clearButton();

    @JMM("rebet_deal_button")
    Widget rebetDealButton();

    /**
     * The only list accessor here; its key carries the '@' prefix, like the list accessors in
     * DebugCardsView.
     */
    @JMM("@buttons")
    List<Widget> buttons();
}
