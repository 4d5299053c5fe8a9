/*
 * Turns command-line words into a map of named value lists, then runs the common client start.
 * init registers the platform essentials if none are registered yet, pushes the arguments into the
 * project, starts logging, installs the desktop platform and device, and selects the 2D root.
 * Timers made through these essentials run on a daemon thread and pass each action to
 * PlayN.invokeLater instead of running it there. Paths are resolved by stripping their leading
 * slashes.
 */
package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRootStub;
import com.bralevo.ngm.uicore.platform.stub.StubDevice;
import com.bralevo.ngm.uicore.platform.stub.StubToolkit;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.Essentials;
import com.bralevo.utils.i18n.DateFormatter;
import com.bralevo.utils.i18n.JavaDateFormatter;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import playn.core.PlayN;
import playn.java.JavaPlatform;

/**
 * The desktop game client. A launcher's main starts it with the command line ({@link #start(String...)}): each
 * argument is "name=value", or a bare "name" for a switch that is on, and they become the project's arguments (again
 * after each project reset, {@link #fillArguments()}). Its init makes the desktop platform ({@link #registerPlatform()}),
 * the device ({@link #initDevice()}) and the 2D root; then the core it creates runs on the calling thread until the
 * platform stops. The desktop platform here is the headless stand-in of the fork's playn-java (its LWJGL window is out of
 * reach), so the device, toolkit and 2D root are the engine's headless ones.
 */
public abstract class JavaDefaultGameClient extends AbstractGameClient {

    /**
     * Insertion-ordered, so arguments reach the project in command-line order, and each name keeps
     * every value it was given.
     */
    private final Map<String, List<String>> arguments = new LinkedHashMap<>();

    /** Takes the command line's arguments, then starts. */
    public void start(String... args) {
        for (String arg : args) {
            // Splits at the first '=', so "a=b=c" is name "a" with value "b=c", and a bare "flag"
            // gets the empty value.
            int eq = arg.indexOf('=');
            String name = eq < 0 ? arg : arg.substring(0, eq);
            List<String> values = arguments.get(name);
            if (values == null) {
                arguments.put(name, values = new ArrayList<>());
            }
            values.add(eq < 0 ? "" : arg.substring(eq + 1));
        }
        // If this is called twice on the same client, the new values are added to those already
        // stored.
        start();
    }

    @Override
    public void init() {
        // Existing essentials are kept; these are registered only when none are yet.
        if (!Essentials.isInitialized()) {
            JavaEssentials.register();
        }
        // The order is essentials, arguments, logger, platform and device, then the 2D root.
        fillArguments();
        Project.initLogger();
        registerPlatform();
        G2D.use(new G2DRootStub());
    }

    /** Sets the command line's arguments on the project (a name given twice has both values). */
    protected void fillArguments() {
        for (Map.Entry<String, List<String>> argument : arguments.entrySet()) {
            // setArgument gets the whole list: "level=1 level=2" passes [1, 2] for level.
            Project.setArgument(argument.getKey(), argument.getValue());
        }
    }

    /** Makes the desktop platform and the device. */
    protected void registerPlatform() {
        PlayN.setPlatform(new JavaPlatform(new JavaPlatform.Config()));
        // The device is set up right after the platform, and a subclass can override initDevice on
        // its own.
        initDevice();
    }

    protected void initDevice() {
        Device.init(new StubDevice());
    }

    /** Whether the desktop window may be resized. */
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected PlatformToolkit createToolkit() {
        return new StubToolkit();
    }

    /** Assets are the platform's, under its class path root: a path is taken from that root ("/a" and "//a" are "a"). */
    @Override
    public String resolvePath(String path, boolean absolute) {
        int start = 0;
        // "//img/a.png" gives "img/a.png", and a path made only of slashes gives the empty string.
        while (start < path.length() && path.charAt(start) == '/') {
            start++;
        }
        return path.substring(start);
    }

    /** The desktop's platform essentials: timers run their actions on the game's thread, dates use java.text. */
    static class JavaEssentials extends Essentials {

        static void register() {
            register(new JavaEssentials());
        }

        @Override
        protected Timer newTimer() {
            return new ThreadTimer();
        }

        @Override
        protected DateFormatter newDateFormatter(String pattern) {
            return new JavaDateFormatter(pattern);
        }
    }

    /** Timed by a timer thread of its own and the system clock; each action is queued for the game's thread. */
    static class ThreadTimer extends Timer {
        /**
         * A daemon thread, so pending timers do not keep the process alive.
         */
        private final java.util.Timer thread = new java.util.Timer("game-timer", true);
        /**
         * Handles that can still fire, guarded by this timer's lock; reset cancels all of them.
         */
        private final List<Task> tasks = new ArrayList<>();

        @Override
        public double now() {
            // Wall-clock milliseconds, so the value jumps if the system clock is changed.
            return System.currentTimeMillis();
        }

        @Override
        public synchronized Handle atThenEvery(int initialMillis, int repeatMillis, Runnable action) {
            Task task = new Task(repeatMillis, action);
            tasks.add(task);
            // A repeat above zero uses java.util.Timer's fixed-delay repetition; otherwise the
            // action runs once. A negative initial delay is clamped to 0 because java.util.Timer
            // rejects negative delays.
            if (repeatMillis > 0) {
                thread.schedule(task.timerTask, Math.max(0, initialMillis), repeatMillis);
            } else {
                thread.schedule(task.timerTask, Math.max(0, initialMillis));
            }
            return task;
        }

        @Override
        public synchronized void reset() {
            // Iterates over a copy because cancel removes each task from tasks.
            for (Task task : new ArrayList<>(tasks)) {
                task.cancel();
            }
        }

        private class Task implements Handle {
            final TimerTask timerTask;

            Task(final int repeat, final Runnable action) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // A one-shot task removes itself before queuing its action, so finished
                        // one-shot timers do not pile up in tasks.
                        if (repeat <= 0) {
                            synchronized (ThreadTimer.this) {
                                tasks.remove(Task.this);
                            }
                        }
                        // The action is not run on the timer thread but handed to
                        // PlayN.invokeLater.
                        PlayN.invokeLater(action);
                    }
                };
            }

            @Override
            public void cancel() {
                // Cancelling the TimerTask stops any further runs; the handle is then dropped from
                // tasks under the timer's lock.
                timerTask.cancel();
                synchronized (ThreadTimer.this) {
                    tasks.remove(this);
                }
            }

            @Override
            public Timer getTimer() {
                return ThreadTimer.this;
            }
        }
    }
}
