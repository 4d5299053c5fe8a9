/*
 * Declares the view's dynamic winlines widget and its list of regular reels, each bound through a
 * JMM key.
 */
package com.bralevo.ngm.games.common4.uacu.ui.view;

import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.winlines.DynamicWinlines;
import com.bralevo.ngm.uicore.stage.views.JMM;

import java.util.List;

public interface UAUIView {
    @JMM("dynamic-winlines")
    DynamicWinlines dynamicWinlines();
    @JMM("@regular_reels")
    List<AbstractReel> regularReels();
}
