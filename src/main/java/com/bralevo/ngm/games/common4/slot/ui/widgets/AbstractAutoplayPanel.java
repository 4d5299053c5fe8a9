/*
 * Abstract base that joins the controls panel with the autoplay panel interface and adds nothing.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.widgets.ControlsPanel;

public abstract class AbstractAutoplayPanel extends ControlsPanel implements IAutoplayPanel {

}
