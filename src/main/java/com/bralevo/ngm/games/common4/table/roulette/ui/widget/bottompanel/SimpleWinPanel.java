/*
 * Win panel that shows a formatted total win with a show tween and hides it with a hide tween. The
 * setup data may replace the default tweens. show sets the text and switches to the "win" state
 * before animating. hide makes the panel invisible and resets its vertical offset once the
 * animation ends. Each new animation stops the one before it.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.bottompanel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.i18n.MoneyFormatter;

public class SimpleWinPanel extends MultistatePanel {

    public static final String STATE_WIN = "win";

    protected final MoneyFormatter formatter = GameContext.moneyFormatter();

    protected static final String KEY_SHOW_ANIM = "win_panel.show_anim";
    protected static final String KEY_HIDE_ANIM = "win_panel.hide_anim";

    protected static final String ID_VALUE_LABEL = "win_value";
    protected Label valueLabel;

    /**
     * Defaults used unless the setup data names other animations under the show and hide keys.
     */
    protected TweenAnimation showTween = Resources.getAnimation("win_panel.show");
    protected TweenAnimation hideTween = Resources.getAnimation("win_panel.hide");
    protected Animation animation;

    /**
     * Stored on each show and never reset by hide.
     */
    protected long totalWin;

    @Override
    public void setup(JMObject<JMNode> data) {
        super.setup(data);
        valueLabel = (Label) lookup(ID_VALUE_LABEL);
        if (data.contains(KEY_SHOW_ANIM)) {
            showTween = Resources.getAnimation(data.getString(KEY_SHOW_ANIM));
        }
        if (data.contains(KEY_HIDE_ANIM)) {
            hideTween = Resources.getAnimation(data.getString(KEY_HIDE_ANIM));
        }
    }

    public void show(long totalWin, final Runnable endAction) {
        this.totalWin = totalWin;
        valueLabel.setText(formatter.formatAmount(totalWin));

        setState(STATE_WIN);

        animate(true, new AnimationHandler() {
            @Override
            public void onStart() {
                // Becomes visible only when the show animation starts, not when show is called.
                setVisible(true);
            }

            @Override
            public void onEnd() {
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
    }

    public void hide(final Runnable endAction) {
        animate(false, new AnimationHandler() {
            @Override
            public void onEnd() {
                setVisible(false);
                // Resets the vertical offset the hide tween may have moved, so the next show
                // starts from zero.
                transform().setTy(0);
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
    }

    protected void animate(boolean show, AnimationHandler handler) {
        // Stopping first keeps one animation running when show and hide overlap.
        stopAnimations();
        TweenAnimation anim = show ? showTween : hideTween;
        animation = anim.createAnimation(this);
        animation.setAnimationHandler(handler);
        animation.start();
    }

    protected void stopAnimations() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }
}
