/*
 * Declares typed accessors for the main scene's widgets: each method carries a @JMM id naming a
 * node, and its return type is the widget class that node is read as. Ids that start with @ return
 * lists rather than a single widget. The accessors cover the table content and animation layer,
 * the player zone with hands, shoe, card pack and bet places, the bottom controls and chip panels,
 * the portrait screens, and a set of popups.
 */
package com.bralevo.ngm.games.common4.table.card.ui.stage.view;

import com.bralevo.ngm.games.common4.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.PlayerContainer;
import com.bralevo.ngm.games.common4.table.card.ui.widget.ScrollPanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.StubMessagePanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.TableLimitsPanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.popup.ActionErrorPopup;
import com.bralevo.ngm.games.common4.table.card.ui.widget.popup.BjGcTipPopup;
import com.bralevo.ngm.games.common4.table.card.ui.widget.popup.MultilineConfirmPopup;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.GoldenChipsButton;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.WinPanel;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

/**
 * The scene-level id main-scene sits on the interface itself, while each method adds the id of one
 * node.
 */
@JMM("main-scene")
public interface BjView extends BaseMainView {

    @JMM("content_panel")
    AnchorPanel contentPanel();

    @JMM("animation_container")
    Pane chipAnimationContainer();

    @JMM("message_panel")
    StubMessagePanel messagePanel();

    @JMM("scroll_panel")
    ScrollPanel scrollPanel();

    @JMM("multiline_confirm")
    MultilineConfirmPopup multilineConfirm();

    @JMM("win_panel")
    WinPanel winPanel();

    // ---------- Personal zone

    @JMM("@players")
    List<PlayerContainer> playerContainers();

    @JMM("@hands")
    List<HandPanel> hands();

    @JMM("card_shoe")
    Pane cardShoe();

    @JMM("card_pack_container")
    Pane cardPack();

    /**
     * Each BjBetPlaceWidget reads its own bet_id in setup; UiUtils.collectBetPlaceWidgets turns
     * this list into a map keyed by that id and drops ids the engine model does not know.
     */
    @JMM("@bet_places")
    List<BjBetPlaceWidget> betPlaces();

    @JMM("@paytable_highlights")
    List<Widget> paytableHighlights();

    @JMM("paytable")
    Pane paytable();

    // ---------- Buttons and Controls

    @JMM("bottom_panel_container")
    Pane bottomPanelContainer();

    /**
     * The buttons panel is typed as RouletteMultiStatePanel, a class from the roulette package
     * that is reused here.
     */
    @JMM("buttons_container")
    RouletteMultiStatePanel buttonsContainer();

    @JMM("chips_container")
    Pane chipsContainer();

    /**
     * The dotted id points below chips_container, so this pane and the golden one below sit inside
     * chipsContainer().
     */
    @JMM("chips_container.regular")
    Pane chipsContainerRegular();

    @JMM("chips_container.golden")
    Pane chipsContainerGolden();

    @JMM("chips_panel")
    IChipsPanel chipsPanel();

    @JMM("table_limits")
    TableLimitsPanel limitsPanel();

    // ---------- Portrait view

    @JMM("@portrait_screens")
    List<Widget> portraitScreens();


    // ---------- Popups

    @JMM("confirm_popup")
    ConfirmPopup confirmPopup();

    /**
     * Several popups share the ConfirmPopup or InfoPopup type and differ only in their id, so the
     * id decides which node a caller shows.
     */
    @JMM("golden_chips_popup")
    ConfirmPopup goldenChipsPopup();

    /**
     * Special popup for the GC tip deduction mechanism, providing tip behavior.
     */
    @JMM("golden_chips_tip_deduction")
    BjGcTipPopup gcDeductionTipPopup();

    @JMM("golden_chips_info_deduction")
    InfoPopup gcDeductionInfoPopup();

    @JMM("golden_chips_already_placed")
    ConfirmPopup gcAlreadyPlacedPopup();

    @JMM("insufficient_gc_confirm")
    ConfirmPopup gcInsufficientPopup();

    @JMM("golden_chips_info")
    InfoPopup gcInfoPopup();

    @JMM("golden_chips_info_v3")
    InfoPopup gcInfoPopupV3();

    @JMM("golden_chips_button")
    GoldenChipsButton gcButton();

    @JMM("error_messages")
    ActionErrorPopup errorPopup();

    // ---------- Misc

    @JMM("auto_insurance")
    Pane autoInsuranceControlsContainer();

}
