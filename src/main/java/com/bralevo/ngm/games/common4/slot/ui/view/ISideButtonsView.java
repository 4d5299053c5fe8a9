package com.bralevo.ngm.games.common4.slot.ui.view;

import com.bralevo.ngm.games.common4.core.ui.widgets.SliderBar;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.ViewCacheType;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.List;

/**
 * The interface provide access to side buttons elements of main scene
 */
public interface ISideButtonsView {


    /**
     * Accessors for the left and right side-button containers, the list of side buttons, and the
     * line amount labels and line selector sliders; IBaseMainView inherits them, so every view
     * extending it exposes them too, though this interface does not itself extend View.
     */
    @JMM(value = "sb.left", cache = ViewCacheType.CACHE)
    Widget leftSideButtons();

    @JMM(value = "sb.right", cache = ViewCacheType.CACHE)
    Widget rightSideButtons();

    @JMM(value = "@sideButtons", cache = ViewCacheType.CACHE)
    List<AbstractSideButton> sideButtons();

    @JMM(value = "@lines.amounts", cache = ViewCacheType.CACHE)
    List<Label> linesAmounts();

    @JMM(value = "@lines.selectors", cache = ViewCacheType.CACHE)
    List<SliderBar> linesSelectors();
}
