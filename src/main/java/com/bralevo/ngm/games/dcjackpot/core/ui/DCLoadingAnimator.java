/*
 * Drives the loading scene's animations over a DCJackpotLoadingView. The constructor fetches
 * shared tween prototypes from Resources once, and each run builds fresh animations from them for
 * specific widgets. startSceneIntroAnimation plays the fireball slide, the content show and the
 * lights and background idle in one parallel group, then calls back when the group ends.
 * hideLoadingScene stops the loading sounds, shows the white splash, blanks the content behind it,
 * fades the splash and then calls back.
 */
package com.bralevo.ngm.games.dcjackpot.core.ui;

import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.dcjackpot.core.DCJackpot;
import com.bralevo.ngm.games.dcjackpot.core.audio.DCJackpotSounds;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotLoadingView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenPathTranslate;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.svg.SVG;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public class DCLoadingAnimator {

    /**
     * Duration passed to setDuration for each light's path tween.
     */
    private static final int LIGHTS_TRANSLATE_DURATION = 4000;

    private DCJackpotLoadingView view;

    protected TweenAnimation sceneShowAnimation;
    protected TweenAnimation whiteSplashHideAnimation;
    protected TweenTranslate largeFireballTranslate;
    protected TweenAnimation lightHighlight;

    public DCLoadingAnimator(DCJackpotLoadingView view) {
        this.view = view;

        sceneShowAnimation = Resources.getAnimation("loading_scene_show");
        whiteSplashHideAnimation = Resources.getAnimation("loading_scene_hide");
        // The cast is needed because getLargeFireballAnimation sets this tween's start X on every
        // run, so the resource must be a TweenTranslate or construction throws ClassCastException.
        largeFireballTranslate = (TweenTranslate) Resources.getAnimation("loading_transition");
        lightHighlight = Resources.getAnimation("light_highlight");
    }

    public void startSceneIntroAnimation(final Runnable callback) {
        Animation.Group animationGroup = new Animation.Group();

        // large fireball
        animationGroup.add(getLargeFireballAnimation());

        // loading scene content show up
        animationGroup.add(sceneShowAnimation.createAnimation(view.loadingSceneContent()));

        // Added to the same group, so the idle lights and the background scale start together with
        // the intro rather than after it.
        animationGroup.add(loadingSceneIdleAnimation());

        // animation callback
        animationGroup.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                // callback must be non-null; it runs from the group's end handler.
                callback.run();
            }
        });

        animationGroup.start();
    }

    public void hideLoadingScene(Runnable runnable) {
        DCJackpotSounds.LoadingOne.stop();
        DCJackpotSounds.LoadingTwo.stop();
        DCJackpotSounds.Transition.play();
        final Widget content = view.loadingSceneContent();
        Widget whiteSplash = view.whiteSplash();
        // Order matters: the content is blanked only after the splash has fully appeared, so the
        // switch happens under it, and runnable fires only after the splash has faded.
        Animation.Sequence animationSequence = new Animation.Sequence();
        animationSequence.add(whiteSplash.getTweenAnimation()
                .createAnimation(whiteSplash));
        // hide all scene elements
        animationSequence.addAction(new Runnable() {
            @Override
            public void run() {
                content.setOpacity(.0f);
            }
        });

        animationSequence.add(Resources.getAnimation("loading_scene_hide")
                .createAnimation(whiteSplash));

        // animation callback
        animationSequence.addAction(runnable);
        animationSequence.start();
    }

    protected Animation getLargeFireballAnimation() {
        Widget largeFireball = view.largeFireball();
        // Start X is the local X of the scene point Point2D.ONE minus the fireball's width,
        // recomputed on each call so it follows the current layout; e.g. a local X of 800 and a
        // width of 120 start the slide at 680px.
        float fromX = largeFireball.sceneToLocal(Point2D.ONE).x() - largeFireball.width();
        largeFireballTranslate.setFromX(new UnitValue(fromX, Unit.PX));

        Animation.Sequence animation = new Animation.Sequence();
        // The sound is the sequence's first step, so it plays when the slide starts, not when the
        // animation is built.
        animation.addAction(new Runnable() {
            @Override
            public void run() {
                DCJackpotSounds.LargeFireball.play();
            }
        });
        animation.add(largeFireballTranslate.createAnimation(largeFireball));
        return animation;
    }

    /**
     * Builds one path tween and one highlight per light, plus the background scale, all in one
     * group; the config must hold light_path_0 up to light_path_(n-1) for n lights.
     */
    public Animation loadingSceneIdleAnimation() {
        JMObject connfig = DCJackpot.config();
        List<Widget> lights = view.lights();
        Animation.Group animation = new Animation.Group();

        for (int i = 0; i < lights.size(); i++) {
            Path pathLoop = SVG.parsePath(connfig.getString("light_path_" + i), new Path());
            animation.add(getPathTranslateAnim(pathLoop).createAnimation(lights.get(i)));
            animation.add(lightHighlight.createAnimation(lights.get(i)));
        }

        animation.add(Resources.getAnimation("background_scale")
                .createAnimation(view.background()));
        return animation;
    }

    /**
     * Each call returns a new LightAnimation, so every light gets its own path, tweened from 0% to
     * 100%.
     */
    protected TweenAnimation getPathTranslateAnim(Path path) {
        LightAnimation lightAnimation = new LightAnimation();
        lightAnimation.setPath(path);
        lightAnimation.setFrom(new UnitValue(0f, Unit.PERCENT));
        lightAnimation.setTo(new UnitValue(100f, Unit.PERCENT));
        lightAnimation.setDuration(LIGHTS_TRANSLATE_DURATION);
        return lightAnimation;
    }

    /**
     * Path translate for the lights that only moves the widget
     * while the factor lies inside the measured shape's distance.
     */
    protected class LightAnimation extends TweenPathTranslate {

        /**
         * Reused as the out-parameter of getPoint on every apply, so no point is allocated per
         * frame.
         */
        private Point2D dest = new Point2D();

        @Override
        protected void onApply(float factor) {
            Shape measuredShape = getMeasuredShape();

            // Factors of 0 or below, and at or beyond the shape's original distance, leave the
            // widget where it last was; e.g. with a distance of 300 a factor of 150 moves it,
            // while 0 or 300 do not.
            if (factor > 0 && factor < measuredShape.getOriginalDistance()) {
                Point2D point = measuredShape.getPoint(factor, dest);
                getWidget().setLayoutPos(point.x(), point.y());
            }
        }

        @Override
        public TweenPathTranslate copy() {
            // Builds a LightAnimation rather than a plain TweenPathTranslate, with this instance
            // passed to setProto, so copies keep the bounded onApply above.
            return (TweenPathTranslate) new LightAnimation()
                    .setProto(this);
        }
    }
}
