/*
 * Main scene for this game; it adds nothing to the slot main scene.
 */
package com.bralevo.ngm.games.common4.sparta.stage;

import com.bralevo.ngm.games.common4.slot.ui.stage.SlotMainScene;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

public class SpartaMainScene<T extends IBaseMainView> extends SlotMainScene<T> {

}
