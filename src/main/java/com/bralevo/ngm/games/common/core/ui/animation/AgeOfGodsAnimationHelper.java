/*
 * Builds and starts the animation chains of a jackpot screen: a coin flying onto a jackpot bar,
 * the bar's landing effects, jackpot bars gathered into the view's viewport, the congratulations
 * label and the staggered win panel popup. Public methods put together Animation.Sequence steps,
 * which run in order, and Animation.Group bundles, then start them. Protected builders return
 * animations that are not yet started, for those chains to use. Widgets come from the
 * AgeOfGodsView or from id lookups. The only state kept between calls is the last jackpot bar
 * animation.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.ui.animation.tween.VportTranslate;
import com.bralevo.ngm.games.common.core.ui.view.AgeOfGodsView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.List;

public class AgeOfGodsAnimationHelper {

    /**
     * Supplies the widgets these chains touch: the power animation viewport, the congratulations
     * label, the info message, the time-left container, the win firework, the front shine and the
     * win elements.
     */
    protected AgeOfGodsView view;

    /**
     * Last bar animation built by coinLandingAnim, kept so the next landing can stop it first; it
     * may belong to a different bar than the next one.
     */
    protected Animation jackpotBarScale;

    public AgeOfGodsAnimationHelper(AgeOfGodsView view) {
        this.view = view;
    }

    /**
     * Runs as one sequence: start the coin sprite, wait 400, fly and scale the coin to the bar
     * point over 400, then hide the coin, show the point and play the level sound. On a win it
     * also stops the ambient loop and rings the bell. Then come the landing effects, a transform
     * reset on a loss, and finally the caller's runnable.
     */
    public void animateCoinSelection(final Sprite coin, final Pane jpBar, final Pane jpBarPoint, final boolean isWin, final int level, final Runnable runnable) {
        Animation.Sequence sequence = new Animation.Sequence();

        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                coin.startSpriteAnimation();
            }
        });

        sequence.addDelay(400);
        // The target is read when the sequence is built, not when this step runs, so the coin
        // flies to where the bar point's origin was in scene coordinates at call time.
        sequence.add(coinTranslateAnimation(coin, jpBarPoint.localToScene(Point2D.ZERO), 400));

        //coin has landed: hide it, show the bar point and play sounds
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                coin.stopSpriteAnimation();
                coin.setVisible(false);
                jpBarPoint.setVisible(true);
                // The sound key is built from the level, e.g. level 3 gives "aog_power_3".
                getPowerSound(level).play();
                if (isWin) {
                    SoundSet.AoGAmbient.stop();
                    SoundSet.AoGWinBell.play();
                }
            }
        });
        sequence.add(coinLandingAnim(jpBar, jpBarPoint, isWin));

        // Only a loss resets the bar transform once its tween ends; after a win the transform left
        // by the win popup stays.
        if (!isWin) {
            sequence.addAction(new Runnable() {
                @Override
                public void run() {
                    jpBar.transform().setIdentity();
                }
            });
        }

        // Added last so the callback fires only after every step above has finished.
        if (runnable != null) {
            sequence.addAction(runnable);
        }

        sequence.start();

    }

    /**
     * Callers must pass a jpBar with "highlighted" and, on a win, "bar_splash" children, and a
     * jpBarPoint with a "point_splash" child; the splash children are cast to Sprite.
     */
    protected Animation coinLandingAnim(Pane jpBar, Pane jpBarPoint, boolean isWin) {
        // Stops the previously stored bar animation so two landings do not drive bar transforms at
        // once.
        if (jackpotBarScale != null) {
            jackpotBarScale.stop();
        }

        // A loss uses the bar's own tween, while a win uses the shared "aog.jp_bar_popup.win"
        // resource.
        if (!isWin) {
            jackpotBarScale = jpBar.getTweenAnimation().createAnimation(jpBar);
        } else {
            jackpotBarScale = Resources.getAnimation("aog.jp_bar_popup.win").createAnimation(jpBar);
        }

        Widget coinsHighlighted = jpBar.lookup("highlighted");

        Animation.Group group = new Animation.Group();

        group.add(showHideAnim((Sprite) jpBarPoint.lookup("point_splash")));
        group.add(coinsHighlighted.getTweenAnimation().createAnimation(coinsHighlighted));
        group.add(jackpotBarScale);

        if (isWin) {
            group.add(showHideAnim((Sprite) jpBar.lookup("bar_splash")));
        }
        return group;
    }

    /**
     * Each bar is moved into the viewport right away, while the chain is built. The chain then
     * runs the congratulations action, all highlight and bar tweens, then all moves to the
     * viewport centre, then the runnable.
     */
    public void jackpotWinAnimation(List<Pane> jackpotBars, final Runnable runnable) {
        final ViewPort vPort = view.powerAnimContainer();

        final Animation.Sequence sequence = new Animation.Sequence();

        final Animation.Group highlightGroup = new Animation.Group();
        final Animation.Group moveGroup = new Animation.Group();
        sequence.add(congratulationsAnim());

        for (Pane tmpJackpotBar : jackpotBars) {
            vPort.addChildren(tmpJackpotBar);
            ImageRegion fieldHighlight = tmpJackpotBar.lookup("highlighted");
            highlightGroup.add(fieldHighlight.getTweenAnimation().createAnimation(fieldHighlight));
            highlightGroup.add(tmpJackpotBar.getTweenAnimation().createAnimation(tmpJackpotBar));

            // Centres each bar by its preferred size, e.g. base 800x600 with a 400x100 bar gives
            // (200, 250), reached in 250; bars of equal size all land on the same point.
            moveGroup.add(translateVPortWidget(tmpJackpotBar, new Point2D((vPort.getBase().x() - tmpJackpotBar.getPrefSize().x()) / 2,
                    (vPort.getBase().y() - tmpJackpotBar.getPrefSize().y()) / 2), 250));
        }

        sequence.add(highlightGroup);
        sequence.add(moveGroup);

        if (runnable != null) {
            sequence.addAction(runnable);
        }

        sequence.start();
    }

    /**
     * A single action that swaps the info message and timer for the congratulations label and
     * starts that label's own tween; the label is fetched when the animation is built.
     */
    protected Animation congratulationsAnim() {
        final ImageRegion congratulations = view.congratulationsLabel();
        return new Animation.Action(new Runnable() {
            @Override
            public void run() {
                view.infoMsg().setVisible(false);
                view.timeLeftContainer().setVisible(false);
                congratulations.setVisible(true);
                congratulations.startTweenAnimation();
            }
        });
    }

    /**
     * The container needs a "light_sweep" Sprite child; fieldIndex is passed to the sprite
     * animation factory and the sweep starts at once.
     */
    public void sweepCoinContainer(Pane winContainer, int fieldIndex) {
        Sprite lightSweep = winContainer.lookup("light_sweep");
        lightSweep.getSpriteAnimation().createAnimation(lightSweep, fieldIndex).start();
    }

    /**
     * Starts the panel tween, a firework shown only while its sprite plays, and the staggered win
     * text together in one group.
     */
    public void winPanelAppearAnim(Widget winPanel) {
        Animation.Group winShowGroup = new Animation.Group();

        winShowGroup.add(winPanel.getTweenAnimation().createAnimation(winPanel));
        winShowGroup.add(showHideAnim(view.winPanelFirework()));
        winShowGroup.add(winTextAppearAnim());
        winShowGroup.start();
    }

    /**
     * Each win element is preceded by a 120 delay, so the third popup starts after 360. The popups
     * are started from actions, not added to the sequence, so the sequence ends once the last
     * popup has been started.
     */
    protected Animation winTextAppearAnim() {
        final Sprite frontWinShine = view.frontWinShine();
        TweenAnimation popupBase = Resources.getAnimation("aog.win_panel_popup");

        Animation.Sequence sequence = new Animation.Sequence();

        for (final Widget widget : view.winElements()) {
            sequence.addDelay(120);
            final Animation popup = popupBase.createAnimation(widget);
            // The null check keeps unnamed widgets on the plain popup branch; only
            // "aog_win_msg_container" also starts the front shine sprite.
            if (widget.getId() != null &&
                    widget.getId().equals("aog_win_msg_container")) {
                sequence.addAction(new Runnable() {
                    @Override
                    public void run() {
                        frontWinShine.startSpriteAnimation();
                        popup.start();
                    }
                });
            } else {
                sequence.addAction(new Runnable() {
                    @Override
                    public void run() {
                        popup.start();
                    }
                });
            }
        }

        return sequence;
    }

    /**
     * The sprite is visible only while its own sprite animation plays, and is hidden again when it
     * ends.
     */
    protected Animation showHideAnim(final Sprite toAnim) {
        Animation.Sequence showHide = new Animation.Sequence();
        showHide.addAction(new Runnable() {
            @Override
            public void run() {
                toAnim.setVisible(true);
            }
        });

        showHide.add(toAnim.getSpriteAnimation().createAnimation(toAnim));
        showHide.addAction(new Runnable() {
            @Override
            public void run() {
                toAnim.setVisible(false);
            }
        });
        return showHide;
    }

    /**
     * Groups an absolute pixel translation, the "aog.coin_scale" resource animation and the fly
     * sound, all targeting the same coin.
     */
    protected Animation coinTranslateAnimation(Widget coin, IPoint2D to, int duration) {
        TweenTranslate coinTranslate = new TweenTranslate();
        coinTranslate.setToX(new UnitValue(to.x(), Unit.PX));
        coinTranslate.setToY(new UnitValue(to.y(), Unit.PX));
        coinTranslate.setDuration(duration);

        Animation.Group coinMoveGroup = new Animation.Group();
        coinMoveGroup.add(coinTranslate.createAnimation(coin));
        coinMoveGroup.add(Resources.getAnimation("aog.coin_scale").createAnimation(coin));
        coinMoveGroup.add(new Animation.Action(new Runnable() {
            @Override
            public void run() {
                SoundSet.AoGCoinFly.play();
            }
        }));
        return coinMoveGroup;
    }

    /**
     * Same pixel target setup as the coin flight, but through VportTranslate and without scale or
     * sound.
     */
    protected Animation translateVPortWidget(Widget widget, IPoint2D to, int duration) {
        VportTranslate translate = new VportTranslate();
        translate.setToX(new UnitValue(to.x(), Unit.PX));
        translate.setToY(new UnitValue(to.y(), Unit.PX));
        translate.setDuration(duration);
        return translate.createAnimation(widget);
    }

    /**
     * Returns a new sound reference on each call, keyed by level.
     */
    protected static Sound.Ref getPowerSound(int level) {

        return new Sound.Ref("aog_power_" + level);
    }

}
