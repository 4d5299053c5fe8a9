/*
 * Adds way-win display to the line cycling: for each shown win, every winning slot's animation is
 * started and recorded in currentAnimatedWay, and the reel symbols under it are hidden. The
 * hidePreviousWin override replaces the parent's version, stopping those way animations and
 * showing their symbols again before the next win.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WinWayAnimation extends WinLineAnimation {

    protected Map<Slot, Widget> currentAnimatedWay = new HashMap<Slot, Widget>();
    /**
     * This field shadows the parent's hidden, so the parent's showCurrentWin and hidePreviousWin
     * use their own list.
     */
    protected List<Slot> hidden;

    public WinWayAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    protected void showCurrentWin() {
        super.showCurrentWin();
        // curWinIndex still points at the win just shown, because showNextWinning increments it
        // only after showCurrentWin returns.
        animateWinWay(wins.get(curWinIndex).getWinningSlots());
    }

    @Override
    protected void hidePreviousWin() {
        //hide current way
        if (!currentAnimatedWay.isEmpty()) {
            for (Widget animation : currentAnimatedWay.values()) {
                animation.setVisible(false);
                animation.stopAnimation();
            }
            // These hidden slots are restored now.
            hidden = winData.getHiddenSlots(currentAnimatedWay);
            winData.getUI().getReelsController().showSymbols(hidden);

            currentAnimatedWay.clear();
        }
    }

    @Override
    protected void finishAnimation() {
        // The way is cleared first; the super call then reaches this same override again, which
        // does nothing because the map is already empty.
        hidePreviousWin();
        super.finishAnimation();
    }

    /**
     * Starts the win animations of the given slots and remembers them as the current way.
     */
    protected void animateWinWay(List<Slot> winningSlots) {
        for (Slot slot : winningSlots) {
            Widget animation = winData.getWinAnimations().get(slot);
            animation.setVisible(true);
            animation.startAnimation();
            currentAnimatedWay.put(slot, animation);
        }
        // The symbols under all the way's animations are hidden in one call once every slot has
        // been added.
        hidden = winData.getHiddenSlots(currentAnimatedWay);
        if (hidden != null) {
            winData.getUI().getReelsController().hideSymbols(hidden);
            hidden = null;
        }
    }

}
