/*
 * Drives the lobby's MainActivity under Robolectric against local servers that are started afresh
 * for each test. Screens are opened through deep links or the menu, or the test waits for the home
 * content to show. Each test polls with LobbyHost.runUntil until the content fragment and its
 * views reach the awaited state, and finds views by their text with the recursive helpers here.
 * After each test the activity goes through pause, stop and destroy, the servers stop, and
 * process-wide state left by a downloaded native game is cleared.
 */
package com.bralevo.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bralevo.gameplatform.NativeGameTest;
import com.bralevo.gameplatform.dynamicload.ModulesProvider;
import com.bralevo.middle.deeplink.DeepLinkNavigator;
import com.bralevo.nativeclient.utils.DexClassLoaderProvider;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.about.AboutFragment;
import com.bralevo.unified.externalpage.ExternalPageFragment;
import com.bralevo.unified.gamemanagement.manual.GameManagementManualFragment;
import com.bralevo.unified.multiple.MultipleGamesPlatform;
import com.bralevo.unified.promotions.PromotionsFragment;
import com.bralevo.unified.promotions.details.MoreInfoFragment;
import com.bralevo.unified.sportswrapper.SportsWrapperFragment;
import com.bralevo.unified.sportswrapper.SportsWrapperPresenter;
import com.bralevo.unified.view.BaseGameItemView;
import com.bralevo.utils.reflection.Reflection;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The screens the lobby opens with the data the local configuration host and gateway give them
 * (stubs/com/bralevo/stubs/server): a game's icon decoded from the host's bytes, About, game management with a
 * downloaded game, the promotions and a promotion's details, the drawer's item to the sports wrapper's page, the
 * responsible gaming page and a game's jackpot ticker from the jackpot feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeGameTest.ShadowDexFile.class)
public class ConfiguredScreensTest {

    /**
     * All three fields are set before each test in startTheLobby and released in stopServers.
     */
    private Servers servers;
    private ActivityController<MainActivity> screen;
    private MainActivity lobby;

    @Before
    public void startTheLobby() throws Exception {
        // The lobby is started on the address the config host serves load.php from, so it takes
        // its whole configuration from these servers.
        servers = Servers.start(Servers.dataDir(), 0, 0);
        screen = LobbyHost.startLobbyScreen(servers.configHost.getLoadPhpUrl());
        lobby = screen.get();
    }

    @After
    public void stopServers() throws Exception {
        // the test's lobby (the recreated one if it was) leaves as the process ends, so none of its screens runs in the next test
        screen.pause().stop().destroy();
        servers.stop();
        // a downloaded native game's module, class helper and class loader are the process's
        Reflection.setHelper(null);
        DexClassLoaderProvider.getInstance().setDexClassLoader(null);
        // Only the rou module is removed, the one gameManagementListsTheDownloadedGame installs.
        ModulesProvider.INSTANCE.getModules().remove("rou");
    }

    private Fragment content() {
        // The fragment in the content area at the moment of the call. Deep links and menu items
        // replace it, so tests call this again on each poll rather than keep the result.
        return lobby.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    /** The views (only the shown ones if so asked) under the root whose text is the given one. */
    private static List<View> withText(View view, String text, boolean shown, List<View> found) {
        // Depth-first over the view tree, adding every TextView whose text equals the given one,
        // in tree order. With shown false, hidden views such as the items of a closed drawer count
        // too.
        if ((view.isShown() || !shown) && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withText(((ViewGroup) view).getChildAt(i), text, shown, found);
            }
        }
        return found;
    }

    private static View shownText(View root, String text) {
        List<View> found = withText(root, text, true, new ArrayList<>());
        // The first match in tree order, or null when none is shown, which lets runUntil poll on
        // it.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The game tile that holds the view. */
    private static View tile(View view) {
        // Climbs the parents until it reaches a BaseGameItemView. The view must lie inside a tile;
        // otherwise the climb leaves the view tree and throws.
        return view instanceof BaseGameItemView ? view : tile((View) view.getParent());
    }

    /**
     * Depth-first search that returns the first WebView met, or null if the tree holds none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aGameTileShowsTheIconTheHostServes() {
        LobbyHost.runUntil(() -> shownText(content().requireView(), "Native Roulette") != null, "the native roulette's tile");
        View tile = tile(shownText(content().requireView(), "Native Roulette"));
        // the tile's placeholder goes once the image is decoded: the host's PNG, one orange (#EF6C00)
        LobbyHost.runUntil(() -> tile.findViewById(R.id.placeholder_background).getVisibility() == View.GONE, "the decoded icon");
        Bitmap icon = ((BitmapDrawable) ((ImageView) tile.findViewById(R.id.view_game_icon)).getDrawable()).getBitmap();
        // Samples the centre pixel of the decoded bitmap, so the check holds whatever size the
        // icon is decoded at.
        assertEquals(0xFFEF6C00, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }

    @Test
    public void aboutShowsTheAppsVersion() {
        // The deep link is handed straight to the activity. The fragment changes later, which is
        // why the poll below waits for it.
        lobby.handleDeepLink(Uri.parse("lobby://" + DeepLinkNavigator.ABOUT));
        LobbyHost.runUntil(() -> content() instanceof AboutFragment && content().getView() != null
                && LobbyHost.visibleTexts(content().requireView()).toString().contains("Version"), "About");
    }

    @Test
    public void gameManagementListsTheDownloadedGame() {
        // The roulette is installed as a downloaded module before the screen opens, so game
        // management has a game to list.
        NativeGameTest.installModule(MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("rou"));
        lobby.handleDeepLink(Uri.parse("lobby://" + DeepLinkNavigator.MY_GAMES));
        LobbyHost.runUntil(() -> content() instanceof GameManagementManualFragment && content().getView() != null
                && shownText(content().requireView(), "Native Roulette") != null, "game management with the native roulette");
    }

    @Test
    public void thePromotionsListTheirItemAndItsDetailsOpen() {
        lobby.handleDeepLink(Uri.parse("lobby://" + DeepLinkNavigator.PROMOTIONS));
        LobbyHost.runUntil(() -> content() instanceof PromotionsFragment && content().getView() != null
                && shownText(content().requireView(), "Welcome bonus") != null, "the promotions");
        // A second link to the same list, now carrying a promotion's id as PROMOTION_DETAIL, opens
        // that promotion's details in place of the list.
        lobby.handleDeepLink(Uri.parse("lobby://" + DeepLinkNavigator.PROMOTIONS + "?" + DeepLinkNavigator.PROMOTION_DETAIL + "=welcome"));
        LobbyHost.runUntil(() -> content() instanceof MoreInfoFragment && content().getView() != null
                && shownText(content().requireView(), "Double your first deposit") != null, "the promotion's details");
    }

    @Test
    public void theDrawersSportsItemOpensTheSportsWrappersPage() {
        lobby.showMenu();
        // Hidden views match too (shown is false), so the item is found whatever its visibility is
        // at this moment.
        View item = withText(lobby.findViewById(R.id.menu_items_container), "Sports", false, new ArrayList<>()).get(0);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        // The wait includes a loaded URL, so that getLastLoadedUrl below is not null.
        LobbyHost.runUntil(() -> content() instanceof SportsWrapperFragment && content().getView() != null
                && webView(content().requireView()) != null && shadowOf(webView(content().requireView())).getLastLoadedUrl() != null,
                "the sports page");
        assertEquals(servers.configHost.getBaseUrl() + "/pages/sports.html", shadowOf(webView(content().requireView())).getLastLoadedUrl());
    }

    @Test
    public void theSportsPageKeptForTheRecreatedLobbyHoldsTheNewLobbyNotTheOld() throws Exception {
        lobby.showMenu();
        View item = withText(lobby.findViewById(R.id.menu_items_container), "Sports", false, new ArrayList<>()).get(0);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        LobbyHost.runUntil(() -> content() instanceof SportsWrapperFragment && content().getView() != null
                && webView(content().requireView()) != null, "the sports page");
        // The WebView shown before the recreate; the test then follows its context to the activity
        // behind it.
        WebView page = webView(content().requireView());
        lobby.recreate();
        // Waits until the old activity is destroyed and the kept WebView has been attached to
        // views again.
        LobbyHost.runUntil(() -> lobby.isDestroyed() && page.getParent() != null, "the recreated lobby's sports page");
        Context context = page.getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        assertFalse(((Activity) context).isDestroyed());
        // the page is kept for the process: the next test's is a new one
        Field kept = SportsWrapperFragment.class.getDeclaredField("webView");
        kept.setAccessible(true);
        // The field is static, so a null target clears the WebView kept for the process, and
        // isFirstLaunch is set back to true next to it.
        kept.set(null, null);
        SportsWrapperPresenter.Companion.isFirstLaunch().onNext(true);
    }

    @Test
    public void theResponsibleGamingLinkOpensItsPage() {
        lobby.handleDeepLink(Uri.parse("lobby://" + DeepLinkNavigator.RESPONSIBLE_GAMBLING));
        LobbyHost.runUntil(() -> content() instanceof ExternalPageFragment && content().getView() != null
                && shadowOf(webView(content().requireView())).getLastLoadedUrl() != null, "the responsible gaming page");
        assertEquals(servers.configHost.getBaseUrl() + "/pages/responsible.html", shadowOf(webView(content().requireView())).getLastLoadedUrl());
    }

    @Test
    public void aJackpotGamesTileTicksTowardsTheFeedsAmount() {
        LobbyHost.runUntil(() -> shownText(content().requireView(), "Lucky Slot") != null, "the slot's tile");
        // Kept and read again on every poll, because its text changes while the ticker runs.
        TextView jackpot = tile(shownText(content().requireView(), "Lucky Slot")).findViewById(R.id.jackpot_value);
        // Waits until the ticker shows an amount starting with the euro sign.
        LobbyHost.runUntil(() -> jackpot.isShown() && jackpot.getText().toString().startsWith("\u20ac"), "the jackpot ticker");
        // the feed's 1234.56 EUR, shown from 99 % of it up to it as the ticker runs
        double amount = Double.parseDouble(jackpot.getText().toString().substring(1).replace(",", ""));
        // 99 % of 1234.56 is 1222.2144; the lower bound is that amount cut to cents.
        assertTrue(jackpot.getText().toString(), amount >= 1222.21 && amount <= 1234.56);
    }

    @Test
    public void aJackpotTileReboundToAGameWithoutOneShowsNoJackpot() {
        LobbyHost.runUntil(() -> shownText(content().requireView(), "Lucky Slot") != null, "the slot's tile");
        BaseGameItemView tile = (BaseGameItemView) tile(shownText(content().requireView(), "Lucky Slot"));
        TextView jackpot = tile.findViewById(R.id.jackpot_value);
        LobbyHost.runUntil(() -> jackpot.isShown() && jackpot.getText().toString().startsWith("\u20ac"), "the jackpot ticker");
        // the list binds the shown tile to another game, the native roulette, which has no jackpot
        tile.update(MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("rou"), null);
        // Polls for a full second doing nothing else, so a late write to the jackpot field would
        // show before the check.
        long end = System.currentTimeMillis() + 1000;
        LobbyHost.runUntil(() -> System.currentTimeMillis() > end, "a second");
        assertFalse(jackpot.getText().toString(), jackpot.isShown());
    }
}
