/*
 * Stand-in for the PlayN 1.9 fork's Android host (playn-android): the platform that its game hosts (GameActivity,
 * GameFragment, GameSupportFragment) make, written from the engine's callers (no PlayN source). It shadows the stock
 * class of the same name. The fork's platform draws through the device's GL; with no GL here it is the engine's
 * headless StubPlatform (its game loop, audio, input and network stubs) with the headless AndroidGraphics and the
 * host's Android assets, which the engine's hosts may replace (its "assets" field).
 */
package playn.android;

import android.app.Activity;

import com.bralevo.ngm.uicore.platform.stub.StubPlatform;

import playn.core.Audio;
import playn.core.Graphics;
import playn.core.Json;
import playn.core.Keyboard;
import playn.core.LogImpl;
import playn.core.Mouse;
import playn.core.Net;
import playn.core.Pointer;
import playn.core.Touch;

public class AndroidPlatform extends StubPlatform {

    private static final LogImpl LOG = new LogImpl() {
        @Override
        protected void logImpl(Level level, String msg, Throwable e) {
            android.util.Log.println(level == Level.ERROR ? android.util.Log.ERROR : android.util.Log.INFO, "playn",
                    e == null ? msg : msg + "\n" + android.util.Log.getStackTraceString(e));
        }
    };

    /** The activity that hosts the game. */
    final Activity activity;
    private final StubPlatform parts = new StubPlatform.Builder().build(LOG);
    private final Graphics graphics;
    private AndroidAssets assets;

    public AndroidPlatform(Activity activity) {
        super(LOG);
        this.activity = activity;
        graphics = new AndroidGraphics(this);
        assets = new AndroidAssets(this);
    }

    @Override
    public Type type() {
        return Type.ANDROID;
    }

    @Override
    public AndroidAssets assets() {
        return assets;
    }

    @Override
    public Graphics graphics() {
        return graphics;
    }

    @Override
    public Audio audio() {
        return parts.audio();
    }

    @Override
    public Json json() {
        return parts.json();
    }

    @Override
    public Keyboard keyboard() {
        return parts.keyboard();
    }

    @Override
    public Net net() {
        return parts.net();
    }

    @Override
    public Pointer pointer() {
        return parts.pointer();
    }

    @Override
    public Mouse mouse() {
        return parts.mouse();
    }

    @Override
    public Touch touch() {
        return parts.touch();
    }
}
