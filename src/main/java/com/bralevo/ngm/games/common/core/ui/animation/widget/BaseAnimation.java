/*
 * Base panel for self-animating widgets: subclasses build the animation in createAnimation. The
 * inner Manager, installed as the panel's animation, builds it on the first start and caches it.
 * startAnimation and repeatAnimation forward to the Manager. The node's "duration" value, default
 * 1000, is what subclasses split among their steps.
 */
package com.bralevo.ngm.games.common.core.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;

/**
 * базовый класс для всех анимаций.
 * Поддержка дефолтных анимаций
 */
public abstract class BaseAnimation extends Panel {

    private int duration;

    public BaseAnimation() {
        setLayout(new StackLayout());
        setMinSize(1, 1);
        setPrefSize(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        setMaxSize(Float.MAX_VALUE, Float.MAX_VALUE);
        setAnimation(new Manager());

    }

    @Override
    public void setup(JMObject<JMNode> node) {
        super.setup(node);
        setDuration(node.getInt("duration", 1000));

    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void repeatAnimation() {
        getAnimation().start(true);
    }

    @Override
    public void startAnimation() {
        getAnimation().start(false);
    }

    protected abstract Animation createAnimation();

    @Override
    public Manager getAnimation() {
        return (Manager) super.getAnimation();
    }

    /**
     * As an inner class, each Manager calls its own panel's createAnimation.
     */
    public class Manager implements IAnimation {

        private Animation animation;
        /**
         * Kept so that a handler set before the first start is attached once the animation is
         * built.
         */
        private AnimationHandler handler;

        public void start(boolean repeat) {
            // The repeat flag only counts when the animation is built. Later starts stop and
            // restart the cached animation as it is, wrapped or not, until reset clears it.
            if (animation == null) {
                Animation anim = createAnimation();
                if (repeat) anim = new Animation.Repeat(anim);
                animation = anim;
                animation.setAnimationHandler(handler);
            } else {
                stop();
            }
            animation.start();
        }

        @Override
        public void stop() {
            if (animation != null) animation.stop();
        }

        @Override
        public boolean isAnimating() {
            return animation != null && animation.isAnimating();
        }

        @Override
        public void setAnimationHandler(AnimationHandler handler) {
            this.handler = handler;
            if (animation != null) animation.setAnimationHandler(handler);
        }

        public void repeat() {
            start(true);
        }

        @Override
        public void start() {
            start(false);
        }

        public void reset() {
            // Drops the cached animation without stopping it, so the next start builds a fresh
            // one.
            animation = null;
        }
    }


}
