/*
 * Prepares the host before the app's own start: every step of onCreate runs ahead of
 * super.onCreate. LobbyApplication therefore starts with Firebase, the key store, a device ID, a
 * Wi-Fi network and a bound DownloadService already in place, and with the kept static state
 * cleared. A lifecycle callback then resets the download infos when this app creates its first
 * MainActivity.
 */
package com.bralevo.unified;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;

import androidx.lifecycle.ViewModelProvider;

import com.bralevo.game.download.GameDownloadInfo;
import com.bralevo.game.download.GameDownloadInfoProvider;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.middle.downloadmanager.DownloadService;
import com.bralevo.unified.commons.utils.AppPreferences;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/**
 * The app as Robolectric hosts it: on a device, firebase-common's FirebaseInitProvider (in the manifest) makes the
 * default FirebaseApp before Application.onCreate; Robolectric starts no content provider before onCreate
 * (robolectric/robolectric#8461), so this does the provider's step first. The JVM has no device key store: DeviceKeyStore stands in for it;
 * a device has an ANDROID_ID, Robolectric none, so one is set, and the
 * network is a Wi-Fi connection (Robolectric's default mobile one has no subtype name, which a phone's always has). Robolectric
 * starts no bound service: the app's local DownloadService is made here and its binder handed to the binding, as
 * Android does. The game platform, androidx's view-model factory and the app's preferences, kept once a process, are
 * made again for each test's app, the games' download states are read from its preferences and their download infos
 * are made again once its lobby shows. robolectric.properties
 * names this class.
 */
public class RobolectricLobbyApplication extends LobbyApplication {

    @Override
    public void onCreate() {
        // a new process starts with the platform's crash handler alone, which ends the process; here the crash is
        // thrown on (the JVM has none, and each test's app would otherwise wrap the one before)
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> {
            // The crash is kept as the cause, and this handler replaces any handler set before it
            // instead of calling it.
            throw new IllegalStateException("the app crashed on " + thread.getName(), crash);
        });
        FirebaseApp.initializeApp(this);
        DeviceKeyStore.install();
        // Every run gets the same ID.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // The arguments give a connected, available Wi-Fi network with subtype 0.
        Shadows.shadowOf(getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent download = new Intent(this, DownloadService.class);
        // The service is created only once, here, and each bindService for this intent is handed
        // this same binder.
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(download,
                new ComponentName(this, DownloadService.class),
                Robolectric.buildService(DownloadService.class, download).create().get().onBind(download));
        // the game platform is made once a process, with its first app's lobby, and so is androidx's view-model
        // factory, with its first app; the app's preferences are read through a handle kept once a process, the games'
        // download states through the first app's preferences and their download infos (with the first app's addresses
        // and folders) are kept: each test's app is a new process. The infos go once this app's lobby shows, when its
        // game platform is made (an earlier app's work still running asks for them until then).
        try {
            // A renamed or missing field makes getDeclaredField throw, and the catch below turns
            // that into a failed start, so the app never runs on with the previous app's state.
            Field inited = NCGamePlatform.class.getDeclaredField("inited");
            inited.setAccessible(true);
            // The null receiver works only because the field is static; the same holds for the two
            // sInstance fields and for preferences below.
            inited.setBoolean(null, false);
            for (Field kept : new Field[] {ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance"),
                    AppPreferences.class.getDeclaredField("sInstance")}) {
                kept.setAccessible(true);
                kept.set(null, null);
            }
            Field downloadStates = GameDownloadInfo.class.getDeclaredField("preferences");
            downloadStates.setAccessible(true);
            // The download states now read this app's GameStatePrefs file, opened in private mode,
            // in place of the first app's.
            downloadStates.set(null, getSharedPreferences("GameStatePrefs", MODE_PRIVATE));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // The flag belongs to this app's callback object, so each new app starts with it
            // false.
            private boolean lobbyShown;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only the first MainActivity resets the infos. A second one, such as the one the
                // deep-link test builds after startLobby, leaves them as they are.
                if (activity instanceof MainActivity && !lobbyShown) {
                    lobbyShown = true;
                    GameDownloadInfoProvider.INSTANCE.reset();
                }
            }

            // The interface requires these callbacks; they do nothing.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Called last, so LobbyApplication's own start already finds every replacement above in
        // place.
        super.onCreate();
    }
}
