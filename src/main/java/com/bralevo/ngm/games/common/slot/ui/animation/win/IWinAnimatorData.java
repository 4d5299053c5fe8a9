/*
 * Gives the win animation sections one shared view of the current spin: the result, game state,
 * display and UI, plus the widgets and frames to animate per slot and per win. The animator calls
 * prepareData with the spin result before playing and clear when it stops.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;
import java.util.Map;

public interface IWinAnimatorData {

    ISpinResult getSpinResult();

    Map<Slot, ? extends Widget> getWinAnimations();

    Map<Slot, ? extends Widget> getSpecialAnimations();

    List<RoundWin> getSpecialWins();

    Map<RoundWin, List<Rectangle>> getWinFrames();

    List<Slot> getHiddenSlots(Map<Slot, ? extends Widget> map);

    List<Slot> getHiddenSlots(List<Slot> winSlots, SymbolAnimations.Type type);

    IBaseGameState getGameState();

    boolean isNeedHideSymbol(SymbolAnimations.Entry entry);

    IDisplay getDisplay();

    boolean isBigWin();

    UI getUI();

    void prepareData(ISpinResult spinResult);

    void clear();

}
