/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android): its game host as a framework fragment, written from
 * the engine's caller (AndroidGameClientWithFragment), no PlayN source; the twin of GameSupportFragment. With no GL
 * here it makes the headless AndroidPlatform and a game view whose thread runs the game (main) once it is resumed.
 */
package playn.android;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;

import playn.core.PlayN;

public abstract class GameFragment extends Fragment implements GameViewController {

    private AndroidPlatform platform;
    private GameViewGL gameView;

    /** Runs the game; called on the game's thread. */
    public abstract void main();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        platform = new AndroidPlatform(getActivity());
        PlayN.setPlatform(platform);
        gameView = new GameViewGL(getActivity(), platform, this::main);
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

    /** The bitmap format of the platform's images. */
    public Bitmap.Config preferredBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }
}
