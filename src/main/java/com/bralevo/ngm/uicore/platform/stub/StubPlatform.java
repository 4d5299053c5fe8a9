/*
 * Runs a game with no real device behind it: every service it returns is supplied by Builder,
 * which defaults to stubs that do nothing or fail and lets each one be swapped. The constructor
 * only passes the log to the base class, so the service fields are filled in by Builder.build. run
 * repeats a loop of queued tasks, a game tick and a sleep until the thread is interrupted.
 * TimeService is a pluggable clock whose stub reads the system millisecond clock.
 */
package com.bralevo.ngm.uicore.platform.stub;

import com.bralevo.ngm.uicore.platform.stub.graphics.GraphicsProvider;

import java.util.Random;

import playn.core.AbstractPlatform;
import playn.core.Assets;
import playn.core.Audio;
import playn.core.Game;
import playn.core.Graphics;
import playn.core.Json;
import playn.core.Keyboard;
import playn.core.Log;
import playn.core.Mouse;
import playn.core.MouseStub;
import playn.core.Net;
import playn.core.Pointer;
import playn.core.Touch;
import playn.core.TouchStub;
import playn.core.json.JsonImpl;

/** Stub platform backend. */
public class StubPlatform extends AbstractPlatform {

	public interface TimeService {
		int tick();
		double getTime();

		class TimeServiceStub implements StubPlatform.TimeService {
			private long prevTime;

			@Override
			public double getTime() {
				return System.currentTimeMillis();
			}

			/**
			 * Returns the milliseconds since the previous call and stores the current reading as
			 * the baseline for the next call.
			 */
			@Override
			public int tick() {
				long now = (int) System.currentTimeMillis(); // now in ms
				int elapsed = (int) (now - prevTime); // elapsed ms since last
				// call
				prevTime = now;
				return elapsed;
			}
		}
	}

	private Audio audio;
	private Graphics graphics;
	private Assets assets;
	private Json json;
	private Keyboard keyboard;
	private Net net;
	private Pointer pointer;
	private Mouse mouse;
	private Touch touch;

	private TimeService timeService;
	/**
	 * Only the interrupt handler in run sets this; Thread.sleep throws as soon as the thread is
	 * interrupted, so an interrupt ends the loop at the next sleep.
	 */
	private boolean stopRequest = false;
	private Random rnd = new Random();

	protected StubPlatform(Log log) {
		super(log);
	}

	/**
	 * Runs queued tasks and ticks the game, then sleeps one maximum frame budget, until
	 * interrupted.
	 */
	@Override
	public void run(Game game) {
		game.init();
		while (!stopRequest) {
			// Queued tasks run before the tick, so the tick sees any work posted since the last
			// frame.
			runQueue.execute();
			game.tick();
			try {
				// The full budget is slept each time, however long the tick took, so frames are
				// spaced by the budget plus the work.
				Thread.sleep(getMaxFrameBudget());
			} catch (InterruptedException e) {
				log.warn("Thread was interrupted: ", e);
				log.warn("will try to stop application");
				stopRequest = true;
			}
		}
	}

	@Override
	public Type type() {
		return Type.STUB;
	}

	@Override
	public float random() {
		return rnd.nextFloat();
	}

	@Override
	public void openURL(String url) {
		log.warn("Can't openUrl in stub platform: " + url);
	}

	@Override
	public void setPropagateEvents(boolean propagate) {
		log.warn("Can't change event properties");
	}

	@Override
	public Audio audio() {
		return audio;
	}

	@Override
	public Graphics graphics() {
		return graphics;
	}

	@Override
	public Assets assets() {
		return assets;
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

	/**
	 * Each setter replaces one default, and the setters return void, so calls cannot be chained.
	 * The default services are created once per Builder, so every platform built from the same
	 * Builder shares them.
	 */
	public static class Builder {
		private Audio audio = new AudioStub();
		private GraphicsProvider graphicsProvider = new GraphicsProvider.Stub();
		private TimeService timeService = new TimeService.TimeServiceStub();
		private AssetsProvider assetsProvider = new AssetsProvider.Stub();
		private Json json = new JsonImpl();
		private Keyboard keyboard = new KeyboardStub();
		private Net net = new NetStub();
		private Pointer pointer = new PointerStub();
		private Mouse mouse = new MouseStub();
		private Touch touch = new TouchStub();

		public void setAudio(Audio audio) {
			this.audio = audio;
		}

		public void setGraphicsProvider(GraphicsProvider graphicsProvider) {
			this.graphicsProvider = graphicsProvider;
		}

		public void setTimeService(TimeService timeService) {
			this.timeService = timeService;
		}

		public void setAssetsProvider(AssetsProvider assetsProvider) {
			this.assetsProvider = assetsProvider;
		}

		public void setJson(Json json) {
			this.json = json;
		}

		public void setKeyboard(Keyboard keyboard) {
			this.keyboard = keyboard;
		}

		public void setNet(Net net) {
			this.net = net;
		}

		public void setPointer(Pointer pointer) {
			this.pointer = pointer;
		}

		public void setMouse(Mouse mouse) {
			this.mouse = mouse;
		}

		public void setTouch(Touch touch) {
			this.touch = touch;
		}

		public StubPlatform build(Log log) {
			StubPlatform platform = new StubPlatform(log);
			platform.audio = audio;
			platform.timeService = timeService;
			platform.json = json;
			platform.keyboard = keyboard;
			platform.net = net;
			platform.pointer = pointer;
			platform.mouse = mouse;
			platform.touch = touch;
			// Assets and graphics come from providers that receive the platform itself; they run
			// last so the other services are already set, though graphics() still returns null
			// while assets are created.
			platform.assets = assetsProvider.getAssets(platform);
			platform.graphics = graphicsProvider.getGraphics(platform);
			return platform;
		}
	}
}
