/*
 * Moves a chip widget over a pane along a bezier path while scaling it linearly from a start size
 * to an end size. The constructor reads the bezier coefficient from the game configuration, so
 * GameContext.config() must already be a TableGameConfiguration when an animator is built.
 * moveChip adds the chip to the parent only when the animation starts. It hides and detaches the
 * chip on end or cancel, then runs the callback, so callers can chain moves on completion.
 */
package com.bralevo.ngm.games.common.table.ui.animation;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.utils.BezierStrategy;
import com.bralevo.ngm.games.common.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class BaseTableAnimator {

    protected Pane parent;

    protected TableGameConfiguration config;

    protected BezierStrategy bezierStrategy;

    protected LinearStrategy linearStrategy;

    public BaseTableAnimator(Pane parent) {

        this.parent = parent;
        this.config = (TableGameConfiguration) GameContext.config();

        bezierStrategy = new BezierStrategy(config.getAnimations().getBezierCoefficient());
        linearStrategy = new LinearStrategy();
    }

    public void moveChip(IPoint2D from, IPoint2D to, final Widget chip, IPoint2D startSize, IPoint2D endSize, Runnable callback) {

        // A null chip skips the animation but still runs the callback, so a chain of moves keeps
        // going.
        if (chip == null) {
            if (callback != null) callback.run();
            return;
        }

        // Unmanaged, the chip is not placed by the parent's layout, so its position comes only
        // from the transform translation set below.
        chip.setManaged(false);

        // reset position and size
        chip.relocate(0, 0);
        // Sizing the chip to startSize makes scale 1 mean the start size, which the scale factors
        // below are relative to.
        chip.resize(startSize.x(), startSize.y());

        Animation.One chipAnimation = new Animation.One(new Animation.Value() {

            @Override
            public void set(float progress) {
                IPoint2D bezierPoint = bezierStrategy.get(from, to, progress);
                chip.transform().setTranslation(bezierPoint.x(), bezierPoint.y());

                IPoint2D linearPoint = linearStrategy.get(startSize, endSize, progress);
                // Scale is the interpolated size over the start size. For example, start 40x40 and
                // end 20x20 at progress 0.5 give a linear point of 30x30 and a scale of 0.75 on
                // both axes.
                final float scaleX = linearPoint.x() / startSize.x();
                final float scaleY = linearPoint.y() / startSize.y();
                chip.transform().setScale(scaleX, scaleY);
            }
        }).to(1f).in(config.getAnimations().getChipsAnimationDuration());

        chipAnimation.setAnimationHandler(new AnimationHandler() {

            @Override
            public void onStart() {
                parent.addChildren(chip);
                chip.setVisible(true);

                // init chip position
                chip.transform().setTranslation(from.x(), from.y());
            }

            @Override
            public void onEnd() {
                chip.setVisible(false);
                chip.removeFromParent();
                if (callback != null) callback.run();
            }

            @Override
            public void onCancel() {
                // Cancelling takes the same path as finishing, so the chip is always removed and
                // the callback still runs.
                onEnd();
            }
        });

        chipAnimation.start();
    }

    public Pane getParent() {
        return parent;
    }

    public void highlightBet(BetArea betArea) {
    }

}
