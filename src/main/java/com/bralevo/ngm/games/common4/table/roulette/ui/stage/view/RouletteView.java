/*
 * Extends the shared roulette view with accessors specific to the main scene: a table switch
 * button, left and right navigation buttons, and three more settings items. It also adds the panes
 * that hold the wheel, table, neighbors, coverage, limits and tutorial screens. Containers such as
 * the content, swipe and propagation panels sit beside them. Everything declared in
 * BaseRouletteView is also reachable through this type.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.stage.view;

import com.bralevo.ngm.games.common4.core.ui.widgets.MultistateButton;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.SwipePanel;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.button.navigationbutton.INavigationButton;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.settings.SettingsItemWidget;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.table.SmallTable;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.List;

/**
 * The "main-scene" key sits on this interface rather than on BaseRouletteView, so it applies to
 * the combined set of accessors.
 */
@JMM("main-scene")
public interface RouletteView extends BaseRouletteView {

    @JMM("table_switch_button")
    MultistateButton tableSwitchButton();

    @JMM("right_nav_button")
    INavigationButton rightNavButton();

    @JMM("left_nav_button")
    INavigationButton leftNavButton();

    @JMM("auto_return_item")
    SettingsItemWidget autoReturnItem();

    @JMM("disable_wheel_item")
    SettingsItemWidget disableWheelItem();

    @JMM("ambient_sound_item")
    SettingsItemWidget ambientSoundItem();

    @JMM("content_panel")
    AnchorPanel contentPanel();

    @JMM("swipe_panel")
    SwipePanel swipePanel();

    @JMM("propagation_panel")
    Panel propagationPanel();

    @JMM("small_table")
    SmallTable smallTable();

    @JMM("table_container")
    Pane tableContainer();

    @JMM("wheel_screen")
    Pane wheelScreen();

    @JMM("table_screen")
    Pane tableScreen();

    @JMM("neighbors_screen")
    Pane neighborsScreen();

    @JMM("neighbors_container")
    Pane neighborsContainer();

    @JMM("coverage_container")
    Pane coverageContainer();

    @JMM("limits_container")
    Pane limitsContainer();

    /**
     * Like the '@' keys in BaseRouletteView, this one returns a List of widgets.
     */
    @JMM("@animated")
    List<Widget> animatedWidgets();

    @JMM("tutorial")
    Pane tutorialContainer();

}
