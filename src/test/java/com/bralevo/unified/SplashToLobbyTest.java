/*
 * Each test gets fresh servers on free ports and the app Robolectric made for it, with permissions
 * granted before any activity is built. Each test starts from the launcher intent or a deep-link
 * intent and waits on a view or a fragment before it asserts.
 */
package com.bralevo.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.deeplink.DeepLinkActivity;
import com.bralevo.unified.inappsearch.SearchFragment;
import com.bralevo.unified.main.withtabs.MainScreenWithTabsFragment;
import com.bralevo.unified.splashscreen.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the launcher the manifest names, against the local configuration host and gateway,
 * ends on the lobby's MainActivity; a configuration that cannot be loaded ends on the splash screen's retry; a deep
 * link is routed through DeepLinkActivity and MainActivity to its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashToLobbyTest {

    private Servers servers;
    private Application application;

    @Before
    public void startServers() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
        application = RuntimeEnvironment.getApplication();
        LobbyHost.grantPermissions(application);
    }

    @After
    public void stopServers() throws Exception {
        // Runs after every test, a failed one included, so the ports are freed.
        servers.stop();
    }

    private MainActivity startLobby() {
        return LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
    }

    /**
     * Returns null while no fragment is attached to content_layout.
     */
    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
    }

    @Test
    public void launcherEndsOnTheLobbysMainScreen() {
        MainActivity main = startLobby();
        assertTrue(content(main) instanceof MainScreenWithTabsFragment);
        // Holds because the app class that robolectric.properties names extends LobbyApplication.
        assertTrue(application instanceof LobbyApplication);
    }

    @Test
    public void configurationThatCannotBeLoadedEndsOnRetry() {
        // The load address is the host's base URL followed by /missing/load.php, from which the
        // configuration is expected not to load.
        Intent launcher = LobbyHost.launcherIntent(application, servers.configHost.getBaseUrl() + "/missing/load.php");
        // Only the splash screen is built and no next activity is followed, which the last
        // assertion checks.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        View retryFrame = splash.findViewById(R.id.retryFrame);
        LobbyHost.runUntil(() -> retryFrame.getVisibility() == View.VISIBLE, "the retry frame");
        assertEquals(application.getString(R.string.com_pt_download_failed_cannot_connect_to_server),
                ((TextView) splash.findViewById(R.id.errorLabel)).getText().toString());
        // A null next started activity means the splash started nothing after the load failed.
        assertEquals(null, org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deepLinkOpensItsScreen() {
        // The lobby is started first, so the deep link is routed with a running lobby whose first
        // MainActivity already exists.
        startLobby();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("com.bralevo.unified.notification://search"));
        Activity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        // Robolectric records started activities but does not start them, so the routed intent is
        // taken here and its MainActivity built by hand.
        Intent routed = LobbyHost.runUntilNextActivity(deepLink);
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, routed).setup().get();
        LobbyHost.runUntil(() -> content(main) instanceof SearchFragment, "the search screen");
    }
}
