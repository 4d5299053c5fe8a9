/*
 * Singly linked chain of animation steps, where each section hands control to its successor. next,
 * insertAfter, addLast and remove edit the links. start either runs startAnimation or, for a
 * disabled or inactive section, goes on through runNext. stop finishes the current section and
 * cascades down the chain. The animated flag and the optional handler's onStart and onEnd track
 * each section's own run, while isAnimating looks at the whole rest of the chain.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win;

import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public abstract class AnimationSection implements IAnimation {

    protected AnimationSection nextSection;
    protected AnimationHandler animationHandler;
    protected boolean animated;
    protected boolean disabled;

    public abstract boolean isActive();

    /**
     * Replaces the successor, dropping any previous tail, and returns the given section so that
     * calls can be chained: a.next(b).next(c) links a to b to c.
     */
    public AnimationSection next(final AnimationSection section) {
        nextSection = section;
        return section;
    }

    /**
     * Splices the section in directly after this one: for a linked to c, a.insertAfter(b) gives a,
     * b, c. The inserted section's own previous successor is overwritten.
     */
    public AnimationSection insertAfter(final AnimationSection section) {
        section.next(nextSection);
        nextSection = section;
        return section;
    }

    /**
     * Walks from this section to the tail, so the cost grows with the length of the chain.
     */
    public AnimationSection addLast(final AnimationSection section) {
        AnimationSection curr = this;
        while (curr.nextSection != null) {
            curr = curr.nextSection;
        }
        curr.nextSection = section;
        return section;
    }

    /**
     * Searches only the successors, never this section itself, using equals. It unlinks the first
     * match, detaches that match's tail, and returns null if nothing matches.
     */
    public AnimationSection remove(final AnimationSection section) {
        AnimationSection curr = this;
        while (curr.nextSection != null) {
            if (curr.nextSection.equals(section)) {
                curr.nextSection = curr.nextSection.nextSection;
                section.nextSection = null;
                return section;
            }
            curr = curr.nextSection;
        }
        return null;
    }

    public AnimationSection getNextSection() {
        return nextSection;
    }

    @Override
    public void setAnimationHandler(final AnimationHandler animationHandler) {
        this.animationHandler = animationHandler;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(final boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public void start() {
        // Disabled or inactive sections are passed through so the chain keeps going; a section
        // that is already animated is not restarted.
        if (isDisabled() || !isActive()) {
            runNext();
        } else if (!animated) {
            startAnimation();
        }
    }

    @Override
    public void stop() {
        if (animated) {
            finishAnimation();
        }
        if (nextSection != null) {
            nextSection.stop();
        }
    }

    @Override
    public boolean isAnimating() {
        // Recursive: true if any section from here to the tail is mid-animation.
        return animated || nextSection != null && nextSection.isAnimating();
    }

    protected void startAnimation() {
        animated = true;
        if (animationHandler != null) {
            animationHandler.onStart();
        }
    }

    protected void finishAnimation() {
        animated = false;
        if (animationHandler != null) {
            animationHandler.onEnd();
        }
    }

    protected void runNext() {
        if (nextSection != null) {
            nextSection.start();
        }
    }

    /**
     * Each section is inserted directly after newOwner, so moving a and then b leaves the order
     * newOwner, b, a.
     */
    public static void relocate(final AnimationSection owner, final AnimationSection newOwner, final AnimationSection... sections) {
        for (AnimationSection section : sections) {
            newOwner.insertAfter(owner.remove(section));
        }
    }
}
