/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android), written from the engine's callers (no PlayN source):
 * the member set the engine's Android hosts call. Real drawing needs the fork's GL view on a device.
 */
package playn.android;

import android.app.Activity;
import android.content.SharedPreferences;

/** What hosts the game view on Android (an activity or a fragment), as the engine's Android classes see it. */
public interface GameViewController {

    AndroidPlatform platform();

    GameViewGL gameView();

    Activity getContext();

    /** The activity again, for callers that need its window. */
    Activity getContext_2();

    float scaleFactor();

    String prefsName();

    SharedPreferences getSharedPreferences(String name, int mode);

    void setRendererListener(RendererListener listener);

    /** Where downloaded assets live when they are not in the APK. */
    String getExternalAssetsBaseDir();

    boolean useExternalAssets();

    boolean hasPermission(String permission);
}
