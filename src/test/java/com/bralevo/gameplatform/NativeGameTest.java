package com.bralevo.gameplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import dalvik.system.DexFile;

import com.bralevo.gameplatform.dynamicload.ModuleResource;
import com.bralevo.gameplatform.dynamicload.ModulesProvider;
import com.bralevo.gameplatform.fragments.Core2GameFragment;
import com.bralevo.game.download.GameState;
import com.bralevo.stubs.server.Servers;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.nativeclient.utils.DexClassLoaderProvider;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.roulette.model.RouletteEngine;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common4.table.roulette.project.RouletteGame;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.reflection.Reflection;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.LobbyHost;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.gamedetails.GameDetailsActivity;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.multiple.MultipleGamesPlatform;
import com.bralevo.unified.view.BaseGameItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * A native game: the stand-in roulette module (code rou), downloaded from the local configuration host through
 * its tile's details (the games CDN's packages, unpacked by the game downloader), opened in demo mode runs in the
 * native game fragment on the engine's headless platform; a round is played through the offline server and the
 * balance changes by its result; the game's close returns to the lobby.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeGameTest.ShadowDexFile.class)
public class NativeGameTest {

    /** The JVM runs no dex: an opened module archive lists no classes of its own (the loader's parent has them). */
    @Implements(DexFile.class)
    public static class ShadowDexFile {
        @Implementation
        protected static String[] getClassNameList(Object cookie) {
            return new String[0];
        }
    }

    private Servers servers;
    private ActivityController<MultipleGamesActivity> gameScreen;

    @Before
    public void startServers() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
    }

    @After
    public void stopServers() throws Exception {
        endGame(gameScreen);
        servers.stop();
        // The game fragment installs the module's class helper and class loader for the whole process.
        Reflection.setHelper(null);
        DexClassLoaderProvider.getInstance().setDexClassLoader(null);
        ModulesProvider.INSTANCE.getModules().remove("rou");
    }

    /**
     * The module downloaded as the lobby downloads a game: the game layer fetches the stand-in roulette's packages from
     * the local configuration host (games CDN, Game_Versions_Config's version) and the package manager unpacks them.
     * The code archive holds no dex (none can be built here): the module's classes are the stand-in module's, on the
     * app's class path.
     */
    public static void installModule(LobbyGameInfo game) {
        MiddleLayer middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
        middle.getGameLayer().downloadGame(game);
        LobbyHost.runUntil(() -> middle.getGameLayer().getGameState(game) == GameState.Installed, "the module downloaded and unpacked");
    }

    /**
     * The game screen goes as Android ends a screen (destroyed, if it is not yet), and the game's teardown, which runs
     * after the screen on threads of its own, is waited for until it has ended the game's thread: a teardown left
     * running would shut down the engine (one per process) under the next test's game.
     */
    public static void endGame(ActivityController<MultipleGamesActivity> screen) throws InterruptedException {
        if (screen != null && !screen.get().isDestroyed()) {
            // the player leaves a moment later: what the screen has started (its posts, its animations) ends while it lives
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            screen.pause().stop().destroy();
        }
        // a plain wait, not LobbyHost.runUntil: the main looper of the screen that has gone is not run any more
        long end = System.currentTimeMillis() + LobbyHost.TIMEOUT_MS;
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("GLThread"))) {
            assertTrue("the game's teardown to end its thread", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * The game screen that the lobby started, as the device shows a native game: turned to landscape, the orientation
     * the game asks for (a portrait screen pauses it until the device turns).
     */
    public static ActivityController<MultipleGamesActivity> openGameScreen(Intent intent) {
        RuntimeEnvironment.setQualifiers("+land");
        return Robolectric.buildActivity(MultipleGamesActivity.class, intent).setup();
    }

    /** The native game's core fragment on the game screen, once the screen has added it. */
    public static Core2GameFragment coreFragment(MultipleGamesActivity screen) {
        AtomicReference<Core2GameFragment> core = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            NativeGameFragment fragment = (NativeGameFragment) screen.getSupportFragmentManager().findFragmentByTag("firstGameFragment");
            if (fragment != null && fragment.isAdded()) {
                core.set((Core2GameFragment) fragment.getChildFragmentManager().findFragmentByTag(NativeGameFragment.CORE_FRAGMENT_TAG));
            }
            return core.get() != null;
        }, "the native game");
        return core.get();
    }

    /** The value, got on the game's own thread. */
    @SuppressWarnings("unchecked")
    public static <T> T onGame(Core2GameFragment core, Supplier<T> value) {
        AtomicReference<Object> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        core.gameView().queueEvent(() -> {
            try {
                result.set(value.get());
            } catch (Throwable e) {
                result.set(new AssertionError("on the game's thread", e));
            }
            done.countDown();
        });
        try {
            assertTrue("the game's thread", done.await(30, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (result.get() instanceof AssertionError) {
            throw (AssertionError) result.get();
        }
        return (T) result.get();
    }

    /** A tap on the view (a tile's touch area), as the touch screen gives it. */
    public static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The lobby's tile of the game with the title. */
    public static View tile(View view, String title) {
        if (view instanceof BaseGameItemView && LobbyHost.visibleTexts(view).contains(title)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs until the lobby starts the screen for a result; returns its intent. */
    private static ShadowActivity.IntentForResult startedForResult(MainActivity lobby, Class<?> screen) {
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(lobby).getNextStartedActivityForResult();
            if (next != null && screen.getName().equals(next.intent.getComponent().getClassName())) started.set(next);
            return started.get() != null;
        }, screen.getSimpleName());
        return started.get();
    }

    @Test
    public void aGameWhoseCoreClassCannotBeLoadedClosesItsScreenWithoutACrash() throws Exception {
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        LobbyGameInfo game = MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("rou");
        installModule(game);
        lobby.runGame(new LaunchGameParams("rou").gameInfo(game).realMode(false));
        ShadowActivity.IntentForResult started = startedForResult(lobby, MultipleGamesActivity.class);
        // the module's code gone before the game screen opens: its core class is nowhere to be found
        assertTrue(ModulesProvider.INSTANCE.getModuleById(RuntimeEnvironment.getApplication(), "rou").getModuleDexFile().delete());
        ModulesProvider.INSTANCE.getModules().remove("rou");
        DexClassLoaderProvider.getInstance().setDexClassLoader(null);
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            gameScreen = openGameScreen(started.intent);
            LobbyHost.runUntil(gameScreen.get()::isFinishing, "the game screen to close");
            endGame(gameScreen);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(null, crash.get());
    }

    @Test
    public void nativeGameDownloadedFromItsTilePlaysARoundAndClosesToTheLobby() throws Exception {
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // The tile of the native roulette opens its details; their download button fetches and unpacks the module,
        // then their demo button (for a player not logged in) plays it for fun.
        Fragment content = lobby.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        LobbyHost.runUntil(() -> tile(content.requireView(), "Native Roulette") != null, "the native roulette's tile");
        tap(tile(content.requireView(), "Native Roulette").findViewById(R.id.ripple_effect_button));
        ShadowActivity.IntentForResult detailsIntent = startedForResult(lobby, GameDetailsActivity.class);
        GameDetailsActivity details = Robolectric.buildActivity(GameDetailsActivity.class, detailsIntent.intent).setup().get();
        MiddleLayer middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
        LobbyGameInfo game = MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("rou");
        assertEquals(GameState.Non, middle.getGameLayer().getGameState(game));
        details.findViewById(R.id.download_btn).performClick();
        LobbyHost.runUntil(() -> middle.getGameLayer().getGameState(game) == GameState.Installed
                && details.findViewById(R.id.play_demo_btn).getVisibility() == View.VISIBLE, "the module downloaded and unpacked");
        File moduleDir = new File(ModuleResource.Companion.getModulesDir(RuntimeEnvironment.getApplication()), "rou");
        assertTrue(new File(moduleDir, "media/jmm/project.jmm").isFile());
        details.findViewById(R.id.play_demo_btn).performClick();
        LobbyHost.runUntil(details::isFinishing, "the details to hand the game to the lobby");
        shadowOf(lobby).receiveResult(detailsIntent.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());

        ShadowActivity.IntentForResult started = startedForResult(lobby, MultipleGamesActivity.class);
        assertEquals(10000, started.requestCode);
        Intent intent = started.intent;

        gameScreen = openGameScreen(intent);
        MultipleGamesActivity screen = gameScreen.get();
        Core2GameFragment core = coreFragment(screen);

        // On the game's thread: the game has logged in through the offline server (demo balance 100000) and built its
        // table; a straight bet of 10 on the pocket the deal draws (fixed by the cheat queue) pays 35 to 1.
        AtomicReference<Object> round = new AtomicReference<>();
        LobbyHost.runUntil(() -> onGame(core, () -> GameContext.user() != null && GameContext.user().getBalance() != null
                && RouletteGame.engine() != null && GameContext.user().getBalance().getAmount() == 100000L), "the game logged in");
        core.gameView().queueEvent(() -> {
            RouletteEngine engine = RouletteGame.engine();
            BetActionResult bet = engine.addBet(engine.getBetPlacesMap().get(17), ChipData.regular(10L));
            if (bet != BetActionResult.OK) {
                round.set(bet);
                return;
            }
            RouletteGame.state().setCheatDealResults(new ArrayList<>(Collections.singletonList(17)));
            RouletteGame.roundProcessor().playRound(new Callback<DealResult>() {
                @Override
                public void onSuccess(DealResult value) {
                    round.set(value);
                }

                @Override
                public void onFailure(Throwable t) {
                    round.set(t);
                }
            });
        });
        LobbyHost.runUntil(() -> round.get() != null, "the round");
        assertTrue(String.valueOf(round.get()), round.get() instanceof DealResult);
        assertEquals(17, ((DealResult) round.get()).getPocketNumber());
        assertEquals(360L, ((DealResult) round.get()).getWinAmount());
        assertEquals(100000L - 10 + 360, GameContext.user().getBalance().getAmount());

        // The game's own way back (its redirect to the lobby page) closes it, and the game screen goes back to the lobby.
        core.gameView().queueEvent(() -> GameContext.cp().redirect("lobby"));
        LobbyHost.runUntil(screen::isFinishing, "the game screen to close");
        assertEquals(10000, shadowOf(screen).getResultCode());
    }
}
