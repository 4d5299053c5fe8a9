package com.bralevo.gameplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import dalvik.system.DexFile;

import com.bralevo.gameplatform.dynamicload.ModuleResource;
import com.bralevo.gameplatform.dynamicload.ModulesProvider;
import com.bralevo.gameplatform.fragments.Core2GameFragment;
import com.bralevo.game.GameWrapperFactory;
import com.bralevo.game.download.GamePackageManager;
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
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.multiple.MultipleGamesActivity;
import com.bralevo.unified.multiple.MultipleGamesPlatform;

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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * J23, a native game: the stand-in roulette module (code rou), where the game downloader puts a module, opened in
 * demo mode from its tile runs in the native game fragment on the engine's headless platform; a round is played
 * through the offline server and the balance changes by its result; the game's close returns to the lobby.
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

    @Before
    public void startServers() throws Exception {
        servers = Servers.start(Servers.dataDir(), 0, 0);
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
        // The game fragment installs the module's class helper and class loader for the whole process.
        Reflection.setHelper(null);
        DexClassLoaderProvider.getInstance().setDexClassLoader(null);
        ModulesProvider.INSTANCE.getModules().remove("rou");
    }

    /** An archive of the given entries (name, text, name, text...). */
    private static File zip(File file, String... entries) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file.toPath()))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    /**
     * The module as the game downloader leaves it: its packages (code archive, description, media; the language's
     * media) unpacked in the module's folder by the package manager, and its state Installed. The code archive holds
     * no dex (none can be built here): the module's classes are the stand-in module's, on the app's class path.
     */
    public static void installModule(LobbyGameInfo game) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String id = game.getId();
        File dir = new File(ModuleResource.Companion.getModulesDir(context), id);
        dir.mkdirs();
        String jmm;
        try (Scanner in = new Scanner(NativeGameTest.class.getResourceAsStream("/games/" + id + "/project.jmm"), "UTF-8")) {
            jmm = in.useDelimiter("\\A").next();
        }
        File general = zip(new File(dir, id + "_general.zip"),
                id + ".jar", "",
                id + ".json", "{\"module\":\"" + id + "\",\"files\":[{\"location\":\"" + id + ".jar\",\"size\":0}]}",
                "media/jmm/project.jmm", jmm);
        String language = NCGamePlatform.Companion.get().getLobby().getLanguage(true);
        File translation = zip(new File(dir, id + "_" + language + ".zip"),
                "media/" + id + ".jmp", "{\"active\":\"" + id + "\",\"modules\":{\"" + id + "\":{\"jmms\":[\"project.jmm\"]}}}");
        AtomicBoolean installed = new AtomicBoolean();
        new GamePackageManager(context).installPackages(id, Arrays.asList(general, translation)).subscribe(() -> installed.set(true));
        LobbyHost.runUntil(installed::get, "the module's packages unpacked");
        GameWrapperFactory.INSTANCE.getGameWrapper(game).createDownloadInfo(game).setState(GameState.Installed);
    }

    @Test
    public void nativeGamePlaysARoundAndClosesToTheLobby() throws Exception {
        MainActivity lobby = LobbyHost.startLobby(servers.configHost.getLoadPhpUrl());
        // The player of the local gateway logs in, then plays the game for fun (demo).
        MiddleLayer middle = ((LobbyApplication) RuntimeEnvironment.getApplication()).getMiddleLayer();
        middle.getUserService().login("demo", "demo123", Collections.emptyMap());
        LobbyHost.runUntil(() -> middle.getUserService().getUserState().isLoggedIn(), "the login");
        LobbyGameInfo game = MultipleGamesPlatform.INSTANCE.getLobby().getLobbyGameInfo("rou");
        assertNotNull(game);
        installModule(game);
        lobby.runGame(new LaunchGameParams("rou").gameInfo(game).realMode(false));
        ShadowActivity shadowLobby = shadowOf(lobby);
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            ShadowActivity.IntentForResult next = shadowLobby.getNextStartedActivityForResult();
            if (next != null && MultipleGamesActivity.class.getName().equals(next.intent.getComponent().getClassName())) started.set(next);
            return started.get() != null;
        }, "the game screen");
        assertEquals(10000, started.get().requestCode);
        Intent intent = started.get().intent;

        MultipleGamesActivity screen = Robolectric.buildActivity(MultipleGamesActivity.class, intent).setup().get();
        AtomicReference<Core2GameFragment> core = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            NativeGameFragment fragment = (NativeGameFragment) screen.getSupportFragmentManager().findFragmentByTag("firstGameFragment");
            if (fragment != null && fragment.isAdded()) {
                core.set((Core2GameFragment) fragment.getChildFragmentManager().findFragmentByTag(NativeGameFragment.CORE_FRAGMENT_TAG));
            }
            return core.get() != null;
        }, "the native game");

        // On the game's thread: the game has logged in through the offline server (demo balance 100000) and built its
        // table; a straight bet of 10 on the pocket the deal draws (fixed by the cheat queue) pays 35 to 1.
        AtomicReference<Object> round = new AtomicReference<>();
        LobbyHost.runUntil(() -> {
            CountDownLatch done = new CountDownLatch(1);
            AtomicBoolean ready = new AtomicBoolean();
            core.get().gameView().queueEvent(() -> {
                ready.set(GameContext.user() != null && GameContext.user().getBalance() != null && RouletteGame.engine() != null
                        && GameContext.user().getBalance().getAmount() == 100000L);
                done.countDown();
            });
            try {
                done.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return ready.get();
        }, "the game logged in");
        core.get().gameView().queueEvent(() -> {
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
        core.get().gameView().queueEvent(() -> GameContext.cp().redirect("lobby"));
        LobbyHost.runUntil(screen::isFinishing, "the game screen to close");
        assertEquals(10000, shadowOf(screen).getResultCode());
    }
}
