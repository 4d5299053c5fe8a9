/*
 * Declares the loading scene's view, which exposes the "introLogoAnimation" sprite from the
 * "dragonjackpot-loading-scene" layout through a JMM key.
 */
package com.bralevo.ngm.games.dragonjackpot.core.stage.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

@JMM("dragonjackpot-loading-scene")
public interface DragonJackpotLoadingView extends View {

	@JMM("introLogoAnimation")
	Sprite introLogoAnimation();

}
