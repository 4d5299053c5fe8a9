/*
 * Flies a fireball sprite from the centre of a cell along a curved path to the origin of the
 * sprite's own coordinate space, then hides it and starts a follow-up animation.
 * startFireballAnimation computes the start point, builds a path tween, records the tween's
 * progress and starts it. recalculateAnimation stops a running flight and restarts it from the
 * fraction already covered, with a path rebuilt from the current cell position and stage size.
 * progressTotal and progressCurrent carry the covered fraction across these restarts.
 */
package com.bralevo.ngm.games.dcjackpot.core.ui.animation;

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
    private Sprite fireball;
    private Widget cell;
    /**
     * Fraction of the whole flight finished before the current run began; it starts at 0 and only
     * grows in recalculateAnimation.
     */
    private float progressTotal;
    /**
     * Fraction of the current run reached, as last reported by the tween's progress handler.
     */
    private float progressCurrent;
    private Animation.One fireballAnimation;
    private Runnable fireballEndAction;

    private static final int FIREBALL_TRANSLATE_DURATION = 800;
    private static final float DEVIATION_COEFFICIENT = 0.3f;

    public FireballAnimation(final Sprite fireball, Widget cell, final Animation nextAnimation) {
        this.fireball = fireball;
        this.cell = cell;
        // Attached through then(), so it runs only when the path tween completes: it hides the
        // sprite, stops its frame animation and hands over to nextAnimation.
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
        IPoint2D start = getFireballStartPosition();
        // Places the sprite at the start point before the tween begins.
        fireball.transform().translateTo(start.x(), start.y(), 0, 0);
        fireballAnimation = (Animation.One) getFireballPathAnimation(start).createAnimation(fireball);
        // Records each reported progress value so recalculateAnimation knows how far this run got.
        fireballAnimation.progress(new Handler<Float>() {
            @Override
            public void handle(Float progress) {
                FireballAnimation.this.progressCurrent = progress;
            }
        });
        fireballAnimation.then().action(fireballEndAction);
        fireballAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                fireball.setVisible(true);
            }
        });
        // The frame animation starts together with the path tween; the sprite itself only becomes
        // visible in the tween's onStart handler.
        fireball.startSpriteAnimation();
        fireballAnimation.start();
    }

    private TweenPathTranslate getFireballPathAnimation(IPoint2D start) {
        TweenPathTranslate fireBallTranslateAnimation = new TweenPathTranslate();
        // Only the part of the path not yet covered is played, in proportional time: with
        // progressTotal 0.25 the duration is (1 - 0.25) * 800 = 600, running from 25% to 100% of
        // the path.
        fireBallTranslateAnimation.setDuration((int) ((1 - progressTotal) * FIREBALL_TRANSLATE_DURATION));
        fireBallTranslateAnimation.setFrom(new UnitValue(100 * progressTotal, Unit.PERCENT));
        fireBallTranslateAnimation.setTo(new UnitValue(100f, Unit.PERCENT));

        Path path = new Path();
        path.moveTo(start.x(), start.y());
        float prefixW = 0.5f;
        float prefixH = 0.5f;
        // The control point lies halfway between the start and the origin, pushed by 0.3 of the
        // stage height in landscape or of the width in portrait; for example, start (400, 200) on
        // a landscape stage 720 high gives control (200, 100 + 216) = (200, 316).
        if (Stage.orientation().isLandscape()) {
            path.quadTo(start.x() * prefixW, prefixH * start.y() + DEVIATION_COEFFICIENT * Stage.height(), 0, 0);
        } else {
            path.quadTo(start.x() * prefixW + DEVIATION_COEFFICIENT * Stage.width(), prefixH * start.y(), 0, 0);
        }
        fireBallTranslateAnimation.setPath(path);
        return fireBallTranslateAnimation;
    }

    public void recalculateAnimation() {
        if (fireballAnimation != null && fireballAnimation.isAnimating()) {
            fireballAnimation.stop();
            // Adds the current run's share of what was left: a first run stopped at 0.5 gives 0.5,
            // and a second run stopped at 0.5 gives 0.5 + 0.5 * 0.5 = 0.75. No restart happens
            // once the total reaches 1.
            progressTotal += progressCurrent * (1 - progressTotal);
            if (progressTotal < 1) {
                startFireballAnimation();
            }
        }
    }

    private IPoint2D getFireballStartPosition() {
        // Resetting the transform first makes localToWidget map the cell centre into the sprite's
        // untranslated space, so a previous translateTo does not shift the computed start.
        fireball.transform().setIdentity();
        return cell.localToWidget(fireball, new Point2D(cell.width() / 2, cell.height() / 2));
    }
}
