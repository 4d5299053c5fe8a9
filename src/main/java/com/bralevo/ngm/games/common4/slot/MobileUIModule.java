/*
 * Registers the mobile UI pieces: a UI helper, a scene animator, two UI state handlers looked up
 * by name, and seven widget tags. All of it happens in init, and requires ties this module to
 * SlotGameModule, which supplies the base slot components.
 */
package com.bralevo.ngm.games.common4.slot;

import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.slot.ui.DefaultUI;
import com.bralevo.ngm.games.common4.slot.ui.TurboPopupHandler;
import com.bralevo.ngm.games.common4.slot.ui.animation.DefaultSceneAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.DemoNotification;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AutoplaySlider;
import com.bralevo.ngm.games.common4.slot.ui.widgets.BetControls;
import com.bralevo.ngm.games.common4.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common4.slot.ui.widgets.GameContainer;
import com.bralevo.ngm.games.common4.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.project.Widgets;

import java.util.Arrays;
import java.util.List;

public class MobileUIModule extends UICoreModule {

    @Override
    public void init() {
        UIComponentsProvider.registerUIHelper(DefaultUI.class);
        UIComponentsProvider.registerSceneAnimator(DefaultSceneAnimator.class);
        // "turbo-popup" is also a widget tag in SlotGameModule; the two names do not clash because
        // this one goes into the UI state handler registry and that one into Widgets.
        UIComponentsProvider.registerUIStateHandler("turbo-popup", TurboPopupHandler.class);
        UIComponentsProvider.registerUIStateHandler("demo-notification", DemoNotification.class);

        // None of these seven tags is also registered by SlotGameModule, so none of them replaces
        // a base slot widget.
        Widgets.register("autoplay-panel", AutoplayPanel.class);
        Widgets.register("bet-controls", BetControls.class);
        Widgets.register("fsb-controls", FSBControls.class);
        Widgets.register("autoplay-slider", AutoplaySlider.class);
        Widgets.register("bottom-panel", BottomPanel.class);
        Widgets.register("win-panel", WinPanel.class);
        Widgets.register("game-container", GameContainer.class);
    }

    /**
     * SlotGameModule is the only listed dependency, and SlotGameModule in turn lists
     * BaseGameModule.
     */
    @Override
    public List<Class<? extends UICoreModule>> requires() {
        return Arrays.asList(SlotGameModule.class);
    }

}
