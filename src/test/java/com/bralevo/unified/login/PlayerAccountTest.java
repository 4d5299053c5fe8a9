/*
 * Runs a player's account flows through the app's screens against stub servers started again for
 * each test. The flows are a user name sent by e-mail, new terms accepted and a nickname chosen at
 * a new player's login, and a logout from the drawer. Dialogs are shown as child fragments of the
 * login form, the forgot-password screen or the lobby, so they are found by walking fragment
 * managers recursively and matching each dialog's decor view against a predicate. Results are
 * checked both in the middle layer's user state and in the stub gateway's own record of mails,
 * nicknames and sessions.
 */
package com.bralevo.unified.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.LobbyNavigationTest;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.login.forgotpassword.ForgotPasswordFragment;
import com.bralevo.unified.login.nativelogin.LoginFragment;

import java.util.Collections;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A player's account through the app's own screens, against the local gateway (stubs/com/bralevo/stubs/server,
 * gateway/players.json) with PAS off: a forgotten user name sent to the player's e-mail address; a new player
 * (newbie/newbie123) who must accept the terms' new version at the login and has no nickname yet; a logout from the
 * lobby's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerAccountTest {

    private Servers servers;
    private MainActivity lobby;
    private MiddleLayer middle;

    @Before
    public void startTheLobby() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
        Application application = RuntimeEnvironment.getApplication();
        lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        middle = ((LobbyApplication) application).getMiddleLayer();
    }

    @After
    public void stopTheServers() throws Exception {
        servers.stop();
    }

    /** The shown dialog's view, under the fragment manager or its fragments' own, that satisfies the test; or null. */
    private static View dialog(FragmentManager manager, Predicate<View> test) {
        // Depth-first: each fragment's own dialog is tested before the dialogs of its children. A
        // DialogFragment whose getDialog() is null, because it was not created yet or was already
        // dismissed, is passed over.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                View view = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                if (test.test(view)) {
                    return view;
                }
            }
            // Fragments that are not added are skipped, because getChildFragmentManager needs an
            // attached fragment.
            View child = fragment.isAdded() ? dialog(fragment.getChildFragmentManager(), test) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static View termsDialog(LoginFragment form) {
        // The one-element array lets the lambda hand out the match. The dialog is recognised by
        // the translated terms title, so I18N must already hold that key when the wait runs.
        View[] terms = new View[1];
        LobbyHost.runUntil(() -> (terms[0] = dialog(form.getChildFragmentManager(),
                view -> LobbyHost.visibleTexts(view).contains(I18N.Companion.get("LOBBY_TEXT_TERMS_AND_CONDITIONS")))) != null, "the terms");
        return terms[0];
    }

    @Test
    public void aForgottenUserNameIsSentToThePlayersAddress() {
        LoginFragment form = LoginAndPagesTest.openLogin();
        // The forgot-password screen is added to the activity's fragment manager rather than as a
        // child of the form, so the search goes through requireActivity().
        form.requireView().findViewById(R.id.login_forgot_password).performClick();
        ForgotPasswordFragment[] forgot = new ForgotPasswordFragment[1];
        LobbyHost.runUntil(() -> {
            for (Fragment fragment : form.requireActivity().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ForgotPasswordFragment && fragment.getView() != null) {
                    forgot[0] = (ForgotPasswordFragment) fragment;
                }
            }
            return forgot[0] != null;
        }, "the forgot password screen");

        View screen = forgot[0].requireView();
        // The visible texts form the failure message, so a failing run shows which text still
        // carries a LOBBY_ key.
        assertFalse(LobbyHost.visibleTexts(screen).toString(), LobbyHost.visibleTexts(screen).toString().contains("LOBBY_"));
        ((EditText) screen.findViewById(R.id.restore_username_email_field)).setText("demo@localhost");
        screen.findViewById(R.id.restore_username_send_btn).performClick();
        LobbyHost.runUntil(() -> dialog(forgot[0].getChildFragmentManager(),
                view -> LobbyHost.visibleTexts(view).contains(I18N.Companion.get("LOBBY_RESTORE_USERNAME_SUCCESS_MESSAGE"))) != null, "the success message");
        // The stub gateway records mails by address. A single mail naming demo proves the account
        // was found from its address.
        assertEquals(Collections.singletonList("demo"), servers.gateway.mailsTo("demo@localhost"));
    }

    @Test
    public void aNewPlayerAcceptsTheTermsNewVersionAtTheLogin() {
        LoginFragment form = LoginAndPagesTest.openLogin();
        LoginAndPagesTest.submit(form, "newbie", "newbie123");
        View terms = termsDialog(form);
        // the dialog shows the version's page that the gateway named
        WebView page = terms.findViewById(R.id.content_webview);
        assertEquals(servers.configHost.getBaseUrl() + "/pages/terms.html", shadowOf(page).getLastLoadedUrl());
        // The player is still logged out while the terms are shown; the login completes only after
        // they are accepted.
        assertFalse(middle.getUserService().getUserState().isLoggedIn());

        terms.findViewById(R.id.positive_button).performClick();
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login after the terms");
        assertEquals("newbie", middle.getRepository().getUserInfo().getLoginCredentials().getLoginName());
    }

    @Test
    public void aNewPlayerWithoutANicknameChoosesOne() {
        LoginFragment form = LoginAndPagesTest.openLogin();
        LoginAndPagesTest.submit(form, "newbie", "newbie123");
        termsDialog(form).findViewById(R.id.positive_button).performClick();
        // once logged in, the casino says the player has no nickname and the login screen asks for one
        View[] ask = new View[1];
        LobbyHost.runUntil(() -> (ask[0] = dialog(form.getChildFragmentManager(),
                view -> view.findViewById(R.id.nicknameField) != null)) != null, "the nickname dialog");
        // The message shows the dialog's texts if any of them is still an untranslated
        // IT_REGULATION_ key.
        assertFalse(LobbyHost.visibleTexts(ask[0]).toString(), LobbyHost.visibleTexts(ask[0]).toString().contains("IT_REGULATION_"));
        // an empty one is refused at the server: the dialog asks again with its error shown
        View first = ask[0];
        first.findViewById(R.id.okButton).performClick();
        LobbyHost.runUntil(() -> (ask[0] = dialog(form.getChildFragmentManager(),
                view -> view != first && view.findViewById(R.id.nicknameField) != null)) != null, "the nickname dialog again");
        TextView error = ask[0].findViewById(R.id.errorMessage);
        assertTrue(error.isShown());
        // The expected text comes from I18N, not a fixed string, so it follows the loaded
        // translations.
        assertEquals(I18N.Companion.get("IT_REGULATION_CHANGE_NICKNAME_ERROR"), error.getText().toString());
        ((EditText) ask[0].findViewById(R.id.nicknameField)).setText("Newbie7");
        ask[0].findViewById(R.id.okButton).performClick();
        // The nickname stored at the server is polled, because the dialog closing alone would not
        // prove the change was kept.
        LobbyHost.runUntil(() -> "Newbie7".equals(servers.gateway.nickname("newbie")), "the nickname kept at the server");
    }

    @Test
    public void aLogoutEndsTheSessionAtTheServer() {
        LoginAndPagesTest.submit(LoginAndPagesTest.openLogin(), "demo", "demo123");
        // Waits on both the app and the gateway, so the logout starts only once the server holds
        // the session.
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn() && servers.gateway.loggedIn("demo"), "the login");
        logOut(lobby);
        LobbyHost.runUntil(() -> !servers.gateway.loggedIn("demo"), "the session's end at the server");
    }

    /** The drawer's Logout item, then the confirmation's logout button. */
    public static void logOut(MainActivity lobby) {
        lobby.showMenu();
        // The menu entry is found by its translated label. Its text view may not be the clickable
        // view, so the loop climbs to the nearest ancestor with a click listener; such an ancestor
        // must exist.
        View item = LobbyNavigationTest.find(lobby.findViewById(R.id.menu_items_container), 0, I18N.Companion.get("LOBBY_MENU_LOGOUT"));
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        View[] confirm = new View[1];
        // The confirmation is the lobby-level dialog that has a positive_button.
        LobbyHost.runUntil(() -> (confirm[0] = dialog(lobby.getSupportFragmentManager(),
                view -> view.findViewById(R.id.positive_button) != null)) != null, "the logout confirmation");
        confirm[0].findViewById(R.id.positive_button).performClick();
        // Waits only on the app's own state; whether the session also ended at the server is for
        // the caller to check.
        LobbyHost.runUntil(() -> !lobby.middleLayer.getUserService().getUserState().isLoggedIn(), "the logout");
    }
}
