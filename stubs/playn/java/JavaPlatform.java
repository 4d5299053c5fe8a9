/*
 * Stand-in for the PlayN 1.9 fork's desktop platform (playn-java), written from the engine's callers (CommonJavaPlatform,
 * JavaEntryPoint, JavaDefaultGameClient), no PlayN source; it shadows the stock class of the same name. The fork's platform
 * draws in an LWJGL 2 window, whose natives are not here (and do not exist for Arm): this one is headless. It runs the
 * game loop on the thread that calls run (queued tasks, a tick, then a frame's sleep, until stopped) with the engine's
 * headless parts (graphics, audio, input), and reads its assets from the class path.
 */
package playn.java;

import com.bralevo.ngm.uicore.platform.stub.AudioStub;
import com.bralevo.ngm.uicore.platform.stub.KeyboardStub;
import com.bralevo.ngm.uicore.platform.stub.NetStub;
import com.bralevo.ngm.uicore.platform.stub.PointerStub;
import com.bralevo.ngm.uicore.platform.stub.graphics.GraphicsProvider;

import java.util.Random;

import playn.core.AbstractPlatform;
import playn.core.Audio;
import playn.core.Game;
import playn.core.Graphics;
import playn.core.Json;
import playn.core.Keyboard;
import playn.core.LogImpl;
import playn.core.Mouse;
import playn.core.MouseStub;
import playn.core.Net;
import playn.core.Pointer;
import playn.core.Touch;
import playn.core.TouchStub;
import playn.core.json.JsonImpl;

public class JavaPlatform extends AbstractPlatform {

    /** The desktop window's settings; with no window here there are none to keep. */
    public static class Config {
    }

    private final Random random = new Random();
    private final JavaAssets assets = new JavaAssets(this);
    private final Graphics graphics = new GraphicsProvider.Stub().getGraphics(this);
    private final Audio audio = new AudioStub();
    private final Json json = new JsonImpl();
    private final Keyboard keyboard = new KeyboardStub();
    private final Net net = new NetStub();
    private final Pointer pointer = new PointerStub();
    private final Mouse mouse = new MouseStub();
    private final Touch touch = new TouchStub();

    public JavaPlatform(Config config) {
        this(config, new LogImpl() {
            @Override
            protected void logImpl(Level level, String msg, Throwable e) {
                System.err.println(level + ": " + msg);
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }

    public JavaPlatform(Config config, LogImpl log) {
        super(log);
    }

    /** Runs the game on this thread until the platform is stopped (or the thread interrupted). */
    @Override
    public void run(Game game) {
        game.init();
        while (!Thread.currentThread().isInterrupted()) {
            runQueue.execute();
            game.tick();
            try {
                Thread.sleep(getMaxFrameBudget());
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public Type type() {
        return Type.JAVA;
    }

    @Override
    public float random() {
        return random.nextFloat();
    }

    @Override
    public void openURL(String url) {
        // This only logs the URL. PlayN's desktop platform hands the URL to the system browser.
        log.warn("No browser to open " + url);
    }

    /**
     * The flag is ignored here. PlayN's desktop platform passes it on to its pointer and mouse
     * input.
     */
    @Override
    public void setPropagateEvents(boolean propagate) {
    }

    @Override
    public JavaAssets assets() {
        return assets;
    }

    @Override
    public Graphics graphics() {
        return graphics;
    }

    @Override
    public Audio audio() {
        return audio;
    }

    @Override
    public Json json() {
        return json;
    }

    @Override
    public Keyboard keyboard() {
        return keyboard;
    }

    @Override
    public Net net() {
        return net;
    }

    @Override
    public Pointer pointer() {
        return pointer;
    }

    @Override
    public Mouse mouse() {
        return mouse;
    }

    @Override
    public Touch touch() {
        return touch;
    }
}
