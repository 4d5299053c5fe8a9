/*
 * Drives the main jackpot scene's animations on a DCJackpotView. These are the initial cell
 * blinks, each cell pick and the win sequence. A pick plays the highlight sprite and then a
 * delayed fireball flight that carries the point and splash appearance on a jackpot panel. The win
 * sequence plays the flames, reveals the outro and counts up the amount. Each FireballAnimation
 * created by a pick is kept in a list so orientationChanged can recalculate those paths; reset
 * empties that list. The outro paint processor is built once from the project config and is
 * attached to the animation container only while the win flames play.
 */
package com.bralevo.ngm.games.common4.jackpot.dc.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.jackpot.dc.audio.DCJackpotSounds;
import com.bralevo.ngm.games.common4.jackpot.dc.stage.view.DCJackpotView;
import com.bralevo.ngm.games.common4.jackpot.dc.ui.animation.FireballAnimation;
import com.bralevo.ngm.games.common4.jackpot.dc.ui.widgets.DCJackpotPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class DCSceneAnimator {

    /**
     * Delay before the fireball starts, counted from the start of the highlight sprite in
     * animateCellSelection.
     */
    protected final static int FIREBALL_START_DELAY = 1300;
    /**
     * Duration of the Animation.Delay whose handler values drive the outro amount counter.
     */
    protected final static int WIN_TICK_UP_DURATION = 5000;

    /**
     * Project JMM path of the config that builds the paint processor used on the animation
     * container during the win.
     */
    protected final static String PAINT_PROCESSOR_CFG = "#ui/outro_paint_processor";

    protected DCJackpotView view;

    /**
     * Fireballs created by animateCellSelection; they are kept until reset so that orientation
     * changes can recalculate them.
     */
    protected List<FireballAnimation> fireballAnimations;

    protected TweenAnimation pointSplashRegularAnimation;
    protected PaintProcessor outroPaintProcessor;

    public DCSceneAnimator(DCJackpotView view) {
        this.view = view;
        fireballAnimations = new ArrayList<>();

        pointSplashRegularAnimation = Resources.getAnimation("point_splash.regular");
        outroPaintProcessor = Widgets.createAndSetupPaintProcessor(JMM.toObject(Project.jmm(PAINT_PROCESSOR_CFG)));
    }

    /**
     * Plays each blink's own tween together. Once the whole group ends, every blink is set to
     * opacity 0, so they end hidden whatever the tweens' last frame was.
     */
    public void animateInitialCellBlinks(final List<Widget> blinks) {
        Animation.Group animations = new Animation.Group();
        for (Widget w : blinks) {
            animations.add(w.getTweenAnimation().createAnimation(w));
        }
        animations.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                Widgets.setOpacity(0f, blinks);
            }
        });
        animations.start();
    }

    /**
     * The point and splash appearance, with runnable as its last step, is built up front and
     * handed to the FireballAnimation rather than to the highlight group. After
     * FIREBALL_START_DELAY, an action plays the fly sound and starts the fireball.
     */
    public void animateCellSelection(Sprite highlight, DCJackpotPanel panel, int index, Sound appear, Runnable runnable) {
        Animation mainAnimation = getPointAppearAnimation(panel.getPoint(index), panel.getSplash(index), appear, runnable);
        final FireballAnimation fireballFly = new FireballAnimation(panel.getFireball(index), highlight, mainAnimation);
        // Registered before the delay elapses, so a rotation during the highlight still
        // recalculates this fireball.
        fireballAnimations.add(fireballFly);

        Animation highlightAnimation = new Animation.Sequence()
                .addDelay(FIREBALL_START_DELAY)
                .addAction(new Runnable() {
                    @Override
                    public void run() {
                        DCJackpotSounds.FireballFly.play();
                        fireballFly.startFireballAnimation();
                    }
                });
        Animation animationGroup = new Animation.Group()
                .add(highlight.getSpriteAnimation().createAnimation(highlight))
                .add(highlightAnimation);
        animationGroup.start();
    }

    /**
     * Sequence: play landingSound, run the point's own tween and the regular splash tween in
     * parallel, then run runnable. A null landingSound throws when the first action runs.
     */
    protected Animation getPointAppearAnimation(final Widget point, final Widget splash, final Sound landingSound, Runnable runnable) {
        Animation seq = new Animation.Sequence()
                .addAction(new Runnable() {
                    @Override
                    public void run() {
                        landingSound.play();
                    }
                })
                .add(new Animation.Group()
                        .add(point.getTweenAnimation().createAnimation(point))
                        .add(pointSplashRegularAnimation.createAnimation(splash)))
                .addAction(runnable);
        return seq;
    }

    /**
     * Runs the win in order. First the panel's splashes and win flame play. Then the cell blinks
     * appear with the fireball sound, crossfaded win loops and the congratulations state, and the
     * container is switched to a cached branch with the outro post-processor. The flames then grow
     * on the blinks. Next the outro elements, ticker cells, continue button and count-up start.
     * Then the flames hide alongside the ticker sprite, and finally the post-processor and cache
     * are removed.
     */
    public void animateJackpotWin(final DCJackpotPanel panel, final Sprite tickerWinCells, final List<Widget> cellBlinks, final long value) {
        final Pane animationContainer = view.animationContainer();

        Animation animation = new Animation.Sequence()
                .add(getPanelWinAnimation(panel))
                .addAction(new Runnable() {
                    @Override
                    public void run() {
                        Widgets.setVisible(true, cellBlinks);
                        DCJackpotSounds.LargeFireball.play();
                        DCJackpotSounds.WinLoopOne.loopWithCrossing(DCJackpotSounds.WinLoopTwo, 300, true);
                        showInfoPanelWinState();

                        // The cache and post-processor set here are undone by the final action, so
                        // the container renders normally after the flames hide.
                        animationContainer.getRenderer().setCacheBranch();
                        animationContainer.getRenderer().setPostProcessor(outroPaintProcessor);
                    }
                })
                .add(getFlamesAppearAnimation(cellBlinks))
                .addAction(new Runnable() {
                    @Override
                    public void run() {
                        Widgets.setVisible(true, view.outroElements());

                        tickerWinCells.setVisible(true);

                        view.continueBtn().setDisabled(false);
                        view.continueBtnHighLight().startTweenAnimation();

                        view.outroWinType().startTweenAnimation();

                        // The count-up is started as a separate animation, so the flame-hide step
                        // that follows runs while the amount is still counting.
                        startWinTickUpAnimation(value);
                    }
                })
                .add(getFlamesHideAnimation(tickerWinCells, cellBlinks))
                .addAction(new Runnable() {
                    @Override
                    public void run() {
                        animationContainer.getRenderer().setPostProcessor(null);
                        animationContainer.getRenderer().setNoCache();
                    }
                });
        animation.start();
    }

    /**
     * The argument is the cell blink list from animateJackpotWin; flame_grow is applied to each
     * blink.
     */
    protected Animation getFlamesAppearAnimation(List<Widget> tickerWinCells) {
        return getFlamesAnimation(tickerWinCells, Resources.getAnimation("flame_grow"));
    }

    /**
     * Applies flame_hide to every widget in the list, while the single ticker sprite plays its
     * sprite animation and its tween at the same time.
     */
    protected Animation getFlamesHideAnimation(Sprite tickerWinCells, List<Widget> tickerWinCellsPanel) {
        return new Animation.Group()
                .add(getFlamesAnimation(tickerWinCellsPanel, Resources.getAnimation("flame_hide")))
                .add(tickerWinCells.getSpriteAnimation().createAnimation(tickerWinCells))
                .add(tickerWinCells.getTweenAnimation().createAnimation(tickerWinCells));
    }

    /**
     * The handler's Float value multiplies winAmount. With a value of 0.5 and winAmount 125000,
     * the label shows GameContext.formatAmount(62500). The cast to double keeps large long amounts
     * from losing precision in float arithmetic.
     */
    protected void startWinTickUpAnimation(final long winAmount) {
        final Label jackpotAmount = view.outroJackpotAmount();
        Animation animation = new Animation.Delay(WIN_TICK_UP_DURATION, new Handler<Float>() {
            @Override
            public void handle(Float value) {
                jackpotAmount.setText(GameContext.formatAmount(Math.round(winAmount * (double) value)));
            }
        });
        animation.start();
    }

    /**
     * Hides both instruction messages and shows the congratulations label with its tween.
     */
    protected void showInfoPanelWinState() {
        view.completeInMsg().setVisible(false);

        view.clickOnIconsMsg().setVisible(false);

        Widget w = view.congratulationsMsg();
        w.setVisible(true);
        w.startTweenAnimation();
    }

    /**
     * Applies one tween prototype to every widget in win, all in parallel; an empty list yields an
     * empty group.
     */
    protected Animation getFlamesAnimation(List<Widget> win, TweenAnimation animation) {
        Animation.Group animationGroup = new Animation.Group();
        for (Widget w : win) {
            animationGroup.add(animation.createAnimation(w));
        }
        return animationGroup;
    }

    /**
     * Plays each point splash's tween one after another, then shows the win flame for one run of
     * its sprite animation and hides it again.
     */
    public Animation getPanelWinAnimation(final DCJackpotPanel panel) {
        Animation.Sequence seq = new Animation.Sequence();
        for (Widget w : panel.getPointSplashes()) {
            seq.add(w.getTweenAnimation().createAnimation(w));
        }
        seq.addAction(new Runnable() {
            @Override
            public void run() {
                panel.getWinFlame().setVisible(true);
            }
        });
        seq.add(panel.getWinFlame().getSpriteAnimation().createAnimation(panel.getWinFlame()));
        seq.addAction(new Runnable() {
            @Override
            public void run() {
                panel.getWinFlame().setVisible(false);
            }
        });
        return seq;
    }

    /**
     * Fireball paths depend on layout, so they are recalculated after a rotation.
     */
    public void orientationChanged() {
        recalculateFireballs();
    }

    protected void recalculateFireballs() {
        // Two nested runLater calls push the recalculation behind work already queued, including
        // anything queued during the first deferred turn.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        for (FireballAnimation fireball : fireballAnimations) {
                            fireball.recalculateAnimation();
                        }
                    }
                });
            }
        });
    }

    /**
     * Only drops the references, so later orientation changes skip these fireballs; animations
     * already running are not stopped here.
     */
    public void reset() {
        fireballAnimations.clear();
    }
}
