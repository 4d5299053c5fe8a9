/*
 * Checks how a player's leaderboard details, parsed from server-style JSON, drive the game-scene
 * widget and its notifications. fillOut fills a new widget for a given widget position, and the
 * tests read back its visibility, text and progress. notifications compares the current info with
 * the previous one for a position and a game, and returns the notifications to show.
 */
package com.bralevo.unified.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bralevo.gateway.protocols.json.GsonTypesResolver;
import com.bralevo.leaderboards.common.types.domain.PlayerLeaderboardDetails;
import com.bralevo.middle.leaderboard.LeaderboardInfo;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.leaderboard.customview.LeaderBoardWidget;
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel.WidgetPosition;
import com.bralevo.unified.leaderboard.gamescenewidget.NotificationData;
import com.bralevo.unified.leaderboard.gamescenewidget.notifications.NotificationStateKt;

/**
 * A player's leaderboard, as the server's leaderboard details carry it, on the widget over the game scene and in the
 * notifications beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardWidgetTest {

    /**
     * An active leaderboard that the player joined: rank 3, 30 of 120 events. Other tests derive
     * their variants from it with string replacement.
     */
    private static final String ACTIVE_JOINED = "{\"leaderboardId\":7,\"displayName\":\"Spring Race\",\"status\":\"ACTIVE\","
            + "\"joined\":true,\"rank\":3,\"eventCount\":30,\"eventCountLimit\":120,"
            + "\"leaderboardStartTime\":\"2020-01-01T00:00:00\",\"leaderboardEndTime\":\"2099-01-01T00:00:00\"}";

    private static LeaderboardInfo fromServer(String json) {
        // Parsed with the gateway protocol's Gson, then wrapped in the middle layer's
        // LeaderboardInfo.
        return new LeaderboardInfo(GsonTypesResolver.getGson().fromJson(json, PlayerLeaderboardDetails.class));
    }

    private static LeaderBoardWidget filled(LeaderboardInfo info, WidgetPosition position) {
        LeaderBoardWidget widget = new LeaderBoardWidget(RuntimeEnvironment.getApplication());
        LeaderBoardUtilsKt.fillOut(widget, info, position);
        return widget;
    }

    @Test
    public void theTopWidgetShowsThePlayersPositionAndHowFarTheEventsGot() {
        LeaderBoardWidget widget = filled(fromServer(ACTIVE_JOINED), WidgetPosition.TOP_MOST);

        assertEquals(View.VISIBLE, widget.getVisibility());
        assertEquals("#3", widget.getText());
        // Progress is 30 of 120 events, which is 25 percent.
        assertEquals(25, widget.getProgress());
    }

    @Test
    public void aPlayerWhoHasNotJoinedHasNoPositionAndTheSecondWidgetNoProgress() {
        // Not joined gives an empty text instead of a rank.
        assertEquals("", filled(fromServer(ACTIVE_JOINED.replace("\"joined\":true", "\"joined\":false")),
                WidgetPosition.TOP_MOST).getText());
        assertEquals(0, filled(fromServer(ACTIVE_JOINED), WidgetPosition.SECOND).getProgress());
        // With no info at all, the widget is hidden with GONE.
        assertEquals(View.GONE, filled(null, WidgetPosition.TOP_MOST).getVisibility());
    }

    @Test
    public void joiningAnActiveLeaderboardIsAnnouncedOnceOnTheTopWidget() {
        LeaderboardInfo joined = fromServer(ACTIVE_JOINED);
        LeaderboardInfo before = fromServer(ACTIVE_JOINED.replace("\"joined\":true", "\"joined\":false"));

        // The arguments are the current info, the widget position, the previous info and a game
        // id.
        List<NotificationData> shown = NotificationStateKt.notifications(joined, WidgetPosition.TOP_MOST, before, "game1");
        assertEquals(1, shown.size());
        assertEquals("Spring Race", shown.get(0).getTitle());
        // The message is an observable, so its first value is taken while blocking.
        assertEquals(I18N.Companion.get("LOBBY_LEADER_BOARD_ACTIVE_NOTIFICATION"), shown.get(0).getMessage().blockingFirst());

        // the same state again, or the same change behind the top widget, tells nothing
        assertTrue(NotificationStateKt.notifications(joined, WidgetPosition.TOP_MOST, joined, "game1").isEmpty());
        assertTrue(NotificationStateKt.notifications(joined, WidgetPosition.SECOND, before, "game1").isEmpty());
    }
}
