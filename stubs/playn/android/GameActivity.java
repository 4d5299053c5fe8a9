/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android): its game host as an activity, written from the
 * engine's caller (AndroidGameClient), no PlayN source. It shadows the stock class of the same name. With no GL here
 * it makes the headless AndroidPlatform and a game view whose thread runs the game (main) once it is resumed.
 */
package playn.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import playn.core.PlayN;

public abstract class GameActivity extends Activity implements GameViewController {

    private AndroidPlatform platform;
    private GameViewGL gameView;

    /** Runs the game; called on the game's thread. */
    public abstract void main();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        platform = new AndroidPlatform(this);
        PlayN.setPlatform(platform);
        gameView = new GameViewGL(this, platform, this::main);
        setContentView(gameView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameView.onResume();
    }

    @Override
    protected void onPause() {
        gameView.onPause();
        super.onPause();
    }

    /** Shows the game view as the activity's content. */
    protected void setContentView(GameViewGL view) {
        super.setContentView(view);
    }

    @Override
    public AndroidPlatform platform() {
        return platform;
    }

    @Override
    public GameViewGL gameView() {
        return gameView;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    /** The bitmap format of the platform's images. */
    public Bitmap.Config preferredBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }
}
