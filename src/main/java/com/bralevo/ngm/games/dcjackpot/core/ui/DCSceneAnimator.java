/*
 * Runs the bonus scene's animations over a DCJackpotView: the initial cell blinks, a fireball
 * flying from a jackpot panel point to a picked cell, and the jackpot win sequence with flames,
 * outro and an amount tick-up. Every FireballAnimation it starts is kept so orientationChanged can
 * recalculate them after layout settles, and reset clears that list. One OrientablePaintProcessor,
 * built from landscape and portrait outro masks, is attached to the animation container only
 * during the win flames and follows orientation changes.
 */
package com.bralevo.ngm.games.dcjackpot.core.ui;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.dcjackpot.core.audio.DCJackpotSounds;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotView;
import com.bralevo.ngm.games.dcjackpot.core.ui.animation.FireballAnimation;
import com.bralevo.ngm.games.dcjackpot.core.ui.widgets.DCJackpotPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class DCSceneAnimator {

    /**
     * Length of the Animation.Delay whose progress factor drives the win amount tick-up.
     */
    private static final int WIN_TICK_UP_DURATION = 5000;
    /**
     * Delay before the fireball flight starts, counted from the start of the cell's sprite
     * animation, which runs in parallel.
     */
    private static final int FIREBALL_START_DELAY = 1300;

    private DCJackpotView view;

    /**
     * Holds every fireball started since the last reset; orientationChanged recalculates each one,
     * and only reset empties it.
     */
    private List<FireballAnimation> fireballAnimations;
    /**
     * Shared splash prototype; each point gets its own animation through createAnimation.
     */
    private TweenAnimation pointSplashRegularAnimation;

    private OrientablePaintProcessor orientablePaintProcessor;

    public DCSceneAnimator(DCJackpotView view) {
        this.view = view;
        this.fireballAnimations = new ArrayList<>();
        this.pointSplashRegularAnimation = Resources.getAnimation("point_splash.regular");
        orientablePaintProcessor = new OrientablePaintProcessor(
                Resources.slice("dc.outro_mask_l"), Resources.slice("dc.outro_mask_p"), Stage.orientation());
    }

    public void animateInitialCellBlinks(final List<Widget> blinks) {
        Animation.Group animationGroup = new Animation.Group();

        for (Widget blink : blinks) {
            animationGroup.add(blink.getTweenAnimation().createAnimation(blink));
        }

        animationGroup.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                // After all blinks end, their opacity is set to 0 so they stay hidden.
                Widgets.setOpacity(0, blinks);
            }
        });

        animationGroup.start();
    }

    public void animateCellSelection(Sprite target, DCJackpotPanel source, int index,
                                     Sound sound, Runnable runnable) {
        // The splash animation is built first and handed to the FireballAnimation, so its landing
        // sound and runnable run only when that animation plays it, not at selection time.
        Animation splashAnimation = getPointAppearAnimation(
                source.getPoint(index), source.getSplash(index), sound, runnable);
        final FireballAnimation fireballFly =
                new FireballAnimation(source.getFireball(index), target, splashAnimation);

        // Recorded before the flight starts so an orientation change during the flight can
        // recalculate it.
        fireballAnimations.add(fireballFly);

        Animation.Sequence sequence = new Animation.Sequence();
        sequence.addDelay(FIREBALL_START_DELAY);
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                DCJackpotSounds.FireballFly.play();
                fireballFly.startFireballAnimation();
            }
        });

        // The cell sprite and the delayed flight start together; e.g. the fireball leaves
        // FIREBALL_START_DELAY (1300) after the sprite starts.
        new Animation.Group(target.getSpriteAnimation().createAnimation(target), sequence).start();
    }

    private Animation getPointAppearAnimation(
            Widget point, Widget pointSplash, final Sound landingSound, Runnable onEnd) {
        Animation.Sequence pointAppearAnimationSequence = new Animation.Sequence();
        pointAppearAnimationSequence.addAction(new Runnable() {
            @Override
            public void run() {
                landingSound.play();
            }
        });
        // The point tween and the splash tween run in parallel after the landing sound, and onEnd
        // runs once that group completes.
        pointAppearAnimationSequence.add(new Animation.Group(point.getTweenAnimation().createAnimation(point),
                pointSplashRegularAnimation.createAnimation(pointSplash)));
        pointAppearAnimationSequence.addAction(onEnd);
        return pointAppearAnimationSequence;
    }

    /**
     * Steps run in order: panel splashes and win flame; flames, sounds, message and container
     * masking; flame growth; outro, trophy and tick-up; flame and trophy hide; removal of mask and
     * cache.
     */
    public void animateJackpotWin(DCJackpotPanel panel, final Sprite trophy, final List<Widget> winFlames,
                                  final long winAmount) {
        final Pane animationContainer = view.animationContainer();
        Animation.Sequence winAnimation = new Animation.Sequence();
        winAnimation.add(getPanelWinAnimation(panel));
        winAnimation.addAction(new Runnable() {

            @Override
            public void run() {
                Widgets.setVisible(true, winFlames);
                // play sounds
                DCJackpotSounds.LargeFireball.play();
                DCJackpotSounds.WinLoopOne.loopWithCrossing(DCJackpotSounds.WinLoopTwo, 300, true);

                showInfoPanelWinState();

                // prepare cache and clipping
                animationContainer.getRenderer().setCacheBranch();
                // The mask stays on only while the flames grow and hide; the last step removes it
                // and the cache, so setup and teardown must stay paired.
                animationContainer.getRenderer().setPostProcessor(orientablePaintProcessor);
            }

        });
        // animate flames grow
        winAnimation.add(getWinFlamesGroupAnimation(winFlames, Resources.getAnimation("flame_grow")));

        winAnimation.addAction(new Runnable() {
            @Override
            public void run() {
                Widgets.setVisible(true, view.outroElements());
                trophy.setVisible(true);
                view.continueBtnHighLight().startTweenAnimation();
                view.outroWinType().startTweenAnimation();
                // The tick-up is started here but not awaited by the sequence, so it runs
                // alongside the flame and trophy hide.
                startWinTickUpAnimation(winAmount);
            }
        });

        // hide win flames and trophy
        winAnimation.add(getFlamesHideAnimation(trophy, winFlames));
        // reset clipping and cache
        winAnimation.addAction(new Runnable() {
            @Override
            public void run() {
                // Clears the processor before dropping the cache, undoing the setup steps in
                // reverse order.
                animationContainer.getRenderer().setPostProcessor(null);
                animationContainer.getRenderer().setNoCache();
            }
        });
        winAnimation.start();
    }

    private Animation.Group getFlamesHideAnimation(Sprite trophy, List<Widget> winFlames) {
        // animate flames hide and trophy hide
        Animation.Group flamesHideGroup = getWinFlamesGroupAnimation(winFlames, Resources.getAnimation("flame_hide"));
        flamesHideGroup.add(trophy.getSpriteAnimation().createAnimation(trophy));
        flamesHideGroup.add(trophy.getTweenAnimation().createAnimation(trophy));
        return flamesHideGroup;
    }

    protected void startWinTickUpAnimation(final long amount) {
        final Label label = view.outroJackpotAmount();
        new Animation.Delay(WIN_TICK_UP_DURATION,
                new Handler<Float>() {
                    @Override
                    public void handle(Float factor) {
                        // Shows the amount scaled by the delay's progress and rounded; e.g. 25000
                        // at factor 0.4 shows 10000 formatted.
                        label.setText(GameContext.formatAmount(Math.round(amount * factor.doubleValue())));
                    }
                }).start();
    }

    protected void showInfoPanelWinState() {
        view.completeInMsg().setVisible(false);
        view.clickOnIconsMsg().setVisible(false);
        final Widget winMessage = view.congratulationsMsg();
        winMessage.setVisible(true);
        winMessage.startTweenAnimation();
    }

    /**
     * Creates one animation per flame from the same prototype, all in parallel; an empty list
     * gives an empty group.
     */
    protected Animation.Group getWinFlamesGroupAnimation(List<Widget> winFlames, TweenAnimation anim) {
        Animation.Group flamesGroup = new Animation.Group();
        for (Widget flame : winFlames) {
            flamesGroup.add(anim.createAnimation(flame));
        }
        return flamesGroup;
    }

    /**
     * Point splashes play one after another, then the win flame is shown for exactly the length of
     * its sprite animation and hidden again.
     */
    public Animation getPanelWinAnimation(final DCJackpotPanel panel) {
        Animation.Sequence sequence = new Animation.Sequence();

        for (Widget splash : panel.getPointSplashes()) {
            sequence.add(splash.getTweenAnimation().createAnimation(splash));
        }
        // win flame show
        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                panel.getWinFlame().setVisible(true);
            }
        });

        sequence.add(panel.getWinFlame().getSpriteAnimation()
                .createAnimation(panel.getWinFlame()));

        sequence.addAction(new Runnable() {
            @Override
            public void run() {
                panel.getWinFlame().setVisible(false);
            }
        });
        return sequence;
    }

    public void orientationChanged() {
        recalculateFireballs();
        orientablePaintProcessor.setOrientation(Stage.orientation());
    }

    /**
     * The two nested runLater calls are what the inner comment relies on; collapsing them to one
     * would recalculate one UI update earlier.
     */
    private void recalculateFireballs() {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // recalculate animation values after second UI update
                        for (FireballAnimation animation : fireballAnimations) {
                            animation.recalculateAnimation();
                        }
                    }
                });
            }
        });
    }

    public void reset() {
        // Only drops the references; fireballs already in flight are not stopped, just no longer
        // recalculated on rotation.
        fireballAnimations.clear();
    }
}
