/*
 * Declares the widget accessors shared by the roulette main views, one method per element, each
 * tagged with a @JMM string key. The return types give each element's role: the wheel, betting
 * table, chips, history and paytable; popups for errors, autoplay, settings and golden chips; and
 * plain panes for layout. RouletteView extends this interface and adds the "main-scene" key at
 * type level along with more accessors. Code written against this type therefore works with any
 * view that extends it. Most keys yield a single widget; the two keys beginning with '@' yield
 * lists.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.stage.view;

import com.bralevo.ngm.games.common4.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.IWinningResultWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.TableLimitsPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.autoplay.AutoplayPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.IBottomPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.MessagePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel.SimpleWinPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.Gc3InfoPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.GoldenChipsButton;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.RouletteGcTipPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.coverage.ICoverageWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.IHistoryWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.paytable.IPaytableWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.popup.RouletteErrorPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.popup.RouletteFadePopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.settings.SettingsItemWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.ITableWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.neighbor.INeighborsWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.tablemessagepanel.ITableMessagePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

public interface BaseRouletteView extends BaseMainView {

    @JMM("wheel_widget")
    IWheelWidget wheelWidget();

    @JMM("table_widget")
    ITableWidget tableWidget();

    @JMM("bottom_panel")
    IBottomPanel bottomPanel();

    @JMM("chips_panel")
    IChipsPanel chipsPanel();

    @JMM("paytable")
    IPaytableWidget paytable();

    @JMM("result_widget")
    IWinningResultWidget resultWidget();

    @JMM("history_widget")
    IHistoryWidget historyWidget();

    @JMM("neighbors_widget")
    INeighborsWidget neighborsWidget();

    @JMM("coverage_widget")
    ICoverageWidget coverageWidget();

    @JMM("table_message_panel")
    ITableMessagePanel tableMessagePanel();

    @JMM("limits_panel")
    TableLimitsPanel limitsPanel();

    @JMM("message_panel")
    MessagePanel messagePanel();

    @JMM("win_panel")
    SimpleWinPanel winPanel();

    @JMM("buttons_container")
    RouletteMultiStatePanel buttonsContainer();

    @JMM("autoplay_popup")
    AutoplayPopup autoplayPopup();

    @JMM("error_messages")
    RouletteErrorPopup errorPopup();

    @JMM("turbo_item")
    SettingsItemWidget turboItem();

    /**
     * Three golden chips info popups sit under separate keys: the first two share the InfoPopup
     * type, and the third uses Gc3InfoPopup.
     */
    @JMM("golden_chips_info")
    InfoPopup gcInfoPopup();

    @JMM("golden_chips_info_v2")
    InfoPopup gcInfoPopupV2();

    @JMM("golden_chips_info_v3")
    Gc3InfoPopup gcInfoPopupV3();

    @JMM("golden_chips_button")
    GoldenChipsButton gcButton();

    /**
     * Four ConfirmPopup accessors follow, each with its own key, so each golden chips confirmation
     * or warning is a separate element even though they share one type.
     */
    @JMM("golden_chips_confirm")
    ConfirmPopup gcConfirmPopup();

    @JMM("no_suitable_gc_popup")
    ConfirmPopup noSuitableGcPopup();

    @JMM("insufficient_gc_confirm")
    ConfirmPopup gcInsufficientPopup();

    @JMM("only_one_gc_popup")
    ConfirmPopup onlyOneGcPopup();

    @JMM("golden_chips_tip_popup")
    RouletteGcTipPopup gcTipPopup();

    @JMM("settings")
    RouletteFadePopup settingsPopup();

    /**
     * bottomContainer is a plain Pane under its own key, separate from bottomPanel above, which is
     * typed IBottomPanel.
     */
    @JMM("bottom_container")
    Pane bottomContainer();

    @JMM("turbo_line")
    Widget turboLine();

    /**
     * The '@' prefix pairs with a List return type here, so this key stands for a group of widgets
     * rather than one.
     */
    @JMM("@controls")
    List<Widget> controls();

    /**
     * Uses the same '@' form as controls, but the list is typed as ImageToggle, so callers get
     * ImageToggle elements without casting.
     */
    @JMM("@neighbors_buttons")
    List<ImageToggle> neighborsButtons();

}
