/*
 * Drives the login form and the external page screen under Robolectric against stub servers that
 * are started again for every test. The checks cover the middle layer's user state, the formatted
 * balance, the error text and the URL the web view loads. The middle layer is read from the
 * application after the lobby starts, so the assertions read what the started lobby set up.
 * openLogin and submit are also used by PlayerAccountTest in this package. The form is reached
 * either as a standalone LoginActivity or through the lobby's header, which is needed when a
 * dialog must belong to the lobby's own form.
 */
package com.bralevo.unified.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.LobbyNavigationTest;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.model.Balance;
import com.bralevo.unified.externalpage.ExternalPageActivity;
import com.bralevo.unified.externalpage.ExternalPageFragment;
import com.bralevo.unified.gamedetails.GameDetailsActivity;
import com.bralevo.unified.login.nativelogin.LoginFragment;
import com.bralevo.unified.main.withtabs.MainScreenWithTabsFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Login and the in-app web page through the app's own screens, with the middle layer started against the local
 * configuration host and gateway (stubs/com/bralevo/stubs/server): players demo/demo123 and second/second123, who has a
 * broken game (native_slot) that the lobby offers to resume at the login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndPagesTest {

    private Servers servers;
    private MiddleLayer middle;
    private MainActivity lobby;

    @Before
    public void startTheLobby() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
        Application application = RuntimeEnvironment.getApplication();
        // Permissions are granted before startLobby, so the lobby starts with them already held.
        LobbyHost.grantPermissions(application);
        lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // Read only after startLobby has run, so it is the middle layer that the started lobby
        // uses.
        middle = ((LobbyApplication) application).getMiddleLayer();
    }

    @After
    public void stopTheServers() throws Exception {
        // Stops the servers after each test, so the next test's setup starts fresh ones.
        servers.stop();
    }

    /**
     * Polls through LobbyHost.runUntil with a generic label for its message.
     */
    private static void waitFor(BooleanSupplier condition) {
        LobbyHost.runUntil(condition, "the condition");
    }

    /**
     * Builds LoginActivity on its own, outside the lobby, and idles the main looper so the
     * fragment transactions posted during setup are committed. It returns the first LoginFragment
     * found and throws AssertionError if none was added.
     */
    static LoginFragment openLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginFragment) {
                return (LoginFragment) fragment;
            }
        }
        throw new AssertionError("no login form");
    }

    /** The login form the lobby shows from its first screen's header. */
    public static LoginFragment lobbysLoginForm(MainActivity lobby) {
        // The header's login button exists only once the main screen's view is created, so the
        // wait checks both the fragment type and its view. The lookup passes the button id with no
        // text.
        LobbyHost.runUntil(() -> content(lobby) instanceof MainScreenWithTabsFragment && content(lobby).getView() != null, "the main screen");
        LobbyNavigationTest.find(content(lobby).requireView(), R.id.login_btn, null).performClick();
        return shownLoginForm(lobby);
    }

    /** The login form the lobby shows, once shown. */
    public static LoginFragment shownLoginForm(MainActivity lobby) {
        // The AtomicReference lets the lambda hand the fragment out. Only a LoginFragment whose
        // view already exists is taken, so a form still being created is never returned.
        AtomicReference<LoginFragment> form = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            for (Fragment fragment : lobby.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof LoginFragment && fragment.getView() != null) form.set((LoginFragment) fragment);
            }
            return form.get() != null;
        }, "the login form");
        return form.get();
    }

    private static Fragment content(MainActivity lobby) {
        // content_layout holds the lobby's current screen; the result is null until a screen is
        // placed there.
        return lobby.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    public static void submit(LoginFragment form, String userName, String password) {
        // Fills both fields and clicks the button. The login's result arrives later, so every
        // caller here waits on the user state or the form's views afterwards.
        View view = form.requireView();
        ((EditText) view.findViewById(R.id.login_user_name)).setText(userName);
        ((EditText) view.findViewById(R.id.login_password)).setText(password);
        view.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void aGoodLoginLeavesTheLobbyLoggedInWithThePlayersBalance() {
        submit(openLogin(), "demo", "demo123");
        // The map is fetched once and read again in the wait and the assertion, so total_balance
        // must appear in this same map object.
        Map<String, Balance> balances = middle.getRepository().getUserInfo().getBalanceInfo().getBalances();
        waitFor(() -> middle.getUserService().getUserState().isLoggedIn() && balances.get("total_balance") != null);
        assertEquals("demo", middle.getRepository().getUserInfo().getLoginCredentials().getLoginName());
        // players.json: 1000.00 EUR; base.json's Currency_Config: sign prefixed, "," groups, 2 fractions
        assertEquals("\u20ac1,000.00", balances.get("total_balance").getFormattedValue());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndStaysLoggedOut() {
        LoginFragment form = openLogin();
        submit(form, "demo", "wrong1");
        // The error view is looked up once and its visibility is polled, because a failed login
        // leaves the user state unchanged and that state gives nothing to wait on.
        TextView error = form.requireView().findViewById(R.id.login_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Wrong user name or password", error.getText().toString());
        assertFalse(middle.getUserService().getUserState().isLoggedIn());
    }

    /** second logged in through the lobby's form: the offer to resume the broken game, once shown. */
    public static View brokenGameOffer(MainActivity lobby) {
        // Logs in through the lobby's form rather than openLogin, since the offer is shown as a
        // child of that form.
        LoginFragment form = lobbysLoginForm(lobby);
        submit(form, "second", "second123");
        AtomicReference<View> offer = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            // isAdded is checked first because getChildFragmentManager throws on a fragment that
            // is not attached, which happens once the form has closed.
            DialogFragment dialog = form.isAdded() ? (DialogFragment) form.getChildFragmentManager().findFragmentByTag("wbrokenGameDialogTag") : null;
            if (dialog != null && dialog.getView() != null) offer.set(dialog.requireView());
            return offer.get() != null;
        }, "the broken game's offer");
        // The title confirms that the dialog found is the offer for the broken game.
        assertTrue(LobbyHost.visibleTexts(offer.get()).contains("Lucky Slot"));
        return offer.get();
    }

    @Test
    public void aBrokenGameLeftForLaterLeavesThePlayerLoggedInOnTheMainScreen() {
        // negativeButton leaves the game for later. The wait needs the main screen back in
        // content_layout and no LoginFragment left, so the form has closed before the login state
        // is read.
        brokenGameOffer(lobby).findViewById(R.id.negativeButton).performClick();
        waitFor(() -> content(lobby) instanceof MainScreenWithTabsFragment && lobby.getSupportFragmentManager().getFragments().stream()
                .noneMatch(fragment -> fragment instanceof LoginFragment));
        assertTrue(middle.getUserService().getUserState().isLoggedIn());
        assertEquals("second", middle.getRepository().getUserInfo().getLoginCredentials().getLoginName());
    }

    @Test
    public void aBrokenGameResumedOpensItsDetailsToDownloadIt() {
        brokenGameOffer(lobby).findViewById(R.id.positiveButton).performClick();
        // the native slot is not installed: the lobby opens its details, where it is downloaded
        Intent details = LobbyNavigationTest.nextForResult(lobby, GameDetailsActivity.class).intent;
        GameDetailsActivity screen = Robolectric.buildActivity(GameDetailsActivity.class, details).setup().get();
        // findViewById can return null before the details are laid out, so the null check comes
        // before isShown.
        waitFor(() -> screen.findViewById(R.id.download_btn) != null && screen.findViewById(R.id.download_btn).isShown());
        assertTrue(LobbyHost.visibleTexts(screen.getWindow().getDecorView()).contains("Lucky Slot"));
    }

    @Test
    public void anEmptyUserNameIsRefusedByTheForm() {
        LoginFragment form = openLogin();
        submit(form, "", "demo123");
        // A plain idle is enough here, because the empty name is refused by the form and no server
        // reply is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        EditText userName = form.requireView().findViewById(R.id.login_user_name);
        assertNotNull(userName.getError());
        // the form and its check show texts, not their keys
        String shown = LobbyHost.visibleTexts(form.requireView()) + " " + userName.getHint() + " " + userName.getError();
        // The message carries everything that was checked, so a failing run shows which text still
        // holds a LOBBY_ key.
        assertFalse(shown, shown.contains("LOBBY_"));
        assertFalse(middle.getUserService().getUserState().isLoggedIn());
    }

    @Test
    public void anExternalPageOpensTheUrlTheGatewayGaveForItsId() {
        // Logs in through the middle layer directly, skipping the form, with an empty map as the
        // third argument. Only the session matters for the page.
        middle.getUserService().login("demo", "demo123", new HashMap<>());
        waitFor(() -> middle.getUserService().getUserState().isLoggedIn());

        // EXTRA_TEXT carries the page id "deposit". The test expects the web view to load the URL
        // that the config host serves for that id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalPageActivity.class)
                .setAction(ExternalPageActivity.ACTION_EXTERNAL_PAGE)
                .putExtra(Intent.EXTRA_TEXT, "deposit");
        ExternalPageActivity activity = Robolectric.buildActivity(ExternalPageActivity.class, intent).setup().get();
        ExternalPageFragment page = (ExternalPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        WebView webView = findWebView(page.requireView());
        // getLastLoadedUrl stays null until a URL is loaded, so the wait ends at the first load.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(servers.configHost.getBaseUrl() + "/pages/deposit.html", shadowOf(webView).getLastLoadedUrl());
    }

    private static WebView findWebView(View root) {
        ViewGroupWalker walker = new ViewGroupWalker();
        return walker.find(root);
    }

    private static class ViewGroupWalker {
        /**
         * Depth-first in child index order. It returns the root itself if the root is a WebView,
         * otherwise the first WebView among the descendants, or null.
         */
        WebView find(View view) {
            if (view instanceof WebView) {
                return (WebView) view;
            }
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    WebView found = find(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
