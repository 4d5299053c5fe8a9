/*
 * Main scene for this game family; it adds nothing to the base slot main scene.
 */
package com.bralevo.ngm.games.common4.uacu.stage;

import com.bralevo.ngm.games.common4.slot.ui.stage.SlotMainScene;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

public class UACUMainScene<T extends IBaseMainView> extends SlotMainScene<T> {

}
