/*
 * Shows the round's total win as a formatted amount and slides the panel in or out. show switches
 * to the "win" state before sliding in; hide only slides out. At most one slide runs at a time, so
 * a new show or hide stops the one in progress. The optional callback runs when the slide ends.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

public class WinPanel extends MultistatePanel {

    public static final String STATE_WIN = "win";

    protected Label value;
    /**
     * The raw amount is kept so getTotalWin returns it unformatted.
     */
    protected long totalWin;
    protected Animation animation;

    @Override
    public void setup(JMObject<JMNode> view) {
        super.setup(view);
        this.value = (Label) lookup("win_value");
    }

    public void setTotalWin(long totalWin) {
        this.totalWin = totalWin;
        // Requires setup to have looked up the "win_value" label first.
        value.setText(GameContext.formatAmount(totalWin));
    }

    public long getTotalWin() {
        return totalWin;
    }

    public void show(Runnable callback) {
        setState(STATE_WIN);
        animate(true, callback);
    }

    public void hide(Runnable callback) {
        animate(false, callback);
    }

    protected void animate(boolean show, final Runnable callback) {
        // Stopping the previous animation keeps two slides from fighting over the panel's
        // position.
        cancelAnimation();
        // The slide duration comes from the table game configuration's winPanelToggleDuration, so
        // GameContext.config() must be a TableGameConfiguration.
        animation = new SFX.Slide(WinPanel.this, show)
                .in(((TableGameConfiguration) GameContext.config()).getAnimations().getWinPanelToggleDuration())
                .using(Interpolator.EASE_OUT);
        // A null callback starts the slide with no end handler.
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
