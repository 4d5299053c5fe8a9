package com.bralevo.ngm.games.common.slot.ui.stage;

import com.bralevo.ngm.games.common.slot.ui.view.BasePayTableView;

/**
 * Common class for game paytable Scene
 * Class that extends BasePaytableScene
 */
public class PaytableScene extends BasePaytableScene<BasePayTableView> {

}
