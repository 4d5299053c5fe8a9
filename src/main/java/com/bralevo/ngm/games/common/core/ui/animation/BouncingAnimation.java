package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Smoothly change something (like scale, alpha, etc) and return back in origin state.
 * Can repeat this several times but guaranteed that it returns to origin preferred state.
 */
public abstract class BouncingAnimation implements IAnimation {

    /**
     * Every widget passed in is shown at start and hidden at finish.
     */
    protected List<Widget> widgets = new ArrayList<>();
    protected float duration;
    protected int bounceAmount;
    protected Runnable endHandler;
    Animation.Sequence animation;
    AnimationHandler finishHandler = new AnimationHandler() {
        @Override
        public void onEnd() {
            onFinish();
        }
    };

    // common
    public BouncingAnimation(float duration, int bounceAmount, Widget... widgets) {
        this.duration = duration;
        this.bounceAmount = bounceAmount;
        Collections.addAll(this.widgets, widgets);
    }

    // total duration is 5 seconds
    public BouncingAnimation(int bounceAmount, Widget... widgets) {
        // Total time is 5000 ms split over the bounces: 2 bounces gives 2500 ms each; a
        // bounceAmount of 0 throws ArithmeticException.
        this(5000 / bounceAmount, bounceAmount, widgets);
    }

    /**
     * This method creates one bounce action that will be repeated over and over again.
     * You can use predefined animation from Resources.
     *
     * @param duration float
     * @return Animation
     */
    protected abstract Animation createBounceAction(float duration);

    @Override
    public boolean isAnimating() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void setAnimationHandler(AnimationHandler handler) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void start() {
        // Restarting stops the running sequence first, so only one sequence drives the widgets.
        if (animation != null) {
            animation.stop();
        }
        animation = new Animation.Sequence();
        // show widgets before bouncing
        animation.add(new Animation.Action() {
            @Override
            public void run() {
                Widgets.setVisible(true, widgets);
            }
        });
        animation.add(new Animation.Repeat(createBounceAction(duration), bounceAmount));
        animation.setAnimationHandler(finishHandler);
        animation.start();

    }

    @Override
    public void stop() {
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * Runs when the sequence ends; hides widgets, calls the end handler, then clears the sequence.
     */
    protected void onFinish() {
        Widgets.setVisible(false, widgets);
        if (endHandler != null) {
            endHandler.run();
        }
        animation = null;
    }

    public void setEndHandler(Runnable endHandler) {
        this.endHandler = endHandler;
    }
}
