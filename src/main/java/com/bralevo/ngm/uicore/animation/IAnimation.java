/*
 * Control surface for animations: start, stop, query whether running, and attach a lifecycle
 * handler.
 */
package com.bralevo.ngm.uicore.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

/**
 * Anything that can be started, stopped and watched as an animation.
 */
public interface IAnimation {

    void start();

    void stop();

    boolean isAnimating();

    void setAnimationHandler(AnimationHandler handler);
}
