/*
 * Extends the shared main view with the default scene's bottom controls: button and bottom
 * containers, the turbo popup and turbo, fsb and bet toggles, the blocking panel, messages and
 * round buttons, and the bet, autoplay and fsb control panels. It is bound to the same main-scene
 * layout as IBaseMainView, so its accessors and the inherited ones resolve within one scene.
 */
package com.bralevo.ngm.games.common4.slot.ui.view;

import com.bralevo.ngm.games.common4.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButtons;
import com.bralevo.ngm.games.common4.slot.ui.widgets.TurboPopup;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;

@JMM("main-scene")
public interface DefaultMainView extends IBaseMainView {

    @JMM(value = "buttons_container", cache = ViewCacheType.CACHE)
    ReversePanel buttonsContainer();

    @JMM(value = "bottom_container", cache = ViewCacheType.CACHE)
    Widget bottomContainer();

    @JMM(value = "turbo.container.p", cache = ViewCacheType.CACHE)
    Widget turboContainer();

    @JMM(value = "turbo_popup", cache = ViewCacheType.CACHE)
    TurboPopup turboPopup();

    @JMM(value = "turbo.toggle.p", cache = ViewCacheType.CACHE)
    Widget turboToggle();

    @JMM(value = "fsb_controls.toggle.p", cache = ViewCacheType.CACHE)
    Widget fsbToggle();

    @JMM(value = "bet_controls.toggle.p", cache = ViewCacheType.CACHE)
    Widget bcToggle();

    @JMM(value = "blocking_panel", cache = ViewCacheType.CACHE)
    Widget blockingPanel();

    @JMM(value = "bottom_panel", cache = ViewCacheType.CACHE)
    BottomPanel bottomPanel();

    @JMM(value = "messages", cache = ViewCacheType.CACHE)
    MessagePanel messages();

    @JMM(value = "round_buttons", cache = ViewCacheType.CACHE)
    RoundButtons roundButtons();

    /**
     * The bet, autoplay and fsb panels share the ControlsPanel type, while the autoplay spins-left
     * label is looked up on its own rather than through the autoplay panel.
     */
    @JMM(value = "bet_controls", cache = ViewCacheType.CACHE)
    ControlsPanel betControls();

    @JMM(value = "autoplay_panel", cache = ViewCacheType.CACHE)
    ControlsPanel autoplay();

    @JMM(value = "autoplay.spins_left", cache = ViewCacheType.CACHE)
    Label autoplaySpinsLeft();

    @JMM(value = "fsb_controls", cache = ViewCacheType.CACHE)
    ControlsPanel fsbControls();

}
