/*
 * Declares the limits scene: a SelectTable of limits with its ScrollBar, a container widget, and
 * OK and cancel buttons, each found through the JMM key on its accessor.
 */
package com.bralevo.ngm.games.common4.table.ui.view;

import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;

@JMM("limits-scene")
public interface LimitsView extends View {

	@JMM("limits")
	SelectTable limitsTable();

	@JMM("scroll")
	ScrollBar limitsScroll();

	@JMM("_container")
	Widget container();

	@JMM("button.ok")
	Widget btnOk();

	@JMM("button.cancel")
	Widget btnCancel();

}
