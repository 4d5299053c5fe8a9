/*
 * Concrete scrollable paytable scene for the default pay table view, without the pause and tick
 * handling of BasePaytableScene.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.slot.ui.view.BasePayTableView;

public class ScrollablePaytableScene extends BaseScrollablePaytableScene<BasePayTableView> {
}
