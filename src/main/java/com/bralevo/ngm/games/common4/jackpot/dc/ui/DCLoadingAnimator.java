/*
 * Drives the loading scene on a DCJackpotLoadingView in two phases. The intro flies the fireball
 * in while the content appears and the idle light and background loop runs; the exit flashes a
 * white splash, blanks the content and then hands control back. Tween prototypes are loaded from
 * Resources once in the constructor and turned into per-widget animations with createAnimation, so
 * one prototype can drive several widgets. Light paths come from the DCJackpot config, keyed by
 * light index, and LightAnimation moves each light along its path by setting its layout position.
 */
package com.bralevo.ngm.games.common4.jackpot.dc.ui;

import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.jackpot.dc.DCJackpot;
import com.bralevo.ngm.games.common4.jackpot.dc.audio.DCJackpotSounds;
import com.bralevo.ngm.games.common4.jackpot.dc.stage.view.DCJackpotLoadingView;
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
     * Duration given to every light's path tween in getPathTranslateAnim.
     */
    protected final static int LIGHTS_TRANSLATE_DURATION = 4000;

    protected DCJackpotLoadingView view;

    protected TweenAnimation sceneShowAnimation;
    protected TweenAnimation whiteSplashHideAnimation;
    protected TweenTranslate largeFireballTranslate;
    protected TweenAnimation lightHighlight;

    public DCLoadingAnimator(DCJackpotLoadingView view) {
        this.view = view;

        sceneShowAnimation = Resources.getAnimation("loading_scene_show");
        whiteSplashHideAnimation = Resources.getAnimation("loading_scene_hide");

        // The cast requires the "loading_transition" resource to be a TweenTranslate;
        // getLargeFireballAnimation rewrites its start X each time it builds the intro.
        largeFireballTranslate = (TweenTranslate) Resources.getAnimation("loading_transition");

        lightHighlight = Resources.getAnimation("light_highlight");
    }

    /**
     * Runs the fireball flight, the content reveal and the idle loop in parallel as one group.
     * Callback is run from the group's onEnd handler, so a null callback throws at that point.
     */
    public void startSceneIntroAnimation(Runnable callback) {
        Animation a = new Animation.Group()
                .add(getLargeFireballAnimation(null))
                .add(sceneShowAnimation.createAnimation(view.loadingSceneContent()))
                .add(loadingSceneIdleAnimation());
        a.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        callback.run();
                    }
                });
        a.start();
    }

    /**
     * Stops both loading loops and plays the transition sound, then runs a sequence: the splash's
     * own tween, the content blanking, loading_scene_hide on the splash, and finally runnable.
     */
    public void hideLoadingScene(Runnable runnable) {
        DCJackpotSounds.LoadingOne.stop();
        DCJackpotSounds.LoadingTwo.stop();

        DCJackpotSounds.Transition.play();

        final Widget content = view.loadingSceneContent();
        final Widget whiteSplash = view.whiteSplash();

        Animation seq = new Animation.Sequence()
                .add(whiteSplash.getTweenAnimation().createAnimation(whiteSplash))
                .addAction(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after the splash tween has finished, so the content disappears
                        // while the splash covers it.
                        content.setOpacity(0f);
                    }
                })
                .add(Resources.getAnimation("loading_scene_hide").createAnimation(whiteSplash))
                .addAction(runnable);
        seq.start();
    }

    /**
     * Builds a sequence that plays the fireball sound, translates the fireball, and then runs
     * runnable when one is given; the intro passes null.
     */
    protected Animation getLargeFireballAnimation(Runnable runnable) {
        Widget largeFireball = view.largeFireball();
        // Start X is where scene point ONE falls in the fireball's local space minus its width; if
        // that point maps to local x 800 and the fireball is 120 wide, the translation starts at
        // 680 px.
        float delta = largeFireball.sceneToLocal(Point2D.ONE).x() - largeFireball.width();
        // Set on the shared prototype before createAnimation below, so each call picks up the
        // widget's current size and position.
        largeFireballTranslate.setFromX(new UnitValue(delta, Unit.PX));
        Animation.Sequence seq = new Animation.Sequence();
        seq.addAction(new Runnable() {
            @Override
            public void run() {
                DCJackpotSounds.LargeFireball.play();
            }
        });
        seq.add(largeFireballTranslate.createAnimation(largeFireball));
        if (runnable != null) {
            seq.addAction(runnable);
        }
        return seq;
    }

    public Animation loadingSceneIdleAnimation() {
        return new Animation.Group()
                .add(getLightsAnimation())
                .add(Resources.getAnimation("background_scale").createAnimation(view.background()));
    }

    /**
     * Builds one group with two animations per light: a path tween along the SVG path from config
     * key "light_path_" plus the light's list index, and the shared light_highlight tween. The
     * list order must therefore match the numbering of those keys.
     */
    protected Animation getLightsAnimation() {
        JMObject cfg = DCJackpot.config();
        List<Widget> lights = view.lights();
        Animation.Group animations = new Animation.Group();
        for (int i = 0; i < lights.size(); i++) {
            Path path = SVG.parsePath(cfg.getString("light_path_" + i), new Path());
            animations.add(getPathTranslateAnim(path).createAnimation(lights.get(i)));
            animations.add(lightHighlight.createAnimation(lights.get(i)));
        }
        return animations;
    }

    /**
     * Creates a fresh LightAnimation for each path rather than sharing a prototype, and runs it
     * from 0% to 100% of the path over LIGHTS_TRANSLATE_DURATION.
     */
    protected TweenAnimation getPathTranslateAnim(Path path) {
        TweenPathTranslate anim = new LightAnimation();
        anim.setPath(path);
        anim.setFrom(new UnitValue(0f, Unit.PERCENT));
        anim.setTo(new UnitValue(100f, Unit.PERCENT));
        anim.setDuration(LIGHTS_TRANSLATE_DURATION);
        return anim;
    }

    protected class LightAnimation extends TweenPathTranslate {

        /**
         * Output buffer handed to getPoint on every frame; the point it returns is used only
         * within onApply.
         */
        private Point2D dest = new Point2D();

        @Override
        protected void onApply(float werr) {
            Shape shape = getMeasuredShape();
            // Values at or below zero, and at or beyond the shape's original distance, are
            // skipped, so the widget keeps its last position. For a 500-unit path, 250 places the
            // widget at the midpoint, while 0 and 500 leave it where it is.
            if (werr > 0f && werr < shape.getOriginalDistance()) {
                Point2D point = shape.getPoint(werr, dest);
                getWidget().setLayoutPos(point.x(), point.y());
            }
        }

        /**
         * Copies keep the LightAnimation type via setProto, so the override in onApply still
         * applies to tweens duplicated from this one.
         */
        @Override
        public TweenPathTranslate copy() {
            return (TweenPathTranslate) new LightAnimation().setProto(this);
        }
    }
}
