/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android), written from the engine's callers (no PlayN source):
 * the member set the engine's Android hosts call. Real drawing needs the fork's GL view on a device. What the three
 * hosts (GameActivity, GameFragment, GameSupportFragment) answer alike through their activity is given here once.
 */
package playn.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/** What hosts the game view on Android (an activity or a fragment), as the engine's Android classes see it. */
public interface GameViewController {

    AndroidPlatform platform();

    GameViewGL gameView();

    Activity getContext();

    /** The activity again, for callers that need its window. */
    default Activity getContext_2() {
        return getContext();
    }

    default float scaleFactor() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    default String prefsName() {
        return "playn";
    }

    default SharedPreferences getSharedPreferences(String name, int mode) {
        return getContext().getSharedPreferences(name, mode);
    }

    /** The GL view's surface changes go to the listener; the headless view has no surface, so it is never called. */
    default void setRendererListener(RendererListener listener) {
    }

    /** Where downloaded assets live when they are not in the APK. */
    default String getExternalAssetsBaseDir() {
        return "";
    }

    default boolean useExternalAssets() {
        return false;
    }

    default boolean hasPermission(String permission) {
        return getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
