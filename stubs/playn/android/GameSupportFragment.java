/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android): its game host as an androidx fragment, written from
 * the engine's and the lobby's callers (AndroidGameClientWithSupportFragment, gameplatform's Core2GameFragment), no
 * PlayN source. The fork's host makes the Android GL platform and its GL view; with no GL here it makes the headless
 * AndroidPlatform (assets from the APK, which the engine's host may replace) and a game view whose thread runs the
 * game (main) once the view is resumed.
 */
package playn.android;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import playn.core.PlayN;

public abstract class GameSupportFragment extends Fragment implements GameViewController {

    private AndroidPlatform platform;
    private GameViewGL gameView;

    /** Runs the game; called on the game's thread. */
    public abstract void main();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        platform = new AndroidPlatform(requireActivity());
        PlayN.setPlatform(platform);
        gameView = new GameViewGL(requireActivity(), platform, this::main);
    }

    @Override
    public void onResume() {
        super.onResume();
        gameView.onResume();
    }

    @Override
    public void onPause() {
        gameView.onPause();
        super.onPause();
    }

    @Override
    public AndroidPlatform platform() {
        return platform;
    }

    @Override
    public GameViewGL gameView() {
        return gameView;
    }

    /** The activity that the game was made in: the game's teardown, which ends after the fragment has gone, still reads it. */
    @Override
    public Activity getContext() {
        return platform != null ? platform.activity : getActivity();
    }

    public void runOnUiThread(Runnable runnable) {
        requireActivity().runOnUiThread(runnable);
    }
}
