/*
 * Declares the main-scene elements shared by slot games: logo, game containers, reels, win
 * displays, anticipation and celebration animations, popups, free-spin messages and labels, and
 * sprite layers. It combines View, the side-button accessors of ISideButtonsView and BaseMainView,
 * and each accessor names its layout element through @JMM with caching; names starting with '@'
 * are used wherever a list is returned.
 */
package com.bralevo.ngm.games.common4.slot.ui.view;

import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AbstractWinPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.OutroMessage;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Region;

import java.util.List;

@JMM("main-scene")
public interface IBaseMainView extends View, ISideButtonsView, BaseMainView {

    @JMM(value = "logo", cache = ViewCacheType.CACHE)
    Widget logo();

    @JMM(value = "@game_container", cache = ViewCacheType.CACHE)
    List<ParentWidget> gameContainers();

    /**
     * The cascade scenes cast every entry to CascadeReel, and a reels set with more than one list
     * must hold exactly one list per entry here.
     */
    @JMM(value = "@reels", cache = ViewCacheType.CACHE)
    List<AbstractReel> reels();

    @JMM(value = "line_win", cache = ViewCacheType.CACHE)
    LineWinPanel lineWin();

    @JMM(value = "win_panel", cache = ViewCacheType.CACHE)
    AbstractWinPanel winPanel();

    @JMM(value = "@anticipationBorders", cache = ViewCacheType.CACHE)
    List<Region> anticipationBorders();

    @JMM(value = "@fiveOAKAnimations", cache = ViewCacheType.CACHE)
    List<Region> fiveOAKAnimations();

    @JMM(value = "reelset", cache = ViewCacheType.CACHE)
    Pane reelset();

    @JMM(value = "winlines", cache = ViewCacheType.CACHE)
    Widget payLinesPlane();

    @JMM(value = "big_win_celebration_container", cache = ViewCacheType.CACHE)
    Widget bigWinCelebrationContainer();

    @JMM(value = "@bigWinAnimations", cache = ViewCacheType.CACHE)
    List<Region> bigWinAnimations();

    @JMM(value = "controls", cache = ViewCacheType.CACHE)
    Pane controls();

    /**
     * The confirm popup and the fsb info popup are single elements, unlike the list of custom
     * message boxes below.
     */
    @JMM(value = "confirm_popup", cache = ViewCacheType.CACHE)
    ConfirmPopup confirmPopup();

    @JMM(value = "@custom_messages", cache = ViewCacheType.CACHE)
    List<CustomMessageBox> customMessages();

    @JMM(value = "reels_overlay", cache = ViewCacheType.CACHE)
    Region reelsOverlay();

    /**
     * The free-spins intro, the more-free-spins intro and the outro are separate elements; the
     * outro uses its own OutroMessage type.
     */
    @JMM(value = "free_spins.intro", cache = ViewCacheType.CACHE)
    CustomMessageBox freeSpinsIntro();

    @JMM(value = "more_free_spins.intro", cache = ViewCacheType.CACHE)
    CustomMessageBox moreFreeSpinsIntro();

    @JMM(value = "free_spins.outro", cache = ViewCacheType.CACHE)
    OutroMessage freeSpinsOutro();

    /**
     * Widgets are grouped under the free-spins and regular-game names so each group can be handled
     * as a whole.
     */
    @JMM(value = "@freeSpinsElements", cache = ViewCacheType.CACHE)
    List<Widget> freeSpinsElements();

    @JMM(value = "@regularGameElements", cache = ViewCacheType.CACHE)
    List<Widget> regularGameElements();

    @JMM(value = "freeSpinsMultiplier", cache = ViewCacheType.CACHE)
    Label freeSpinsMultiplier();

    @JMM(value = "freeSpinsLeft", cache = ViewCacheType.CACHE)
    Label freeSpinsLeft();

    @JMM(value = "freeSpinsCurrentWin", cache = ViewCacheType.CACHE)
    Label freeSpinsCurrentWin();

    @JMM(value = "@spritePlace", cache = ViewCacheType.CACHE)
    List<Pane> spritePlace();

    @JMM(value = "@frontSpritePlace", cache = ViewCacheType.CACHE)
    List<Pane> frontSpritePlace();

    @JMM(value = "interactions_panel", cache = ViewCacheType.CACHE)
    Pane interactionsPanel();
    @JMM(value = "fsb_info_popup", cache = ViewCacheType.CACHE)
    InfoPopup fsbInfoPopup();
}
