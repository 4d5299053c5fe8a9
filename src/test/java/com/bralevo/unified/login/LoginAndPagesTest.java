package com.bralevo.unified.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.externalpage.ExternalPageActivity;
import com.bralevo.unified.externalpage.ExternalPageFragment;
import com.bralevo.unified.login.nativelogin.LoginFragment;

import java.util.HashMap;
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
 * configuration host and gateway (stubs/com/bralevo/stubs/server): players demo/demo123.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndPagesTest {

    private Servers servers;
    private MiddleLayer middle;

    @Before
    public void startTheMiddleLayer() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
        middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
        AtomicReference<Object> result = new AtomicReference<>();
        middle.loadInitialConfigs(false, servers.configHost.getLoadPhpUrl(), null)
                .subscribe(() -> result.set(Boolean.TRUE), result::set);
        waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
    }

    @After
    public void stopTheServers() throws Exception {
        servers.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private LoginFragment openLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginFragment) {
                return (LoginFragment) fragment;
            }
        }
        throw new AssertionError("no login form");
    }

    private static void submit(LoginFragment form, String userName, String password) {
        View view = form.requireView();
        ((EditText) view.findViewById(R.id.login_user_name)).setText(userName);
        ((EditText) view.findViewById(R.id.login_password)).setText(password);
        view.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void aGoodLoginLeavesTheLobbyLoggedInWithThePlayersBalance() throws Exception {
        submit(openLogin(), "demo", "demo123");
        waitFor(() -> middle.getUserService().getUserState().isLoggedIn());
        assertEquals("demo", middle.getRepository().getUserInfo().getLoginCredentials().getLoginName());
        assertEquals("1000.00 EUR?", middle.getRepository().getUserInfo().getBalanceInfo().getBalances().get("total_balance").getFormattedValue());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndStaysLoggedOut() throws Exception {
        LoginFragment form = openLogin();
        submit(form, "demo", "wrong1");
        TextView error = form.requireView().findViewById(R.id.login_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Wrong user name or password", error.getText().toString());
        assertFalse(middle.getUserService().getUserState().isLoggedIn());
    }

    @Test
    public void anEmptyUserNameIsRefusedByTheForm() throws Exception {
        LoginFragment form = openLogin();
        submit(form, "", "demo123");
        shadowOf(Looper.getMainLooper()).idle();
        EditText userName = form.requireView().findViewById(R.id.login_user_name);
        assertNotNull(userName.getError());
        assertFalse(middle.getUserService().getUserState().isLoggedIn());
    }

    @Test
    public void anExternalPageOpensTheUrlTheGatewayGaveForItsId() throws Exception {
        middle.getUserService().login("demo", "demo123", new HashMap<>());
        waitFor(() -> middle.getUserService().getUserState().isLoggedIn());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalPageActivity.class)
                .setAction(ExternalPageActivity.ACTION_EXTERNAL_PAGE)
                .putExtra(Intent.EXTRA_TEXT, "deposit");
        ExternalPageActivity activity = Robolectric.buildActivity(ExternalPageActivity.class, intent).setup().get();
        ExternalPageFragment page = (ExternalPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        WebView webView = findWebView(page.requireView());
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(servers.configHost.getBaseUrl() + "/pages/deposit.html", shadowOf(webView).getLastLoadedUrl());
    }

    private static WebView findWebView(View root) {
        ViewGroupWalker walker = new ViewGroupWalker();
        return walker.find(root);
    }

    private static class ViewGroupWalker {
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
