/*
 * Animates chip widgets flying across a table pane, moving each along a Bezier curve while scaling
 * it linearly between two sizes. The constructor reads the shared table configuration from
 * GameContext, which supplies the curve coefficient and the chip animation duration. The game
 * context must therefore already hold a TableGameConfiguration when an animator is built.
 */
package com.bralevo.ngm.games.common4.table.ui.animation;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.BezierStrategy;
import com.bralevo.ngm.games.common4.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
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
        config = (TableGameConfiguration) GameContext.config();
        bezierStrategy = new BezierStrategy(config.getAnimations().getBezierCoefficient());
        linearStrategy = new LinearStrategy();
    }

    public Pane getParent() {
        return parent;
    }

    public void moveChip(IPoint2D startingPoint, IPoint2D endingPoint,
                         Widget chip, IPoint2D startingSize, IPoint2D endingSize,
                         Runnable callback) {
        // With no chip to animate, the callback still runs at once so that callers waiting on it
        // can continue.
        if (chip == null) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        // The chip is taken out of layout and pinned to the origin at its starting size, so only
        // the translation and scale set by the animation decide where it appears and how big it
        // is.
        chip.setManaged(false);
        chip.relocate(0, 0);
        chip.resize(startingSize.x(), startingSize.y());

        Animation.One tossAnimation = new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                IPoint2D point = bezierStrategy.get(startingPoint, endingPoint, value);
                chip.transform().setTranslation(point.x(), point.y());

                IPoint2D size = linearStrategy.get(startingSize, endingSize, value);
                // Scale is relative to the starting size: a 40x40 start interpolated to 30x30
                // gives scale 0.75. Both starting dimensions must be non-zero.
                float scaleX = size.x() / startingSize.x();
                float scaleY = size.y() / startingSize.y();
                chip.transform().setScale(scaleX, scaleY);
            }
        })
                .to(1)
                .in(config.getAnimations().getChipsAnimationDuration());

        tossAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                // The chip joins the pane only when the animation begins, and is placed at the
                // starting point before the first frame.
                parent.addChildren(chip);
                chip.setVisible(true);
                chip.transform().setTranslation(startingPoint.x(), startingPoint.y());
            }

            @Override
            public void onEnd() {
                chip.setVisible(false);
                chip.removeFromParent();
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling runs the same cleanup, so the chip is hidden and removed and the
                // callback fires whether the animation ends or is cancelled.
                onEnd();
            }
        });
        tossAnimation.start();
    }

    public void highlightBet(BetArea betArea) {

    }
}
