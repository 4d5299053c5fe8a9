/*
 * Builds the animation chains for the Age of Gods jackpot view: a coin flying into a jackpot bar,
 * the bar's landing effects, the win zoom that centres the bars, the win panel popups and the
 * light sweeps. Chains combine Animation.Sequence, whose steps run one after another, with
 * Animation.Group, whose steps run together, built from tween, sprite and action steps; sounds
 * play from action steps. Most public methods start what they build, while getJackpotWinAnimation
 * and the protected helpers return animations that have not started. The last bar animation is
 * kept so the next landing can stop it.
 */
package com.bralevo.ngm.games.common4.jackpot.aog;

import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenMove;
import com.bralevo.ngm.games.common4.jackpot.aog.audio.AgeOfGodsSound;
import com.bralevo.ngm.games.common4.jackpot.aog.stage.AgeOfGodsView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.List;

public class AgeOfGodsAnimationHelper {

    protected AgeOfGodsView view;

    /**
     * Last bar scale animation from coinLandingAnim; it is stopped before a new one replaces it.
     */
    protected Animation jackpotBarScale;

    public AgeOfGodsAnimationHelper(AgeOfGodsView view) {
        this.view = view;
    }

    /**
     * Order: start the coin sprite, wait 400 ms, fly 400 ms to the bar point, then hide the coin,
     * show the point and play the power sound, then the landing, then on a loss reset the bar,
     * then action. level is 1-based: level 1 plays AoGPower[0].
     */
    public void animateCoinSelection(final Sprite coin, final Pane jpBar, final Pane jpBarPoint, final boolean isWin, final int level, Runnable action) {
        Animation.Sequence sequence = new Animation.Sequence();

        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                coin.startSpriteAnimation();
            }
        });
        sequence.addDelay(400);
        // The target is the scene position of the bar point's origin, computed when the sequence
        // is built, not when the flight starts.
        sequence.add(coinTranslateAnimation(coin, jpBarPoint.localToScene(Point2D.ZERO), 400));
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                coin.stopSpriteAnimation();
                coin.setVisible(false);
                jpBarPoint.setVisible(true);
                AgeOfGodsSound.AoGPower[level - 1].play();
                if (isWin) {
                    AgeOfGodsSound.AoGAmbient.stopPool();
                    AgeOfGodsSound.AoGWinBell.play();
                }
            }
        });
        sequence.add(coinLandingAnim(jpBar, jpBarPoint, isWin));
        // On a loss, the bar's transform is reset to identity after the landing, which undoes the
        // tween's scaling; on a win it keeps the pose from the win popup.
        if (!isWin) {
            sequence.addAction(new Runnable() {
                @Override
                public void run() {
                    jpBar.transform().setIdentity();
                }
            });
        }
        if (action != null) {
            sequence.addAction(action);
        }
        sequence.start();
    }

    /**
     * Stopping the previous bar animation keeps two scale animations from running on a bar at
     * once. A loss uses the bar's own tween, and a win uses the shared win popup animation plus a
     * bar splash; the point splash and highlight tween always play alongside.
     */
    protected Animation coinLandingAnim(Pane jpBar, Pane jpBarPoint, boolean isWin) {
        if (jackpotBarScale != null) {
            jackpotBarScale.stop();
        }
        if (!isWin) {
            jackpotBarScale = jpBar.getTweenAnimation().createAnimation(jpBar);
        } else {
            jackpotBarScale = Resources.getAnimation("aog.jp_bar_popup.win").createAnimation(jpBar);
        }
        Widget handle = jpBar.lookup("highlighted");
        Animation.Group group = new Animation.Group();
        group.add(showHideAnim((Sprite) jpBarPoint.lookup("point_splash")));
        group.add(handle.getTweenAnimation().createAnimation(handle));
        group.add(jackpotBarScale);
        if (isWin) {
            group.add(showHideAnim((Sprite) jpBar.lookup("bar_splash")));
        }
        return group;
    }

    /**
     * The win chain runs first, then the ambient loop stops and the win sound plays.
     */
    public void jackpotWinAnimation(List<Pane> jpBars, Runnable action) {
        new Animation.Sequence(getJackpotWinAnimation(jpBars, action), new Animation.Action() {
            @Override
            public void run() {
                AgeOfGodsSound.AoGAmbient.stop();
                AgeOfGodsSound.AoGWinSound.play();
            }
        }).start();
    }

    /**
     * Each bar is added to the power animation viewport when the chain is built. After the
     * congratulations step, all glows and bars zoom together, then all bars move together in 250
     * ms to the centre of the viewport base. For example, a base of 800x600 and a bar of 200x100
     * give a target of (300, 250).
     */
    public Animation getJackpotWinAnimation(List<Pane> jpBars, Runnable action) {
        final ViewPort vPort = view.powerAnimContainer();
        final Animation.Sequence sequence = new Animation.Sequence();
        final Animation.Group zoomIn = new Animation.Group();
        final Animation.Group translate = new Animation.Group();
        sequence.add(congratulationsAnim());

        for (Pane jpBar : jpBars) {
            vPort.addChildren(jpBar);
            ImageRegion glow = (ImageRegion) jpBar.lookup("highlighted");
            zoomIn.add(glow.getTweenAnimation().createAnimation(glow));
            zoomIn.add(jpBar.getTweenAnimation().createAnimation(jpBar));
            translate.add(translateVPortWidget(jpBar, new Point2D((vPort.getBase().x() - jpBar.getPrefSize().x()) / 2, (vPort.getBase().y() - jpBar.getPrefSize().y()) / 2), 250));
        }
        sequence.add(zoomIn);
        sequence.add(translate);
        if (action != null) {
            sequence.addAction(action);
        }
        return sequence;
    }

    /**
     * Hides the info message and the time-left container, then shows the congratulations label and
     * starts its tween, as one action step.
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
     * Starts the light_sweep sprite animation of the container at once; wait goes to
     * createAnimation.
     */
    public void sweepCoinContainer(Pane coinContainer, int wait) {
        Animation anim;
        Sprite sweep = (Sprite) coinContainer.lookup("light_sweep");
        anim = sweep.getSpriteAnimation().createAnimation(sweep, wait);
        anim.start();
    }

    /**
     * The panel tween, the firework splash and the win text popups all start together.
     */
    public void winPanelAppearAnim(Widget panel) {
        final Animation.Group group = new Animation.Group();
        group.add(panel.getTweenAnimation().createAnimation(panel));
        group.add(showHideAnim(view.winPanelFirework()));
        group.add(winTextAppearAnim());
        group.start();
    }

    /**
     * Each element waits 120 ms and then starts its popup from an action step, so the sequence
     * waits only for the delays and not for the popups. With three elements, the popups start at
     * 120, 240 and 360 ms.
     */
    protected Animation winTextAppearAnim() {
        final Sprite frontWinShine = view.frontWinShine();
        final TweenAnimation twn = Resources.getAnimation("aog.win_panel_popup");
        Animation.Sequence sequence = new Animation.Sequence();
        for (Widget widget : view.winElements()) {
            sequence.addDelay(120);
            final Animation popup = twn.createAnimation(widget);
            // The id is checked for null first; only the message container also starts the front
            // shine.
            if (widget.getId() != null && widget.getId().equals("aog_win_msg_container")) {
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
     * The sprite is visible only while its own animation plays.
     */
    protected Animation showHideAnim(final Sprite toAnim) {
        Animation.Sequence sequence = new Animation.Sequence();
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                toAnim.setVisible(true);
            }
        });
        sequence.add(toAnim.getSpriteAnimation().createAnimation(toAnim));
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                toAnim.setVisible(false);
            }
        });
        return sequence;
    }

    /**
     * Moves to absolute pixel coordinates while the shared coin scale animation plays, and the fly
     * sound starts with them as part of the same group.
     */
    protected Animation coinTranslateAnimation(Widget widget, IPoint2D point, int duration) {
        TweenTranslate translate = new TweenTranslate();
        translate.setToX(new UnitValue(point.x(), Unit.PX));
        translate.setToY(new UnitValue(point.y(), Unit.PX));
        translate.setDuration(duration);
        Animation.Group group = new Animation.Group();
        group.add(translate.createAnimation(widget));
        group.add(Resources.getAnimation("aog.coin_scale").createAnimation(widget));
        group.add(new Animation.Action(new Runnable() {
            @Override
            public void run() {
                AgeOfGodsSound.AoGCoinFly.play();
            }
        }));
        return group;
    }

    /**
     * Like coinTranslateAnimation but with TweenMove, and without scaling or sound.
     */
    protected Animation translateVPortWidget(Widget widget, IPoint2D point, int duration) {
        TweenMove translate = new TweenMove();
        translate.setToX(new UnitValue(point.x(), Unit.PX));
        translate.setToY(new UnitValue(point.y(), Unit.PX));
        translate.setDuration(duration);
        return translate.createAnimation(widget);
    }
}
