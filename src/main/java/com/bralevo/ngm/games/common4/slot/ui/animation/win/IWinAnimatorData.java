/*
 * Per-spin data that win animation sections read. prepareData builds symbol animation widgets, win
 * frames and special wins from a spin result; the getters expose these keyed by slot or round win;
 * clear discards them. It also answers UI questions such as which slots are hidden, whether a
 * symbol must be hidden, and the big-win and turbo states.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.reflection.Dynamic;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Dynamic(Dynamic.Type.INHERITORS)
public interface IWinAnimatorData {
    IUserInterface getUI();

    ISpinResult getSpinResult();

    List<Slot> getHiddenSlots(Map<Slot, ? extends Widget> itemToHide);

    boolean isNeedHideSymbol(SymbolAnimations.Entry winEntry);

    boolean isBigWin();

    boolean isTurbo();

    Map<Slot, ? extends Widget> getWinAnimations();

    Map<Slot, ? extends Widget> getSpecialAnimations();

    Map<RoundWin, Collection<Rectangle>> getWinFrames();

    List<RoundWin> getSpecialWins();

    void prepareData(final ISpinResult spinResult);

    void clear();
}
