/*
 * Opens the roulette module from a logged-in lobby and checks, on the game's own thread, what the
 * engine's Android host has put in place. Every test starts local servers, logs the demo user in,
 * installs the module through the game layer, launches it with real mode off, builds the game
 * screen in landscape and waits until the game reports a balance of 100000. The tests then check
 * the platform, assets, device features, toolkit, root surface and project arguments; that a
 * configured sound reaches AudioTrack; and that vibration and clipboard reach Android's services.
 * After each test the game screen is ended before the servers stop, and the process-wide loader
 * state is cleared.
 */
package com.bralevo.gameplatform;

import static com.bralevo.gameplatform.NativeGameTest.onGame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.bralevo.gameplatform.dynamicload.ModulesProvider;
import com.bralevo.gameplatform.fragments.Core2GameFragment;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.nativeclient.utils.DexClassLoaderProvider;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRootSurface;
import com.bralevo.ngm.uicore.media.JZAndroidMediaPlayer;
import com.bralevo.ngm.uicore.platform.AndroidToolkit;
import com.bralevo.ngm.uicore.platform.device.AndroidDevice;
import com.bralevo.ngm.uicore.platform.device.features.AndroidMedia;
import com.bralevo.ngm.uicore.platform.device.features.Clipboard;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.platform.device.features.Vibration;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.multiple.MultipleGamesPlatform;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.reflection.Reflection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import playn.android.AndroidPlatform;
import playn.android.ExternalNativeClientAssets;
import playn.core.PlayN;

/**
 * The native roulette (the stand-in module rou) opened in demo mode from the lobby runs through the engine's own
 * Android host: the androidx client hands its work to AndroidGameClientDelegate, which puts AndroidDevice (with
 * AndroidMedia, vibration and clipboard), AndroidToolkit and the root surface in place on the fork's Android platform,
 * whose assets are the module's folder. The module's configuration names a sound (ball, media/ball.mp3), which plays
 * through AndroidMedia's player to Android's AudioTrack; the engine's vibration and clipboard reach the device's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeGameTest.ShadowDexFile.class)
public class NativeGameAndroidHostTest {

    /**
     * Local servers for the lobby and the game, started before each test and stopped after it.
     */
    private Servers servers;
    /**
     * Set by openRoulette; it stays null when a test fails before the screen opens, and endGame
     * accepts that.
     */
    private ActivityController<MultipleGamesActivity> gameScreen;

    @Before
    public void startServers() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
    }

    @After
    public void stopServers() throws Exception {
        // The game screen is ended and its thread waited for before the servers go; with no
        // screen, endGame only waits for a leftover game thread.
        NativeGameTest.endGame(gameScreen);
        servers.stop();
        // the native game's class helper, class loader and module, set for the whole process
        Reflection.setHelper(null);
        DexClassLoaderProvider.getInstance().setDexClassLoader(null);
        // The module registry is process-wide as well; without this, the next test would start
        // with rou already registered.
        ModulesProvider.INSTANCE.getModules().remove("rou");
    }

    /** The roulette, downloaded with its sound, opened in demo mode from the lobby: its game fragment once logged in. */
    private Core2GameFragment openRoulette() throws Exception {
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        MiddleLayer middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
        // The wait below keeps the game from launching before the user state reports the login.
        middle.getUserService().login("demo", "demo123", Collections.emptyMap());
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login");
        // The lobby's info for the game code rou, which both the install and the launch take.
        LobbyGameInfo game = MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("rou");
        NativeGameTest.installModule(game);
        lobby.runGame(new LaunchGameParams("rou").gameInfo(game).realMode(false));
        ShadowActivity shadowLobby = shadowOf(lobby);
        AtomicReference<Intent> started = new AtomicReference<>();
        // The lobby may start other activities first. Each pass takes the next intent started for
        // a result and keeps it only if it targets MultipleGamesActivity; the loop repeats until
        // one does.
        LobbyHost.runUntil(() -> {
            ShadowActivity.IntentForResult next = shadowLobby.getNextStartedActivityForResult();
            if (next != null && MultipleGamesActivity.class.getName().equals(next.intent.getComponent().getClassName())) started.set(next.intent);
            return started.get() != null;
        }, "the game screen");
        // openGameScreen builds the activity already in landscape, so the game is not paused
        // waiting for the device to turn.
        gameScreen = NativeGameTest.openGameScreen(started.get());
        Core2GameFragment core = NativeGameTest.coreFragment(gameScreen.get());
        // 100000 is the demo balance, so seeing it means the game's own login through the server
        // is done; the balance is read on the game's thread through onGame.
        LobbyHost.runUntil(() -> onGame(core, () -> GameContext.user() != null && GameContext.user().getBalance() != null
                && GameContext.user().getBalance().getAmount() == 100000L), "the game logged in");
        return core;
    }

    @Test
    public void theRouletteRunsOnTheEnginesAndroidHost() throws Exception {
        Core2GameFragment core = openRoulette();
        assertTrue(PlayN.platform() instanceof AndroidPlatform);
        assertTrue(PlayN.platform().assets() instanceof ExternalNativeClientAssets);
        // The device's view controller has to be the core fragment itself.
        assertSame(core, onGame(core, () -> AndroidDevice.get().viewController()));
        assertTrue(onGame(core, () -> Device.getFeature(Media.class)) instanceof AndroidMedia);
        assertTrue(onGame(core, Project::getToolkit) instanceof AndroidToolkit);
        assertTrue(onGame(core, G2D::root) instanceof G2DRootSurface);
        // the application's meta-data in the manifest, which the delegate makes the project's arguments
        assertEquals("localhost:8080", onGame(core, () -> Project.arg("com.weldevex.restHost").asText("")));
    }

    @Test
    public void theModulesSoundPlaysThroughAndroidMedia() throws Exception {
        Core2GameFragment core = openRoulette();
        AtomicInteger played = new AtomicInteger();
        // The listener is static on ShadowAudioTrack and adds up the bytes of every write to any
        // track, so only writes made after this point are counted.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            // the module's sounds are not preloaded (the engine's headless host, which has no sound, loads the same
            // module): the sound's pool is loaded when it is wanted
            LobbyHost.runUntil(() -> onGame(core, () -> Audio.getPool("sfx") != null), "the module's audio configuration");
            onGame(core, () -> {
                // prepare starts loading the pool; the wait below polls isReady until the load is
                // done.
                Audio.getPool("sfx").prepare();
                return null;
            });
            LobbyHost.runUntil(() -> onGame(core, () -> Audio.getPool("sfx").isReady()), "the sound's pool loaded");
            // The pool's first player must be the Android media player, and a null getException
            // shows the load did not fail.
            assertTrue(onGame(core, () -> Audio.getPool("sfx").getPlayers().get(0)) instanceof JZAndroidMediaPlayer);
            assertNull(onGame(core, () -> Audio.getPool("sfx").getException()));
            assertTrue(onGame(core, () -> Audio.getSound("ball").play()));
            // the sound's 0.3 s as 16-bit mono PCM at 22050 Hz: about 13 kB
            LobbyHost.runUntil(() -> played.get() > 8000, "the sound's samples written to the audio track");
        } finally {
            // The listener would outlive this test, so it is removed in the finally block even
            // when a wait fails.
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    @Test
    public void theEngineReachesTheDevicesVibrationAndClipboard() throws Exception {
        // a normal permission that the manifest asks for: Android grants it at install, Robolectric does not
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        Core2GameFragment core = openRoulette();
        onGame(core, () -> {
            // The pattern is in milliseconds; the assertions below expect the Vibrator's shadow to
            // record exactly the same array.
            Device.getFeature(Vibration.class).vibrate(100, 50, 200);
            return null;
        });
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertArrayEquals(new long[] {100, 50, 200}, shadowOf(vibrator).getPattern());

        // Holds the text on success or the Throwable on failure, so a failure shows up as a
        // mismatched value in the assertion.
        AtomicReference<Object> copied = new AtomicReference<>();
        // The write runs on the game's thread, and the assertion straight after onGame returns
        // expects the callback to have run by then.
        onGame(core, () -> {
            Device.getFeature(Clipboard.class).writeText("rou 17", new Callback<String>() {
                @Override
                public void onSuccess(String text) {
                    copied.set(text);
                }

                @Override
                public void onFailure(Throwable cause) {
                    copied.set(cause);
                }
            });
            return null;
        });
        // Both the callback's value and the first item of the system clipboard must be the written
        // text.
        assertEquals("rou 17", copied.get());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("rou 17", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
