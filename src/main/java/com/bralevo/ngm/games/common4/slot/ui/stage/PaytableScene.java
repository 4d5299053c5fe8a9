/*
 * Concrete paytable scene for the default pay table view, with game pause and tick-driven swipe
 * animation on top of scrolling.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.slot.ui.view.BasePayTableView;

public class PaytableScene extends BasePaytableScene<BasePayTableView> {

}
