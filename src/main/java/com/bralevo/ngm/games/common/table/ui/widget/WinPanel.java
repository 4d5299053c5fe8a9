/*
 * Panel that displays the total win as a formatted amount and slides in or out. show switches to
 * the win state before sliding in, and hide slides out. Both go through animate, which stops any
 * running slide first, so only one slide runs at a time. The slide length comes from the table
 * game configuration, and the optional callback runs when the slide ends.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

public class WinPanel extends MultistatePanel {

    public static final String STATE_WIN = "win";

    protected Label value;
    protected long totalWin;

    protected Animation animation;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        // setTotalWin writes to this label, so setup must run first.
        value = (Label) lookup("win_value");
    }

    public void setTotalWin(long totalWin) {
        this.totalWin = totalWin;
        value.setText(GameContext.formatAmount(totalWin));
    }

    public long getTotalWin() {
        return totalWin;
    }

    public void show(final Runnable callback) {
        setState(STATE_WIN);
        animate(true, callback);
    }

    public void hide(final Runnable callback) {
        animate(false, callback);
    }

    protected void animate(boolean appear, final Runnable callback) {
        // Stops and drops the previous slide so that two slides never run on the panel at once.
        // The game config must be a TableGameConfiguration for the cast to succeed.
        cancelAnimation();
        animation = new SFX.Slide(this, appear).in(
                ((TableGameConfiguration) GameContext.config()).getAnimations().getWinPanelToggleDuration()
        ).using(Interpolator.EASE_OUT);
        // When there is no callback, no handler is attached.
        if (callback != null) {
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    callback.run();
                }
            });
        }
        animation.start();
    }

    protected void cancelAnimation() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }
}
