/*
 * Takes the app from its launcher intent to a ready lobby in Robolectric. It grants the
 * permissions, builds the launcher intent with the configuration address, then steps through the
 * screens: each screen's activity is built from the intent the previous one started, and the
 * previous one is retired as a device would retire it. runUntil is the wait every test relies on:
 * it advances the main looper's clock in 20 ms steps and sleeps as long, so that server threads
 * can answer, and it fails after TIMEOUT_MS. visibleTexts walks a view tree for the shown texts.
 */
package com.bralevo.unified;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.unified.language.LanguageSelectorActivity;
import com.bralevo.unified.splashscreen.SplashScreenActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app in Robolectric, its host, against the local stand-in servers: the start (LobbyStart) and the start
 * tests use it. The main looper runs with the clock moving as the servers answer on their own threads.
 */
public final class LobbyHost {

    /**
     * Real time, in milliseconds, that a single runUntil wait may take; past it, the wait fails
     * with the description of what it waited for.
     */
    public static final long TIMEOUT_MS = 60_000;

    private LobbyHost() {
    }

    /** The permissions the splash screen asks for, granted as a user would. */
    public static void grantPermissions(Application application) {
        // Granted before the splash is built, so its permission check finds them already granted
        // and no dialog stops the start.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The launcher activity the manifest names, with the configuration address set (the LOAD_PHP setting). */
    public static Intent launcherIntent(Context context, String loadPhpUrl) {
        // Limited to the app's package, so only this app's launcher activity can resolve.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        // The resolved class is set on the intent because Robolectric.buildActivity needs a named
        // component. The configuration URL travels as the LOAD_PHP extra that the splash reads.
        return main.setClassName(context, launcher.activityInfo.name).putExtra("LOAD_PHP", loadPhpUrl);
    }

    /**
     * The start as the launcher runs it on the first run: splash, the language selector (its offered language taken),
     * the splash again, then the lobby's MainActivity with its first screen.
     */
    public static MainActivity startLobby(String loadPhpUrl) {
        // The controller is dropped here, so callers of this method cannot pause or resume the
        // lobby.
        return startLobbyScreen(loadPhpUrl).get();
    }

    /** As startLobby, for a test that pauses and resumes the lobby's screen as a device does. */
    public static ActivityController<MainActivity> startLobbyScreen(String loadPhpUrl) {
        Application application = RuntimeEnvironment.getApplication();
        grantPermissions(application);
        Intent launcher = launcherIntent(application, loadPhpUrl);
        // Fails right away if the manifest's launcher is not the splash, rather than at a later,
        // less clear step.
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        // first run: the configuration enables the language selector and no language is chosen yet
        Intent next = runUntilNextActivity(splash.get());
        assertEquals(LanguageSelectorActivity.class.getName(), next.getComponent().getClassName());
        // The splash is retired before the next screen is built, so only one screen is resumed at
        // a time.
        leave(splash);
        ActivityController<LanguageSelectorActivity> languageScreen = Robolectric.buildActivity(LanguageSelectorActivity.class, next).setup();
        Activity languages = languageScreen.get();
        // The OK button appears only once the language list has loaded, so the test waits for it
        // before tapping.
        runUntil(() -> languages.findViewById(R.id.ok_btn) != null, "the language list");
        // Accepts the offered language. This is what makes the second splash go on to the lobby
        // instead of the selector.
        languages.findViewById(R.id.ok_btn).performClick();
        Intent again = runUntilNextActivity(languages);
        assertEquals(SplashScreenActivity.class.getName(), again.getComponent().getClassName());
        leave(languageScreen);
        // A new controller for the second splash, built from the intent that the language screen
        // started.
        splash = Robolectric.buildActivity(SplashScreenActivity.class, again).setup();
        next = runUntilNextActivity(splash.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        leave(splash);
        ActivityController<MainActivity> lobby = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = lobby.get();
        // The lobby is built, but its first screen is a fragment added later, in the content
        // layout.
        runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_layout) != null,
                "the lobby's first screen");
        // the lobby's resume may connect to the gateway again (its reconnection manager): it is ready once connected
        runUntil(() -> ((LobbyApplication) application).getMiddleLayer().getNetwork().isConnected(), "the lobby's gateway connection");
        // Returned only once the gateway is connected, so tests can call the middle layer right
        // away.
        return lobby;
    }

    /** The screen left for the next one goes to the background as on a device: paused and stopped, and destroyed when finished. */
    private static void leave(ActivityController<?> screen) {
        // Pause comes before stop, as in the platform's lifecycle. A screen that has not finished
        // stays stopped, like one kept in the back stack, and only a finishing one is destroyed.
        screen.pause().stop();
        if (screen.get().isFinishing()) {
            screen.destroy();
        }
    }

    /** Runs the main looper until the condition holds. */
    public static void runUntil(BooleanSupplier condition, String what) {
        // The deadline uses the wall clock, not the looper's clock that idleFor moves, so the 60 s
        // limit counts real time.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        // The condition is checked before the first tick, so a condition that already holds
        // returns without running the looper at all.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Advances the main looper's virtual clock by 20 ms and runs the tasks that fall due;
            // the real sleep below gives server threads time to answer. Each pass moves virtual
            // time by 20 ms, so a 3 s delay in the app takes at least 150 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs until the activity starts another one; returns that intent. */
    public static Intent runUntilNextActivity(Activity from) {
        // A one-element array, so the lambda can hand out the intent it reads.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes intents off the activity's queue. An intent started before
        // this call is returned first, and each intent is seen only once.
        runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null,
                "the next screen after " + from.getClass().getSimpleName());
        return next[0];
    }

    /** The texts of the shown TextViews (buttons included) under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        // Results come in depth-first order, parents before their children.
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown hides its whole subtree: none of its descendants is visited.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and blank ones are skipped: a button reading " OK " adds "OK",
            // and one with only spaces adds nothing.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
