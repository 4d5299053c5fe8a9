/*
 * Checks the games wheel's touch handling in isolation. It builds the wheel in a plain activity,
 * gives it three games and a listener that records each pick into picked, and lays the container
 * out at 480 by 800 so the inner WheelView has a real size. Each test then sends one tap straight
 * to that inner view at a computed point.
 */
package com.bralevo.unified.game.gameswheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralevo.unified.R;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.game.gameswheel.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The games wheel of the game screen offers the open games; a tap on the wheel picks one. */
@RunWith(RobolectricTestRunner.class)
public class MultipleGamesWheelViewTest {

    /**
     * Filled by the wheel's game click listener; its size tells how many picks a tap caused.
     */
    private final List<LobbyGameInfo> picked = new ArrayList<>();
    private MultipleGamesWheelView wheel;
    private WheelView inner;

    /**
     * Builds a minimal game whose title, "Game " plus the id, is what the wheel's name label is
     * checked against.
     */
    private static LobbyGameInfo game(String id) {
        GameInfo info = new GameInfo();
        info.setId(id);
        info.setEngineType(3);
        info.setTitle("Game " + id);
        return new LobbyGameInfo.Builder(info).build();
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        wheel = MultipleGamesWheelView.Companion.newInstance(activity, container, false, false);
        container.addView(wheel);
        activity.setContentView(container);
        wheel.setOnGameClickListener(picked::add);
        wheel.setGames(Arrays.asList(game("a"), game("b"), game("c")));
        wheel.setVisible(true);
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        // Measures and lays out explicitly, because the tap coordinates below come from the inner
        // view's width and height.
        container.measure(width, height);
        container.layout(0, 0, 480, 800);
        // Looked up after layout, so its size is already known.
        inner = wheel.findViewById(R.id.wheelViewInner);
    }

    /**
     * A down at time 0 and an up at 10 ms at the same point, so the wheel sees a tap with no
     * movement.
     */
    private void tap(float x, float y) {
        inner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        inner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapOnTheSelectedItemPicksTheFirstGame() {
        // The wheel sits on the right edge; the selected item is the one straight left of its centre.
        float ring = Math.min(inner.getWidth(), inner.getHeight() / 2f) - inner.getWheelWidth() / 2f;
        tap(inner.getWidth() - ring, inner.getHeight() / 2f);

        assertEquals(1, picked.size());
        assertEquals("a", picked.get(0).getId());
        // The tap also puts the picked game's title into the name label.
        assertEquals("Game a", ((TextView) wheel.findViewById(R.id.game_name)).getText().toString());
    }

    @Test
    public void aTapBesideTheItemsPicksNothing() {
        // A point 2 pixels from the top-right corner, outside every item.
        tap(inner.getWidth() - 2f, 2f);

        assertTrue(picked.isEmpty());
    }
}
