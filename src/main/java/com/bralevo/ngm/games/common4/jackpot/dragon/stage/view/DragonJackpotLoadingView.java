/*
 * Empty view interface tagged "dragonjackpot-loading-scene"; unlike the main scene view, it
 * declares no element accessors.
 */
package com.bralevo.ngm.games.common4.jackpot.dragon.stage.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;

@JMM("dragonjackpot-loading-scene")
public interface DragonJackpotLoadingView extends View {
}
