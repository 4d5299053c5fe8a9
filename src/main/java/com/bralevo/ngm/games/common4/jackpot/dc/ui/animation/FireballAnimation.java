/*
 * Flies a fireball sprite along a curved path from the centre of a cell to the sprite's own
 * origin, hides it on arrival and then starts a follow-up animation. startFireballAnimation builds
 * and runs a path tween, and the progress handler records how far the current run has got.
 * recalculateAnimation stops a running flight, adds that progress to the share of the path already
 * covered, and restarts from that point. This rebuilds the path from fresh cell and stage geometry
 * without sending the fireball back to the start.
 */
package com.bralevo.ngm.games.common4.jackpot.dc.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenPathTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.concurrent.Handler;

public class FireballAnimation {
    /**
     * Full flight time in milliseconds, used for a run that starts at the beginning of the path; a
     * resumed run gets only the remaining share.
     */
    private static final int FIREBALL_TRANSLATE_DURATION = 800;
    /**
     * Fraction of the stage height (landscape) or width (portrait) that the curve's control point
     * is pushed away from the straight line.
     */
    private static final float DEVIATION_COEFFICIENT = 0.3f;
    private Sprite fireball;
    private Widget cell;
    private Runnable fireballEndAction;
    private Animation.One fireballAnimation;
    /**
     * Fraction of the whole path covered by earlier, interrupted runs; it starts at 0 and only
     * grows.
     */
    private float progressTotal;
    /**
     * Last progress value reported by the running tween, as a fraction of the current run.
     */
    private float progressCurrent;

    public FireballAnimation(Sprite fireball, Widget cell, Animation nextAnimation) {
        this.fireball = fireball;
        this.cell = cell;
        // Runs after the tween finishes: it hides and stops the sprite, then hands control to
        // nextAnimation.
        fireballEndAction = new Runnable() {
            @Override
            public void run() {
                fireball.setVisible(false);
                fireball.stopSpriteAnimation();
                nextAnimation.start();
            }
        };
    }

    public void startFireballAnimation() {
        IPoint2D startPoint = getFireballStartPosition();
        // Places the sprite at the start point at once, so it does not show at its old position
        // before the tween takes over.
        fireball.transform().translateTo(startPoint.x(), startPoint.y(), 0, 0);
        fireballAnimation = (Animation.One) getFireballPathAnimation(startPoint).createAnimation(fireball);
        fireballAnimation.progress(new Handler<Float>() {
            @Override
            public void handle(Float data) {
                progressCurrent = data;
            }
        });
        fireballAnimation.then().action(fireballEndAction);
        fireballAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                fireball.setVisible(true);
            }
        });
        fireball.startSpriteAnimation();
        fireballAnimation.start();
    }

    private TweenPathTranslate getFireballPathAnimation(IPoint2D startPoint) {
        TweenPathTranslate fireballTranslate = new TweenPathTranslate();
        // With progressTotal 0.75 the tween lasts 800 * 0.25 = 200 ms and runs from 75% to 100% of
        // the path, keeping the original speed.
        fireballTranslate.setDuration((int) (FIREBALL_TRANSLATE_DURATION * (1 - progressTotal)));
        fireballTranslate.setFrom(new UnitValue(progressTotal * 100, Unit.PERCENT));
        fireballTranslate.setTo(new UnitValue(100f, Unit.PERCENT));
        Path fireballPath = new Path();
        fireballPath.moveTo(startPoint.x(), startPoint.y());
        if (Stage.orientation().isLandscape()) {
            // The control point is the midpoint of start and origin shifted along y; with a stage
            // height of 1000 the shift is 300.
            fireballPath.quadTo(startPoint.x() / 2, (startPoint.y() / 2) + (Stage.height() * DEVIATION_COEFFICIENT), 0, 0);
        } else {
            fireballPath.quadTo(startPoint.x() / 2 + (Stage.width() * DEVIATION_COEFFICIENT), startPoint.y() / 2, 0, 0);
        }
        fireballTranslate.setPath(fireballPath);
        return fireballTranslate;
    }

    public void recalculateAnimation() {
        if (fireballAnimation != null && fireballAnimation.isAnimating()) {
            fireballAnimation.stop();
            // Adds this run's progress, scaled by what was left: from 0.5 total, a run stopped at
            // 0.5 brings the total to 0.5 + 0.5 * 0.5 = 0.75.
            progressTotal = progressTotal + progressCurrent * (1 - progressTotal);
            if (progressTotal < 1) {
                startFireballAnimation();
            }
        }
    }

    private IPoint2D getFireballStartPosition() {
        // Resets the sprite transform first, so converting the cell centre into sprite coordinates
        // is not shifted by the translation left over from an earlier run.
        fireball.transform().setIdentity();
        return cell.localToWidget(fireball, new Point2D(cell.width() / 2, cell.height() / 2));
    }
}
