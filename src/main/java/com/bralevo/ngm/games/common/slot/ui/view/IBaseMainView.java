/*
 * Declares the main-scene view as one interface that merges the side buttons, marvel, message box
 * and base main view accessors with the slot widgets: game containers, reel set, bottom and button
 * panels, bet, autoplay, win and bonus controls, turbo and confirm popups, reels, sprite places,
 * animation regions, and the free spins intro, outro and counter labels. Keys that start with @
 * are the ones returned as lists; every other key returns a single widget of the stated type.
 */
package com.bralevo.ngm.games.common.slot.ui.view;

import com.bralevo.ngm.games.common.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common.core.ui.view.IMarvelView;
import com.bralevo.ngm.games.common.core.ui.view.IMessageBoxView;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.BetControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButtons;
import com.bralevo.ngm.games.common.slot.ui.widgets.TurboPopup;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.animation.SpriteAnimation;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Region;

import java.util.List;

@JMM("main-scene")
public interface IBaseMainView extends View, ISideButtonsView, IMarvelView, IMessageBoxView, BaseMainView {

    @JMM("logo")
    Widget logo();

    @JMM("blocking_panel")
    Widget blockingPanel();

    @JMM("@game_container")
    List<ParentWidget> gameContainers();

    @JMM("reelset")
    Pane reelset();

    @JMM("interactions_panel")
    Pane interactionsPanel();

    @JMM("bottom_container")
    Widget bottomContainer();

    @JMM("bottom_panel")
    BottomPanel bottomPanel();

    @JMM("buttons_container")
    ReversePanel buttonsContainer();

    @JMM("round_buttons")
    RoundButtons roundButtons();

    @JMM("bet_controls")
    BetControls betControls();

    @JMM("autoplay_panel")
    AutoplayPanel autoplay();

    @JMM("autoplay.spins_left")
    Label autoplaySpinsLeft();

    @JMM("win_panel")
    WinPanel winPanel();

    @JMM("line_win")
    LineWinPanel lineWin();

    @JMM("fsb_controls")
    FSBControls fsbControls();

    @JMM("messages")
    MessagePanel messages();

    @JMM("turbo_popup")
    TurboPopup turboPopup();

    @JMM("confirm_popup")
    ConfirmPopup confirmPopup();

    /**
     * The turbo switcher, both image toggles and the turbo container all use keys ending in .p.
     */
    @JMM("turbo.toggle.p")
    SlideSwitcher turboToggle();

    @JMM("bet_controls.toggle.p")
    ImageToggle bcToggle();

    @JMM("fsb_controls.toggle.p")
    ImageToggle fsbToggle();

    @JMM("turbo.container.p")
    Widget turboContainer();


    /**
     * CascadeMainScene relies on this list order, giving reels set index i to reel i, and casts
     * every entry to CascadeReel during cascade play.
     */
    @JMM("@reels")
    List<AbstractReel> reels();

    /**
     * Sprite places are split into a regular list and a front list under separate keys.
     */
    @JMM("@spritePlace")
    List<Pane> spritePlace();

    @JMM("@frontSpritePlace")
    List<Pane> frontSpritePlace();

    @JMM("big_win_celebration")
    SpriteAnimation bigWinCelebration();

    @JMM("big_win_celebration_container")
    Widget bigWinCelebrationContainer();

    /**
     * Anticipation border, fiveOAK and big win animation regions are each returned as a list under
     * their own key.
     */
    @JMM("@anticipationBorders")
    List<Region> anticipationBorders();

    @JMM("@fiveOAKAnimations")
    List<Region> fiveOAKAnimations();

    @JMM("@bigWinAnimations")
    List<Region> bigWinAnimations();

    @JMM("@freeSpinsElements")
    List<Widget> freeSpinsElements();

    @JMM("freeSpinsLeft")
    Label freeSpinsLeft();

    @JMM("freeSpinsMultiplier")
    Label freeSpinsMultiplier();

    @JMM("freeSpinsCurrentWin")
    Label freeSpinsCurrentWin();

    @JMM("@regularGameElements")
    List<Widget> regularGameElements();

    /**
     * The intro, more-spins intro and outro groups each pair a widget list with the labels that
     * show their numbers and wins.
     */
    @JMM("@introFreeSpins")
    List<Widget> introFreeSpins();

    @JMM("introFreeSpinsNumber")
    Label introFreeSpinsNumber();

    @JMM("introFreeSpinsMultiplier")
    Label introFreeSpinsMultiplier();

    @JMM("@introMoreFreeSpins")
    List<Widget> introMoreFreeSpins();

    @JMM("introMoreFreeSpinsNumber")
    Label introMoreFreeSpinsNumber();

    @JMM("@outroFreeSpins")
    List<Widget> outroFreeSpins();

    @JMM("outroFreeSpinsGameWin")
    Label outroFreeSpinsGameWin();

    @JMM("outroFreeSpinsFeatureWin")
    Label outroFreeSpinsFeatureWin();

    @JMM("outroFreeSpinsTotalWin")
    Label outroFreeSpinsTotalWin();

    @JMM("fsb_info_close")
    Widget fsbInfoClose();

    @JMM("fsb_info_popup")
    Widget fsbInfoPopup();

}
