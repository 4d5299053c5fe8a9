/*
 * Declares accessors by @JMM id for a panel and four power labels. Unlike the scene views, it does
 * not extend View and names no scene.
 */
package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public interface IMarvelView {

    @JMM("marvelPanel")
    Panel marvelPanel();

	@JMM("powerUltimateLabel")
	Label powerUltimateLabel();

	@JMM("powerSuperLabel")
	Label powerSuperLabel();

	@JMM("powerExtraLabel")
	Label powerExtraLabel();

	@JMM("powerLabel")
	Label powerLabel();

}
