/*
 * Exercises the lobby's screens from a real start: the main screen's categories and games, a
 * category page, game details and tabs, search, and favourites. One set of stub servers serves the
 * whole class, while each test starts its own lobby and may log in through the middle layer first.
 * A screen is read from the fragment in content_layout and checked by its visible texts, narrowed
 * to the four known game titles. Each wait goes through idleUntil, which advances both the main
 * looper and real time.
 */
package com.bralevo.unified.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bralevo.gameplatform.NativeGameTest;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.deeplink.DeepLinkNavigator;
import com.bralevo.middle.model.Category;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.LobbyNavigationTest;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.category.CategoryFragment;
import com.bralevo.unified.favorites.FavoritesFragment;
import com.bralevo.unified.gamedetails.GameDetailsActivity;
import com.bralevo.unified.inappsearch.SearchFragment;
import com.bralevo.unified.main.withtabs.MainScreenWithTabsFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The lobby screens as the app reaches them from its start: the configuration and the game list come from the
 * local config host (its Game_Content: Roulette, Blackjack, Lucky Slot, Video Poker in the categories All games, Slots and
 * Table games), then MainActivity shows the main screen (with the category tabs of the configuration's fixed categories
 * bar; its Home tab holds the categories and games).
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyScreensTest {

    /**
     * gamesShown keeps only the texts equal to one of these titles, in the order they are shown.
     */
    private static final List<String> ALL_GAMES = Arrays.asList("Roulette", "Blackjack", "Lucky Slot", "Video Poker");

    private static Servers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        servers.stop();
    }

    /**
     * Runs up to 1200 rounds of 50 ms on the looper clock plus 50 ms of real sleep, about a minute
     * in all, so that server threads can answer while queued tasks run. It returns quietly on
     * timeout, so callers assert afterwards. The final idle runs whatever became due in the last
     * round.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start as the launcher runs it (first run: the language selector), then the login when a user is given. */
    private static MainActivity startLobby(String user, String password) throws Exception {
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // A null user skips the login. Otherwise the login goes straight through the middle layer
        // and is asserted, since idleUntil does not fail by itself.
        if (user != null) {
            MiddleLayer middle = lobby.middleLayer;
            middle.getUserService().login(user, password, Collections.emptyMap());
            idleUntil(() -> middle.getUserService().getUserState().isLoggedIn());
            assertTrue(middle.getUserService().getUserState().isLoggedIn());
        }
        // The start counts as done only when the main screen shows at least one known title, so
        // every test begins with the list loaded.
        idleUntil(() -> screen(lobby) instanceof MainScreenWithTabsFragment && !gamesShown(screen(lobby).requireView()).isEmpty());
        return lobby;
    }

    private static Fragment screen(MainActivity lobby) {
        return lobby.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, since its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // EditText is left out so that typed search text is never counted as a shown game.
        if (view instanceof TextView && !(view instanceof EditText)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<String> gamesShown(View view) {
        // retainAll keeps order and duplicates: texts such as [Slots, Lucky Slot, Lucky Slot] give
        // [Lucky Slot, Lucky Slot]. That is why comparing with a one-element list proves the title
        // is shown exactly once.
        List<String> shown = new ArrayList<>(texts(view));
        shown.retainAll(ALL_GAMES);
        return shown;
    }

    private static View categoryButton(View view, String categoryId) {
        // Matches by the Category's id held in the view's tag, depth-first. It returns null if no
        // view has such a tag, and the caller's click then throws a NullPointerException.
        if (view.getTag() instanceof Category && categoryId.equals(((Category) view.getTag()).getId())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = categoryButton(((ViewGroup) view).getChildAt(i), categoryId);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void mainScreenShowsTheConfiguredCategoriesAndGames() throws Exception {
        MainActivity lobby = startLobby(null, null);
        View list = screen(lobby).requireView().findViewById(R.id.games_list);
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("All games", "Slots", "Table games")));
        assertTrue(texts.toString(), gamesShown(list).containsAll(ALL_GAMES));
    }

    @Test
    public void aCategoryOpensWithItsGames() throws Exception {
        MainActivity lobby = startLobby(null, null);
        // "slots" is the category's id, not its shown name "Slots".
        categoryButton(screen(lobby).requireView(), "slots").performClick();
        idleUntil(() -> screen(lobby) instanceof CategoryFragment && !gamesShown(screen(lobby).requireView()).isEmpty());
        assertEquals(Collections.singletonList("Lucky Slot"), gamesShown(screen(lobby).requireView()));
    }

    @Test
    public void aGamesDetailsCloseByTheHeadersBackArrowAndATabOpensItsCategory() throws Exception {
        MainActivity lobby = startLobby(null, null);
        // a game's details from its tile: the header's back arrow is shown; its tap (on the arrow's button) closes them
        NativeGameTest.tap(NativeGameTest.tile(screen(lobby).requireView(), "Roulette").findViewById(R.id.ripple_effect_button));
        ShadowActivity.IntentForResult opened = LobbyNavigationTest.nextForResult(lobby, GameDetailsActivity.class);
        GameDetailsActivity details = Robolectric.buildActivity(GameDetailsActivity.class, opened.intent).setup().get();
        View arrow = LobbyNavigationTest.find(details.findViewById(R.id.content_layout), R.id.back_button_inner, null);
        assertTrue(arrow != null && arrow.isShown());
        ((View) arrow.getParent()).performClick();
        assertTrue(details.isFinishing());
        // Robolectric does not deliver results on its own, so the details' result code and intent
        // are handed to the lobby, and the looper then runs the lobby's handling of them.
        shadowOf(lobby).receiveResult(opened.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // back on the first screen: its Home tab reads its text, and a tab opens its category
        TabLayout tabs = screen(lobby).requireView().findViewById(R.id.tabLayout);
        // Tab 0 is Home and tab 1 is the first configured category, All games.
        assertEquals("Home", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("All games", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).view.performClick();
        // The tab's category opens inside the main screen's own fragmentsContainer, while
        // content_layout keeps the main screen.
        idleUntil(() -> screen(lobby).getChildFragmentManager().findFragmentById(R.id.fragmentsContainer) instanceof CategoryFragment);
        Fragment category = screen(lobby).getChildFragmentManager().findFragmentById(R.id.fragmentsContainer);
        assertTrue(category instanceof CategoryFragment);
        // category is captured once. Its view must show all four titles, because All games holds
        // every one of them.
        idleUntil(() -> gamesShown(category.requireView()).containsAll(ALL_GAMES));
        assertTrue(gamesShown(category.requireView()).containsAll(ALL_GAMES));
    }

    @Test
    public void searchFindsAGameByPartOfItsNameAndNothingForAnUnknownName() throws Exception {
        MainActivity lobby = startLobby(null, null);
        // the first screen's header's search button
        ((View) screen(lobby).requireView().findViewById(R.id.header_search_button).getParent()).performClick();
        idleUntil(() -> screen(lobby) instanceof SearchFragment && screen(lobby).getView() != null);
        EditText field = screen(lobby).requireView().findViewById(R.id.searchView);
        // "jack" is part of Blackjack's title and of no other known title.
        field.setText("jack");
        // the suggestions (recently played) may show until the results come
        idleUntil(() -> gamesShown(screen(lobby).requireView()).contains("Blackjack"));
        assertEquals(Collections.singletonList("Blackjack"), gamesShown(screen(lobby).requireView()));

        field.setText("no such game");
        // An unknown name must clear every known title, including the Blackjack shown before.
        idleUntil(() -> gamesShown(screen(lobby).requireView()).isEmpty());
        assertTrue(gamesShown(screen(lobby).requireView()).isEmpty());
    }

    @Test
    public void aFavouriteAddedShowsInFavourites() throws Exception {
        MainActivity lobby = startLobby("second", "second123");
        MiddleLayer middle = lobby.middleLayer;
        // native_poker is confirmed as not a favourite first, so it is the star's click that makes
        // it one.
        assertFalse(middle.getGameLayer().isFavorite(middle.getGamesRepository().getLobbyGame("native_poker", false)));

        // The star of the Video Poker tile, then the favourites screen (deep link games?category=favorites).
        View tile = null;
        // The tile is the parent of the text view that reads Video Poker. The loop keeps the last
        // match, and tile stays null if none is found, which fails at the click.
        for (View view : allViews(screen(lobby).requireView())) {
            if (view instanceof TextView && "Video Poker".contentEquals(((TextView) view).getText())) tile = (View) view.getParent();
        }
        tile.findViewById(R.id.view_game_icon_favourite).performClick();
        idleUntil(() -> middle.getGameLayer().isFavorite(middle.getGamesRepository().getLobbyGame("native_poker", false)));
        lobby.handleDeepLink(Uri.parse("lobby://" + DeepLinkNavigator.GAMES + "?" + DeepLinkNavigator.CATEGORY + "=" + DeepLinkNavigator.FAVORITES));
        idleUntil(() -> screen(lobby) instanceof FavoritesFragment && !gamesShown(screen(lobby).requireView()).isEmpty());
        // The new favourite must be the only known title on the favourites screen.
        assertEquals(Collections.singletonList("Video Poker"), gamesShown(screen(lobby).requireView()));
    }

    /**
     * Returns the view and all its descendants in pre-order, with no visibility filter, unlike
     * texts.
     */
    private static List<View> allViews(View view) {
        List<View> views = new ArrayList<>(Collections.singletonList(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.addAll(allViews(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }
}
