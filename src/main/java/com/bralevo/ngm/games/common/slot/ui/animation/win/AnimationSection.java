/*
 * Forms a singly linked chain of animation steps. On start, an inactive section hands control to
 * the next one and an active one begins its own animation. stop walks down the whole chain and
 * ends whatever is still animating. startAnimation and finishAnimation set the animated flag and
 * notify the optional handler.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win;

import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public abstract class AnimationSection implements IAnimation {

    protected AnimationSection nextSection;

    protected AnimationHandler animationHandler;

    protected boolean animated;

    /**
     * Returns the argument rather than this, so a.next(b).next(c) links a to b and b to c; any
     * section that followed this one before is dropped.
     */
    public AnimationSection next(AnimationSection section) {
        nextSection = section;
        return section;
    }

    /**
     * Splices the section in: with a followed by b, a.insertAfter(x) gives a, x, b. Any successor
     * x already had is overwritten.
     */
    public AnimationSection insertAfter(AnimationSection section) {
        section.next(nextSection);
        nextSection = section;
        return section;
    }

    /**
     * The search starts at this section's successor, so this section itself is never removed.
     * Matching uses equals, only the first match is unlinked, and null means the section was not
     * found.
     */
    public AnimationSection remove(AnimationSection section) {
        AnimationSection current = this;
        while (current.nextSection != null) {
            if (current.nextSection.equals(section)) {
                current.nextSection = current.nextSection.nextSection;
                return section;
            }

            current = current.nextSection;
        }

        return null;
    }

    @Override
    public void setAnimationHandler(AnimationHandler handler){
        this.animationHandler = handler;
    }

    @Override
    public void start() {
        if (!isActive()) {
            runNext();
        } else {
            startAnimation();
        }
    }

    @Override
    public void stop() {
        // finishAnimation, and with it the handler's onEnd, runs only for a section that is
        // currently animating; the stop always continues down the chain.
        if (animated) {
            finishAnimation();
        }

        if (nextSection != null) {
            nextSection.stop();
        }
    }

    @Override
    public boolean isAnimating() {
        // Checked recursively, so the result is true while this section or any later one is
        // animating.
        return animated || nextSection != null && nextSection.isAnimating();
    }

    protected void startAnimation() {
        animated = true;
        if (animationHandler != null)
            animationHandler.onStart();
    }

    protected void finishAnimation() {
        animated = false;
        if (animationHandler != null)
            animationHandler.onEnd();
    }

    protected void runNext() {
        if (nextSection != null) {
            nextSection.start();
        }
    }

    public abstract boolean isActive();

}
