/*
 * Declares typed accessors for the elements of the dragon jackpot scene: panels, the wheel and its
 * blinking parts, dragon sprites, win and info labels, spin and stop buttons, and two
 * CustomMessageBox dialogs for intro and outro. Each method carries only an annotation id and a
 * return type, so the interface has no logic and the returned objects come from whatever
 * implements it.
 */
package com.bralevo.ngm.games.common4.jackpot.dragon.stage.view;

import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("dragonjackpot-scene")
public interface DragonJackpotView extends View {

    @JMM("fullScreenPanel")
    Pane fullScreenPanel();

    @JMM("wheelPanel")
    Widget wheelPanel();

    @JMM("wheel")
    Widget wheel();

    /**
     * Ids starting with "@" are paired with List return types here and in dragonSigns and
     * dragonBreaths, so these yield groups of widgets rather than one.
     */
    @JMM("@blinking")
    List<Widget> blinkingElements();

    @JMM("@dragon_signs")
    List<Widget> dragonSigns();

    @JMM("blinkingSector")
    Widget blinkingSector();

    @JMM("@dragon_breaths")
    List<Sprite> dragonBreaths();

    @JMM("outroCoinsAnimation")
    Sprite outroCoinsAnimation();

    @JMM("mbWinPanel")
    ImageRegion mbWinPanel();

    @JMM("mbWinLabel")
    Label mbWinLabel();

    @JMM("messageBox")
    Pane messageBoxPanel();

    @JMM("infoLabel")
    Label infoLabel();

    /**
     * Each of the spin and stop buttons has a matching yellow overlay region declared just before
     * it.
     */
    @JMM("spinButtonYellowOverlay")
    ImageRegion spinButtonYellowOverlay();

    @JMM("spinButton")
    ImageButton spinButton();

    @JMM("stopButtonYellowOverlay")
    ImageRegion stopButtonYellowOverlay();

    @JMM("stopButton")
    ImageButton stopButton();

    @JMM("jackpotIntro")
    CustomMessageBox jackpotIntro();

    @JMM("jackpotOutro")
    CustomMessageBox jackpotOutro();
}
