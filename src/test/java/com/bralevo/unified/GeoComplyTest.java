/*
 * Turns on a regulation's location-check flag and the PAS in the servers' data, starts the servers
 * and the lobby, logs in, then launches a real-money game twice while feeding the device simulated
 * GPS fixes. The first launch waits for the location dialog's error text and checks that no game
 * screen was started. The back press closes the dialog, and the looper's clock moves past the
 * lobby's launch throttle. The second launch, from another place, waits for the game screen. The
 * servers and the lobby's controller are kept in fields so that the @After step can pause the
 * lobby and stop the servers.
 */
package com.bralevo.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.dialogs.geocomply.GeoComplyDialog;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.multiple.MultipleGamesPlatform;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * GeoComply's check before a real-money game, with its flag on (the regulation's geo_comply_enabled) and the PAS on in a
 * variant of the servers' data: the lobby's location dialog runs the check, which asks the PAS
 * (stubs/com/bralevo/stubs/server/PasHost) about the device's location. In New Jersey the PAS asks for GeoComply's
 * verification, which the GeoComply client (stubs/com/geocomply/client) cannot give without a licence: the PAS's error
 * shows in the dialog and the game does not start. Elsewhere the PAS takes the device's location and the game starts.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoComplyTest {

    /**
     * JUnit gives each test a new folder and deletes it afterwards; FeatureFlagsTest.data builds
     * this test's servers' data in it, so the edits below stay with this test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Servers servers;
    /**
     * Kept as a controller rather than the activity so that stopServers can pause the lobby.
     */
    private ActivityController<MainActivity> lobby;

    @After
    public void stopServers() throws Exception {
        // the paused lobby ends the check that the GeoComply helper has scheduled
        if (lobby != null) {
            lobby.pause();
        }
        // Runs after the pause, so the check the pause ends is gone before its servers are.
        servers.stop();
    }

    @Test
    public void aRealMoneyGameStartsOnceThePasTakesThePlayersLocation() throws Exception {
        // The regulation flag is written before the servers start; the env edit needs the PAS's
        // base URL, which exists only once the servers run, so it comes after the start.
        File data = FeatureFlagsTest.edit(FeatureFlagsTest.data(folder), "config/base/base.json",
                base -> FeatureFlagsTest.put(base.optJSONObject("regulations"), "COM", "geo_comply_enabled", true));
        servers = Servers.start(data, 0, 0);
        FeatureFlagsTest.edit(data, "config/brand/env.json", env -> {
            FeatureFlagsTest.put(env, "LicenseeEnvironmentConfig", "pass_enabled", true);
            FeatureFlagsTest.put(env, "LicenseeEnvironmentConfig", "pass_address", servers.pas.getBaseUrl());
        });
        lobby = LobbyHost.startLobbyScreen(servers.configHost.getLoadPhpUrl());
        MainActivity main = lobby.get();
        MiddleLayer middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
        middle.getUserService().login("demo", "demo123", Collections.emptyMap());
        // Login answers on the servers' threads, so the test polls the user state instead of
        // reading it right after the call.
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login through the PAS");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider on, the location requests the check makes are answered by the
        // simulateLocation calls below.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowActivity shadowLobby = shadowOf(main);

        // Princeton, New Jersey: the GeoComply client has no licence to verify it with
        runGame(main);
        AtomicReference<TextView> errors = new AtomicReference<>();
        // The fix is sent again on every pass, because the check may ask for a location at any
        // tick. The dialog may not be added yet, or its view not yet created, so either case
        // leaves the reference null and the loop goes on.
        LobbyHost.runUntil(() -> {
            shadowOf(locations).simulateLocation(place(40.35, -74.66));
            GeoComplyDialog dialog = (GeoComplyDialog) main.getSupportFragmentManager().findFragmentByTag(GeoComplyDialog.TAG);
            errors.set(dialog == null || dialog.getView() == null ? null : dialog.requireView().findViewById(R.id.geo_comply_errors));
            return errors.get() != null && errors.get().isShown();
        }, "the location dialog's errors");
        // The dialog's text is trimmed before it is compared, so padding in the layout does not
        // matter.
        assertEquals("Your location could not be verified (GeoComply error 1)", errors.get().getText().toString().trim());
        // This empties the queue of started activities, so the later call sees only launches made
        // after this point.
        assertFalse(gameScreenStarted(shadowLobby));
        ((GeoComplyDialog) main.getSupportFragmentManager().findFragmentByTag(GeoComplyDialog.TAG)).requireDialog().onBackPressed();

        // London: the PAS takes the device's location (after the lobby's 3 s between launches)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Same game and mode as before, so only the simulated place differs between the two
        // launches.
        runGame(main);
        LobbyHost.runUntil(() -> {
            shadowOf(locations).simulateLocation(place(51.5, -0.12));
            return gameScreenStarted(shadowLobby);
        }, "the game screen");
    }

    /** Whether the lobby has started the game screen since last asked. */
    private static boolean gameScreenStarted(ShadowActivity lobby) {
        // Drains every intent started for a result since the last call, and ORs in whether any of
        // them was the game screen: a dialog or other screen started in between does not hide a
        // game launch.
        boolean started = false;
        for (ShadowActivity.IntentForResult next; (next = lobby.getNextStartedActivityForResult()) != null; ) {
            started |= MultipleGamesActivity.class.getName().equals(next.intent.getComponent().getClassName());
        }
        return started;
    }

    private static void runGame(MainActivity lobby) {
        // Real mode, with the game info the lobby holds for html_roulette, is what makes the lobby
        // run the location check before the launch.
        lobby.runGame(new LaunchGameParams("html_roulette").realMode(true)
                .gameInfo(MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("html_roulette")));
    }

    private static Location place(double latitude, double longitude) {
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        // A new Location has time zero, so each fix is stamped with the current wall-clock time,
        // as a real GPS fix is.
        place.setTime(System.currentTimeMillis());
        return place;
    }
}
