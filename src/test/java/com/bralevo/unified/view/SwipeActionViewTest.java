/*
 * Drives a SwipeActionView with synthetic touch events sent to its first child. A leftward drag
 * longer than half the default swipe width is released and the main looper is left to settle. The
 * test expects the view to end up opened and its action listener to be called exactly once.
 */
package com.bralevo.unified.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bralevo.unified.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The swipe switch the quick game switch shows at a game's edge: its action switches to the next or previous game. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeActionViewTest {

    @Test
    public void aSwipePastHalfItsWidthOpensTheSwitchAndFiresItsAction() {
        Context context = RuntimeEnvironment.getApplication();
        SwipeActionView swipe = new SwipeActionView(context, Robolectric.buildAttributeSet().build());
        // A one-element array lets the lambda count calls, since local variables it captures must
        // be effectively final.
        int[] actions = {0};
        swipe.addActionListener(() -> actions[0]++);
        // the image takes the gestures; the default mode opens towards the left: a drag of 60 % of the width, released
        View image = swipe.getChildAt(0);
        // Taking 60 % of the dimension resource puts the drag past the half-width threshold,
        // whatever the resource resolves to here.
        float drag = 0.6f * context.getResources().getDimension(R.dimen.swipe_action_view_default_swipe_width);
        // Down at x 500, then move and up at 500 minus the drag, all at y 10 and at 0, 10 and 20
        // ms, so the gesture is purely horizontal and toward the left.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500 - drag, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500 - drag, 10, 0));
        // Idling the main looper for a second lets any settling animation or posted callback
        // finish before the state and the count are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(SwipeActionView.STATE_OPENED, swipe.getState());
        assertEquals(1, actions[0]);
    }
}
