/*
 * Declares the main jackpot scene's view as annotated accessors. Each JMM key names an element of
 * the "dragonjackpot-scene" layout, and the view also inherits the message-box accessors of
 * IMessageBoxView. DragonJackpotUtils registers it alongside DragonJackpotScene.
 */
package com.bralevo.ngm.games.dragonjackpot.core.stage.view;

import com.bralevo.ngm.games.common.core.ui.view.IMessageBoxView;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

import java.util.List;

@JMM("dragonjackpot-scene")
public interface DragonJackpotView extends View, IMessageBoxView {

	/**
	 * Keys prefixed with @ sit on methods that return lists, so each of these yields a group of
	 * elements, here the blinking ones, rather than a single widget.
	 */
	@JMM("@blinking")
	List<Widget> blinkingElements();

	@JMM("blinkingSector")
	Widget blinkingSector();

	@JMM("@dragon_breaths")
	List<Sprite> dragonBreaths();

	@JMM("@dragon_signs")
	List<Widget> dragonSigns();

	@JMM("infoLabel")
	Label infoLabel();

	@JMM("@jackpotIntro")
	List<Widget> jackpotIntro();

	@JMM("@jackpotOutro")
	List<Widget> jackpotOutro();

	@JMM("mbWinLabel")
	Label mbWinLabel();

	@JMM("mbWinPanel")
	ImageRegion mbWinPanel();

	@JMM("outroCoinsAnimation")
	Sprite outroCoinsAnimation();

	@JMM("spinButton")
	ImageButton spinButton();

	@JMM("spinButtonYellowOverlay")
	ImageRegion spinButtonYellowOverlay();

	@JMM("stopButton")
	ImageButton stopButton();

	@JMM("stopButtonYellowOverlay")
	ImageRegion stopButtonYellowOverlay();

	@JMM("wheel")
	Widget wheel();

	@JMM("wheelPanel")
	Widget wheelPanel();

}
