/*
 * The test queues an add animation on a bare holder and ends it before the pending animations are
 * run. It then checks that the view is left at zero Y translation and full alpha. The animator is
 * made with a null argument, and the application is the plain Android one.
 */
package com.bralevo.unified.recycler;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lobby lists' item animator. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnifiedItemAnimatorTest {

    @Test
    public void anEndedQueuedEnterAnimationDoesNotStartLater() {
        UnifiedItemAnimator animator = new UnifiedItemAnimator(null);
        View view = new View(RuntimeEnvironment.getApplication());
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };

        animator.animateAdd(holder);
        // Ending the animation while it is still queued has to settle the view, and the run below
        // must not start it again.
        animator.endAnimation(holder);
        animator.runPendingAnimations();

        // Zero Y translation and alpha 1 are the end state of an enter animation: the view is in
        // place and fully shown.
        assertEquals(0f, view.getTranslationY(), 0f);
        assertEquals(1f, view.getAlpha(), 0f);
    }
}
