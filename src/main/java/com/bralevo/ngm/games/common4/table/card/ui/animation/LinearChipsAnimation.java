/*
 * Animates a chip stack showing a bet between points in a pane, driven by point values rather than
 * a scalar. The stack is built and given its bet at construction. init runs the optional start
 * handler, places and sizes the stack and adds it to the pane, set moves it, and finish removes
 * it, plays a chip sound unless muted and runs the optional end handler.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animation;

import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.card.ui.widget.chip.BjChipStack;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class LinearChipsAnimation extends Animation.Target<IPoint2D> {

    protected final IPoint2D from;
    protected final Pane parent;
    protected final boolean onChip;
    protected final Runnable startHandler;
    protected final Runnable endHandler;
    protected final boolean muteSound;
    protected final BjChipStack chipStack;

    public LinearChipsAnimation(IPoint2D from,
                                Pane parent,
                                BetUnit unit,
                                boolean onChip,
                                Runnable startHandler,
                                Runnable endHandler,
                                boolean muteSound) {
        this.from = from;
        this.parent = parent;
        this.onChip = onChip;
        this.startHandler = startHandler;
        this.endHandler = endHandler;
        this.muteSound = muteSound;

        chipStack = createChipStack();
        chipStack.setBet(unit.createCopy());
    }

    /**
     * This factory hook is called from the constructor, so an override runs before the subclass's
     * own fields are assigned.
     */
    protected BjChipStack createChipStack() {
        return new BjChipStack();
    }

    @Override
    public void init(Animation a, float delay) {
        if (startHandler != null) {
            startHandler.run();
        }

        // The start point is given in the pane's local space and converted to scene space before
        // it is used as the translation.
        IPoint2D pos = parent.localToScene(from.x(), from.y());
        chipStack.transform().setTranslation(pos.x(), pos.y());
        chipStack.setUniformSize(parent.sizeProperty().getValue());

        chipStack.setVisible(true);
        parent.addChildren(new Widget[]{chipStack});
    }

    @Override
    public void set(IPoint2D value) {
        chipStack.transform().setTranslation(value.x(), value.y());
    }

    @Override
    public void finish(Animation a, float extra) {
        chipStack.clear();
        chipStack.removeFromParent();

        Sound sound = onChip ? TableSound.ChipOnChip : TableSound.ChipOnTable;
        // muteSound only suppresses playback; the end handler below still runs.
        if (!muteSound) {
            sound.play(Sound.IF_POOL_INACTIVE);
        }

        if (endHandler != null) {
            endHandler.run();
        }
    }

}
