/*
 * Checks which animation WidgetsData picks for the top leaderboard widget by comparing the pair
 * shown before with the new pair. It expects NONE whenever there was no earlier pair or no earlier
 * second widget.
 */
package com.bralevo.unified.leaderboard.gamescenewidget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.bralevo.leaderboards.common.types.domain.PlayerLeaderboardDetails;
import com.bralevo.middle.leaderboard.LeaderboardInfo;

public class WidgetsDataTest {

    private static LeaderboardInfo board(long id) {
        return new LeaderboardInfo(new PlayerLeaderboardDetails().setLeaderboardId(id));
    }

    /**
     * Builds a WidgetsData whose callback does nothing and asks it only for the top-most
     * transition. The lambda returns kotlin.Unit.INSTANCE because a Kotlin function value called
     * from Java must return Unit.
     */
    private static WidgetsData.StackTransition transition(DisplayWidgets previous, DisplayWidgets current) {
        return new WidgetsData(previous, current, () -> kotlin.Unit.INSTANCE).defineTopMostWidgetTransition();
    }

    @Test
    public void theTopWidgetTransitionFollowsWhereTheNewTopCameFrom() {
        LeaderboardInfo a = board(1), b = board(2), c = board(3);
        DisplayWidgets shown = new DisplayWidgets(a, b);

        // With a and b shown, each new top is traced as follows: a stays on top, so NONE even
        // though the second changed; b was the second, so TOP_TO_SECOND; c was not shown, so
        // TOP_TO_THIRD.
        assertEquals(WidgetsData.StackTransition.NONE, transition(shown, new DisplayWidgets(a, c)));
        assertEquals(WidgetsData.StackTransition.TOP_TO_SECOND, transition(shown, new DisplayWidgets(b, a)));
        assertEquals(WidgetsData.StackTransition.TOP_TO_THIRD, transition(shown, new DisplayWidgets(c, a)));
        // with no second widget shown before there is nothing to animate from
        assertEquals(WidgetsData.StackTransition.NONE, transition(new DisplayWidgets(a, null), new DisplayWidgets(c, a)));
        assertEquals(WidgetsData.StackTransition.NONE, transition(null, new DisplayWidgets(c, a)));
    }
}
