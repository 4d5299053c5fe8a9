/*
 * Starts the local configuration host and gateway, then walks the app from its launcher to
 * MainActivity. launch builds and sets up each activity from an intent, and the intent that
 * activity starts next becomes the following one; on a first run the language list is confirmed
 * along the way. Once the lobby's content fragment is attached, the visible texts are printed and
 * the window is saved as a PNG, and the servers are stopped whatever happens.
 */
package com.bralevo.unified;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bralevo.stubs.server.Servers;
import com.bralevo.unified.language.LanguageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The program's start (README, "Starting the program"), not a test: it starts the two stand-in servers on this
 * machine and runs the app in Robolectric, its host: LobbyApplication, then the launcher the manifest names, with the
 * configuration address (the LOAD_PHP setting the splash screen reads) pointed at the local configuration host,
 * following each screen the app opens (taking the offered language on the first run's language selector) until the lobby's MainActivity shows. It prints that activity and its visible
 * texts, and saves a screenshot (target/lobby-start.png) where Robolectric draws (native graphics, x86_64).
 * Settings: configHost.port and gateway.port (0 = any free port), stubs.data (see Servers).
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyStart {

    @Test
    public void start() throws Exception {
        // Integer.getInteger falls back to 0 when the property is missing or not a number, so a
        // bad setting gives a free port instead of an error.
        Servers servers = Servers.start(Servers.dataDir(), Integer.getInteger("configHost.port", 0),
                Integer.getInteger("gateway.port", 0));
        try {
            System.out.println("Config host: " + servers.configHost.getLoadPhpUrl());
            System.out.println("Gateway: 127.0.0.1:" + servers.gateway.getPort());
            Application application = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + application.getClass().getName());
            LobbyHost.grantPermissions(application);

            Intent intent = LobbyHost.launcherIntent(application, servers.configHost.getLoadPhpUrl());
            Activity activity = launch(intent);
            while (!(activity instanceof MainActivity)) {
                if (activity instanceof LanguageSelectorActivity) {
                    // first run: the user takes the language the list offers
                    Activity languages = activity;
                    // Clicking before the button exists would throw a NullPointerException, so the
                    // wait for the list comes first.
                    LobbyHost.runUntil(() -> languages.findViewById(R.id.ok_btn) != null, "the language list");
                    languages.findViewById(R.id.ok_btn).performClick();
                }
                // The intent the current activity starts next is built and set up, and it becomes
                // the activity the loop checks.
                activity = launch(LobbyHost.runUntilNextActivity(activity));
            }
            Activity shown = activity;
            // MainActivity alone is not enough: the texts and the screenshot wait until a fragment
            // fills content_layout.
            LobbyHost.runUntil(() -> ((MainActivity) shown).getSupportFragmentManager()
                    .findFragmentById(R.id.content_layout) != null, "the lobby's main screen");

            View root = shown.getWindow().getDecorView();
            System.out.println("Shows: " + shown.getClass().getName());
            for (String text : LobbyHost.visibleTexts(root)) {
                System.out.println("  " + text);
            }
            screenshot(root);
        } finally {
            servers.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // An intent without an explicit component makes getComponent return null and this line
        // throw; a class that is not an Activity fails in asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starts: " + type.getName());
        // setup runs create, start, postCreate, resume and visible, so the activity is showing
        // when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void screenshot(View root) throws Exception {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("Screenshot: none (Robolectric draws only in native graphics mode, -Drobolectric.graphicsMode=NATIVE on x86_64)");
            return;
        }
        // The bitmap takes the decor view's size, and a view with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if no target
        // directory exists there.
        File file = new File("target/lobby-start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
